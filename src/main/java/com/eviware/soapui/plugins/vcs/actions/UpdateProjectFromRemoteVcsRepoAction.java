/*
 * Menu action that pulls remote changes into the project's repository and reloads the project. It
 * records analytics, remembers the project's workspace position, asks whether to save first,
 * resolves the integration by VCS name and updates from the project file's path. If the update
 * reports success, it reloads the instance found at the remembered position. The update is
 * bracketed by VcsLoadSaveSupport start and stop calls, with the stop call placed in finally.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ActionConfiguration(targetType = WsdlProjectPro.class)
public class UpdateProjectFromRemoteVcsRepoAction extends AbstractVcsAction {

    private static Logger logger = LoggerFactory.getLogger(UpdateProjectFromRemoteVcsRepoAction.class);

    private static MessageSupport messages = MessageSupport.getMessages(UpdateProjectFromRemoteVcsRepoAction.class);

    public UpdateProjectFromRemoteVcsRepoAction() {
        super("Update From Repo ", "Fetch changes from remote VCS repository");
    }

    @Override
    public void perform(WsdlProjectPro project, Object o) {
        try {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.UPDATE_PROJECT, project);
            // The index is captured before any save because saving can replace the instance, and
            // the reload must target whatever occupies this slot afterwards.
            int projectIndex = ApplicationEnvironment.getWorkspace().getIndexOfProject(project);

            if (!confirmAndSaveProject(project)) {
                return;
            }

            VcsIntegration integration = getVcsIntegration(project);
            boolean updateSuccessful = integration.updateFromRemoteRepository(new File(project.getPath()), true);
            // Called after the repository update returns and before the reload.
            VcsLoadSaveSupport.startUpdateProject();
            if (updateSuccessful) {
                WsdlProjectPro updatedProject = (WsdlProjectPro) ApplicationEnvironment.getWorkspace().getProjectAt(projectIndex);
                // Skipped when the integration reports no successful update, which leaves the
                // project untouched.
                updatedProject.reload();
            }
        } catch (VcsPluginNotFoundException vcsPluginNotFoundException) {
            logger.error(vcsPluginNotFoundException.getMessage(), vcsPluginNotFoundException);
            UISupport.showErrorMessage(vcsPluginNotFoundException.getMessage());
        } catch (VcsIntegrationException e) {
            logger.error("Failed to update project from remote repo.", e);
            UISupport.showErrorMessage(e.getMessage());
        } catch (SoapUIException e) {
            logger.error("Failed to reload project after updating it with remote repository changes.", e);
            UISupport.showErrorMessage("Failed to reload project after updating it with remote repository changes.");
        } finally {
            // Runs on every exit path, including the early return after the user cancels the save
            // prompt.
            VcsLoadSaveSupport.stopUpdateProject();
        }
    }

    /**
     * There are three outcomes: Cancel (null) aborts, No continues without saving, and Yes saves
     * and continues unless the save was cancelled or failed; an IOException shows the error and
     * aborts.
     */
    private boolean confirmAndSaveProject(WsdlProject project) {
        Boolean save = UISupport.confirmOrCancel(String.format(messages.get("UpdateProjectFromRemoteVcsRepoAction.Save.Project.Dialog.Question"), project.getName()), getName());
        if (save == null) {
            return false;
        }
        try {
            if (!save) {
                return true;
            }
            SaveStatus status = project.save();
            return status != SaveStatus.CANCELLED && status != SaveStatus.FAILED;
        } catch (IOException e) {
            UISupport.showErrorMessage(e);
            return false;
        }
    }
}
