/*
 * Reloads a project. A composite Pro project is reloaded from a directory the user picks, with the
 * chooser starting at the project's expanded path. Every other project goes through the inherited
 * reload.
 */
package com.eviware.soapui.impl.wsdl.actions.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;

import java.io.File;

public class ProReloadProjectAction extends ReloadProjectAction {

    @Override
    public void perform(WsdlProject project, Object param) {
        // The cast requires the project to be a WsdlProjectPro; any other type throws
        // ClassCastException.
        if (((WsdlProjectPro) project).isComposite()) {
            File projectDir = UISupport.getFileDialogs().openDirectory(this, "Reload composite project",
                    new File(PathUtils.expandPath(project.getPath(), project)));
            // A cancelled chooser returns null and nothing is reloaded.
            if (projectDir != null) {
                try {
                    project.reload(projectDir.getAbsolutePath());

                } catch (SoapUIException e) {
                    // A failed reload is reported in an error dialog and not rethrown.
                    UISupport.showErrorMessage(e);
                }
            }
        } else {
            super.perform(project, param);
        }
    }

}
