/*
 * Imports a project file into a workspace. The file comes from a filtered open dialog or from the
 * string form of the param. The import runs with the extension class loader set up, and a
 * non-disabled result is recorded for tracking and selected in the UI. An info dialog is then
 * shown, and a composite project that has no VCS repository info is saved and shared. Failures and
 * disabled projects are reported to the user as error messages.
 */
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.SoapUIExtensionClassLoader;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringList;
import com.eviware.x.impl.swing.SwingFileDialogs;
import com.welvitro.ready.core.module.ModuleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InternalProImportWsdlProjectAction extends ImportWsdlProjectAction {

	@Override
	public String getId() {
		// Returns a fixed id that ProImportWsdlProjectAction inherits unchanged.
		return "ImportWsdlProjectAction";
	}

	@Override
	public void perform(Workspace target, Object param) {
		File file = null;
		if (param == null) {
			String description = messages.get("ImportWsdlProjectAction.FileFilter.Description.Project");
			String extension = messages.get("ImportWsdlProjectAction.FileFilter.Extension.Project");
			// Maps the filter's description to its list of allowed extensions, with one entry for
			// project files.
			Map<String, StringList> filter = new HashMap<String, StringList>();
			filter.put(description, new StringList(extension));
			File defaultDir = SwingFileDialogs.getDefaultDirectory();
			defaultDir = defaultDir != null ? defaultDir : new File(target.getPath()).getParentFile();
			file = UISupport.getFileDialogs().openFile(this, messages.get("ImportWsdlProjectAction.prompt.title"), filter,
					defaultDir, description);

		} else {
			file = new File(param.toString());
		}

		if (file == null) {
			return;
		}
		String fileName = file.getAbsolutePath();
		// ensure is paired with restore in finally, so the class-loader state is reset on success,
		// on early return and on an exception.
		SoapUIExtensionClassLoader.SoapUIClassLoaderState classLoaderState = SoapUIExtensionClassLoader.ensure();
		try {
			// The cast expects a WsdlProjectPro; any exception here, including a failed cast, is
			// shown to the user by the catch below.
			WsdlProjectPro imported = (WsdlProjectPro) target.importProject(fileName);
			if (imported == null) {
				return;
			}
			if (!imported.isDisabled()) {
				if (imported.isComposite()) {
					// Composite imports are tracked on a new background thread; regular imports
					// are tracked inline before the UI updates.
					new Thread(() -> trackImport(true, getProjectSize(imported))).start();
				} else {
					trackImport(false, getProjectSize(imported));
				}

				// From the dashboard, the project is shown in the projects module; otherwise it is
				// shown in the current module.
				if (StringUtils.sameString(UISupport.getActiveModuleId(), ModuleType.DASHBOARD.getId())) {
					UISupport.selectAndShow(imported, ModuleType.PROJECTS.getId());
				} else {
					UISupport.selectAndShow(imported);
				}
				ImportProjectInfoDialog.show();
				// Only composite projects with empty VCS repository info are saved and shared, and
				// this happens without asking the user.
				if (imported.isComposite() && VcsUtils.isVcsRepositoryInfoEmpty(imported.getVcsRepositoryInfo())) {
					VcsUtils.saveAndShareWithoutConfirmation(imported);
				}

			} else {
				// A disabled result counts as an invalid project file, and the message includes
				// its absolute path.
				UISupport.showErrorMessage(String.format(
						messages.get("ImportWsdlProjectAction.Error.Mask.InvalidProjectFile"), fileName));
			}
		} catch (Exception ex) {
			UISupport.showErrorMessage(ex);
		} finally {
			classLoaderState.restore();
		}
	}

	/**
	 * Composite imports are labelled "Composite"; others use the one-argument trackAction, which
	 * ProImportWsdlProjectAction overrides to add "Regular".
	 */
	private void trackImport(boolean isComposite, String projectSize) {
		if (isComposite) {
			trackAction(projectSize, "Composite");
		} else {
			trackAction(projectSize);
		}
	}
}
