/*
 * Menu action that saves the project under a commit marker, then opens the dialog where local
 * changes are committed or reverted, passing it the shared registry. The VcsLoadSaveSupport start
 * and stop pair surrounds only the save, and the stop call sits in finally so the marker is
 * cleared even when saving throws.
 */
package com.eviware.soapui.plugins.vcs.actions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUtils;
import com.eviware.soapui.plugins.vcs.dialogs.VcsChangesDialog;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ActionConfiguration(targetType = WsdlProjectPro.class)
public class VcsCommitAction extends AbstractVcsAction {
    private final MessageSupport messages = MessageSupport.getMessages(VcsCommitAction.class);
    private static Logger logger = LoggerFactory.getLogger(VcsCommitAction.class);

    public VcsCommitAction() {
        super("Commit or Revert Changes", "Commit or revert changes");
    }

    @Override
    public void perform(WsdlProjectPro projectPro, Object o) {
        try {
            VcsUtils.sendAnalyticsAction(ReadyApiActions.COMMIT_ACTION, projectPro);
            try {
                // marks this save as part of a commit
                VcsLoadSaveSupport.startCommit();
                // Reassigned because saving may replace the project instance, and the dialog below
                // must receive the current one.
                projectPro = saveProject(projectPro);
            } catch (IOException e) {
                UISupport.showErrorMessage(messages.get("VcsCommitAction.failed.to.save.project.before.commit.message"));
                logger.error(messages.get("VcsCommitAction.failed.to.save.project.before.commit.log.message"), e);
            } finally {
                VcsLoadSaveSupport.stopCommit();
            }
            UISupport.showDialog(new VcsChangesDialog(projectPro, SimpleVcsIntegrationRegistry.instance()));
        } catch (VcsPluginNotFoundException e) {
            UISupport.showErrorMessage(e.getMessage());
        } catch (VcsIntegrationException ex) {
            logger.error(messages.get("VcsCommitAction.failed.commit.or.revert.log.message"), ex);
            UISupport.showErrorMessage(messages.get("VcsCommitAction.failed.to.read.local.changes.message"));
        }
    }
}
