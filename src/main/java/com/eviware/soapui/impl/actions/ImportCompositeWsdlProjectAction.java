/*
 * Workspace action for importing a composite project from a directory. It first requires a valid
 * license for at least one of the listed modules. It then takes the directory from a chooser
 * dialog, or from the string form of the param. Finally it hands that directory to
 * InternalProImportWsdlProjectAction, which does the actual import.
 */
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.x.impl.swing.SwingFileDialogs;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.protection.LicensedModule;

import java.io.File;

@ActionConfiguration(targetType = Workspace.class)
public class ImportCompositeWsdlProjectAction extends AbstractSoapUIAction<Workspace> {

	public static final String IMPORT_COMPOSITE_PROJECT_ACTION_ID = "ImportCompositeWsdlProjectAction";
	protected final static MessageSupport messages = MessageSupport.getMessages(ImportCompositeWsdlProjectAction.class);

	public ImportCompositeWsdlProjectAction() {
		super(messages.get("ImportCompositeWsdlProjectAction.title"),
				messages.get("ImportCompositeWsdlProjectAction.description"));
	}

	@Override
	public String getId() {
		return IMPORT_COMPOSITE_PROJECT_ACTION_ID;
	}

	@Override
	public void perform(Workspace workspace, Object param) {
		// If none of the listed modules is licensed, an info message is shown and nothing is
		// imported.
		if (!LicenseManagerServiceFactory.isValidLicensePresentForAtLeastOneModule(LicensedModule.SoapUIPro,
				LicensedModule.SoapUING, LicensedModule.Secure, LicensedModule.loadUI,
				LicensedModule.ServiceV)) {
			UISupport.showInfoMessage(messages.get("ImportCompositeWsdlProjectAction.dialog.error.license"));
			return;
		}

		File file = null;
		if (param == null) {
			File defaultDir = SwingFileDialogs.getDefaultDirectory();
			// The dialog opens in the last-used default directory or, failing that, in the folder
			// containing the workspace file.
			defaultDir = defaultDir != null ? defaultDir : new File(workspace.getPath()).getParentFile();
			file = UISupport.getFileDialogs().openDirectory(this,
					messages.get("ImportCompositeWsdlProjectAction.prompt.title"), defaultDir);
		} else {
			// A non-null param is taken as a path through toString, with no check that the path
			// exists.
			file = new File(param.toString());
		}

		if (file == null) {
			return;
		}

		// Passing the directory as the param makes the internal action skip its own file dialog
		// and import that path directly.
		new InternalProImportWsdlProjectAction().perform(workspace, file);
	}
}
