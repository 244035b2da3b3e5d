/*
 * Menu action that loads the whole project's history from its VCS integration and shows it in a
 * history dialog.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.HistoryEntry;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.dialogs.VcsHistoryDialog;
import com.eviware.soapui.support.UISupport;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowProjectVcsHistoryAction extends AbstractVcsAction {
    private static Logger logger = LoggerFactory.getLogger(ShowProjectVcsHistoryAction.class);

    public ShowProjectVcsHistoryAction() {
        super("Show history", "Shows the project history");
    }

    @Override
    public void perform(WsdlProjectPro project, Object o) {
        try {
            // Analytics is recorded before the lookup, so attempts are counted even when the
            // plugin is missing.
            VcsUtils.sendAnalyticsAction(ReadyApiActions.SHOW_PROJECT_HISTORY, project);
            VcsIntegration vcsIntegration = getVcsIntegration(project);
            List<HistoryEntry> history = vcsIntegration.getProjectHistory(project);
            UISupport.showDialog(new VcsHistoryDialog(project, history));
        } catch (VcsPluginNotFoundException e) {
            // For example, a project named "Orders" gives "Could not fetch history for project
            // Orders. " followed by the exception text.
            String message = "Could not fetch history for project " + project.getName() + ". " + e.getMessage();
            UISupport.showErrorMessage(message);
            logger.error(message, e);
        }
    }
}
