/*
 * Menu action that saves the project and then opens a dialog for choosing a VCS branch to switch
 * to.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.dialogs.VcsBranchSelectionDialog;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.Logging;

import java.io.IOException;

public class SwitchBranchAction extends AbstractVcsAction {

    private static final MessageSupport messages = MessageSupport.getMessages(SwitchBranchAction.class);

    public SwitchBranchAction() {
        super(messages.get("SwitchBranchAction.action.name"),
                messages.get("SwitchBranchAction.action.description"));
    }

    @Override
    public void perform(WsdlProjectPro project, Object o) {
        try {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.SWITCH_BRANCH, project);
            // Saved first so the branch dialog works on what is on disk; the returned instance is
            // used because saving may replace the project in the workspace.
            WsdlProjectPro resultingProject = saveProject(project);
            VcsBranchSelectionDialog vcsBranchSelectionDialog = new VcsBranchSelectionDialog(resultingProject, SimpleVcsIntegrationRegistry.instance());
            UISupport.showDialog(vcsBranchSelectionDialog);
        } catch (IOException | VcsPluginNotFoundException e) {
            Logging.logError(e);
            UISupport.showErrorMessage(e);
        }
    }
}
