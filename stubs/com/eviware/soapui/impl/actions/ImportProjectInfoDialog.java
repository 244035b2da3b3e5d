// Stand-in for the platform's class ImportProjectInfoDialog: a one-time note shown after the first project import.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;

public class ImportProjectInfoDialog
{
	private static final MessageSupport messages = MessageSupport.getMessages(ImportProjectInfoDialog.class);
	private static final String SHOWN_SETTING = ImportProjectInfoDialog.class.getSimpleName() + "@shown";

	public static void show()
	{
		Settings settings = ApplicationEnvironment.getSettings();
		if (!settings.getBoolean(SHOWN_SETTING))
		{
			settings.setBoolean(SHOWN_SETTING, true);
			UISupport.showInfoMessage(messages.get("ImportProjectInfoDialog.Message"),
					messages.get("ImportProjectInfoDialog.Title"));
		}
	}
}
