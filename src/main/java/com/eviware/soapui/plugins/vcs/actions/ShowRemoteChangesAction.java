/*
 * Menu action that opens a dialog listing the changes waiting in the remote repository for the
 * selected project, and hands the dialog the shared registry so it can resolve the integration.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.dialogs.RemoteChangesDialog;
import com.eviware.soapui.support.UISupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowRemoteChangesAction extends AbstractVcsAction {

    private static Logger logger = LoggerFactory.getLogger(UpdateProjectFromRemoteVcsRepoAction.class);

    public ShowRemoteChangesAction() {
        super("Show Remote Changes", "Show changes from remote VCS repository");
    }

    @Override
    public void perform(WsdlProjectPro project, Object o) {
        // Analytics is sent before the dialog is built, so failed attempts are counted too.
        try {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.SHOW_REMOTE_CHANGES, project);
            // Unlike the history action, no integration is resolved here; the dialog gets the
            // registry itself.
            RemoteChangesDialog dialog = new RemoteChangesDialog(project, SimpleVcsIntegrationRegistry.instance());
            UISupport.showDialog(dialog);
        } catch (VcsPluginNotFoundException vcsPluginNotFoundException) {
            // A missing plugin is shown with its own message, while integration errors get a
            // generic text and keep their details in the log only.
            logger.error(vcsPluginNotFoundException.getMessage(), vcsPluginNotFoundException);
            UISupport.showErrorMessage(vcsPluginNotFoundException.getMessage());
        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage("Failed to fetch changes from remote repo. See logs for more details.");
            logger.error("Failed to update project from remote repo.", e);
        }
    }
}
