/*
 * Base class for VCS dialogs tied to one composite project. The constructor validates the project,
 * then looks up the integration by the VCS name stored in the project's repository info, a lookup
 * declared to throw VcsPluginNotFoundException. Subclasses use the project and vcsIntegration
 * fields in their content and button handlers. The class also offers a shared project reload
 * guarded by VcsLoadSaveSupport, and an optional panel that names the current branch.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SoapUIException;

import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class VcsSimpleDialog extends SimpleDialog {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsSimpleDialog.class);

    /**
     * getClass names the logger after the concrete subclass, not after this base class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final WsdlProjectPro project;
    protected final VcsIntegration vcsIntegration;

    public VcsSimpleDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry, String title, String description, String iconPath, boolean autoClosing) throws VcsPluginNotFoundException {
        super(title, description, iconPath, autoClosing);
        // Validation runs before the integration lookup. A project that is not composite, or has
        // no repository info, fails here with IllegalArgumentException.
        validateProject(project);
        this.project = project;
        this.vcsIntegration = vcsIntegrationRegistry.getVcsIntegrationByName(project.getVcsRepositoryInfo().getVcsName());
    }

    protected void reloadProject() {
        /* skipped while a project is being shared or when the project has no path */
        if (!VcsLoadSaveSupport.isShareProjectInProgress() && this.project.getPath() != null) {
            try {
                // The reload is bracketed by start and stop calls, and the finally block runs stop
                // even when reload throws.
                VcsLoadSaveSupport.startUpdateProject();
                project.reload();
            } catch (SoapUIException e) {
                this.log.error(messages.get("VcsSimpleDialog.log.error.Failed.to.reload.the.project"), e);
            } finally {
                VcsLoadSaveSupport.stopUpdateProject();
            }
        }
    }

    /**
     * @return panel showing the current branch, or empty if the branch list could not be retrieved.
     */
    protected Optional<JPanel> buildCurrentBranchPanel() {
        try {
            final JPanel panel = new JPanel(
                    new MigLayout("wrap", "8[grow,fill]8", "8[grow,fill]8"));

            // The branch list is fetched again on every call. If no branch is flagged as current,
            // an empty panel is still returned rather than Optional.empty.
            vcsIntegration.getBranchList(project)
                    .stream()
                    .filter(VcsBranch::isCurrent)
                    .findFirst()
                    .ifPresent(currentBranch -> panel.add(new JLabel(messages.get("VcsSimpleDialog.Current.branch") + " " + currentBranch.getName()), "Center"));

            return Optional.of(panel);
        } catch (VcsIntegrationException e) {
            log.warn(e.getMessage());
            return Optional.empty();
        }
    }

    private static void validateProject(WsdlProjectPro project) {
        // The two checks run in this order, and each failure throws IllegalArgumentException with
        // a localized message.
        if (!project.isComposite()) {
            throw new IllegalArgumentException(messages.get("VcsSimpleDialog.exception.project.is.not.composite"));
        }

        if (project.getVcsRepositoryInfo() == null) {
            throw new IllegalArgumentException(messages.get("VcsSimpleDialog.exception.no.vcs.info"));
        }
    }
}
