// Stand-in for the platform's script editor models of the desktop panels: edits a script kept in a setting of the model item.
package com.eviware.soapui.impl.wsdl.panels.support;

import com.eviware.soapui.impl.wsdl.panels.teststeps.support.AbstractGroovyEditorModel;
import com.eviware.soapui.model.ModelItem;

public class SettingScriptEditorModel extends AbstractGroovyEditorModel
{
	private final String settingId;

	public SettingScriptEditorModel( String[] keywords, ModelItem modelItem, String name, String settingId )
	{
		super( keywords, modelItem, name );
		this.settingId = settingId;
	}

	public String getScript()
	{
		return getModelItem().getSettings().getString( settingId, "" );
	}

	public void setScript( String script )
	{
		getModelItem().getSettings().setString( settingId, script );
	}
}
