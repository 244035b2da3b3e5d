/*
 * Dialog that lists the project's branches from its VCS integration, preselects the current
 * branch, and switches to the chosen branch on OK. The branch list is fetched once in
 * buildContent. handleOk asks the integration to switch and reloads the project only when
 * switchBranch returns true.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.Logging;

import java.awt.Component;
import java.util.List;
import java.util.Optional;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class VcsBranchSelectionDialog extends VcsSimpleDialog {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsBranchSelectionDialog.class);

    private JList<VcsBranch> branchList;

    public VcsBranchSelectionDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) throws VcsPluginNotFoundException {
        super(project, vcsIntegrationRegistry, messages.get("VcsBranchSelectionDialog.dialog.title"),
                messages.get("VcsBranchSelectionDialog.dialog.description", new Object[]{project.getName()}), null, true);
    }

    @Override
    protected Component buildContent() {
        try {
            DefaultListModel<VcsBranch> listModel = new DefaultListModel<>();
            // This single fetch both fills the list model and is scanned for the current branch
            // below.
            List<VcsBranch> branches = vcsIntegration.getBranchList(project);

            branches.forEach(listModel::addElement);

            final JPanel content = new JPanel();
            branchList = new JList<>(listModel);

            // Only the first branch flagged as current is selected, and the list scrolls to it. If
            // no branch is flagged, nothing is selected and handleOk passes the selected value,
            // which is then null.
            for (VcsBranch branch : branches) {
                if (branch.isCurrent()) {
                    branchList.setSelectedValue(branch, true);
                    break;
                }
            }

            Optional<JPanel> currentBranchPanel = buildCurrentBranchPanel();
            if (currentBranchPanel.isPresent()) {
                // Three rows are declared when the current-branch panel sits above the list, and
                // two when it is absent. The list panel always goes in the last filled row.
                content.setLayout(new MigLayout("wrap", "0[fill,grow]0", "0[fill,grow]8[fill,grow]8[fill,grow]8"));
                content.add(currentBranchPanel.get());
            } else {
                content.setLayout(new MigLayout("wrap", "0[fill,grow]0", "0[fill,grow]8[fill,grow]8"));
            }

            JPanel listPanel = new JPanel();
            listPanel.setLayout(new MigLayout("wrap", "8[fill,grow]8", "0[fill,grow]0"));
            listPanel.add(new JScrollPane(branchList));
            content.add(listPanel);

            return content;
        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage(e);
        }
        return null;
    }

    @Override
    protected boolean handleOk() {
        try {
            if (vcsIntegration.switchBranch(project, branchList.getSelectedValue())) {
                reloadProject();
            }
            return true;
        } catch (VcsIntegrationException e) {
            Logging.logError(e);
            UISupport.showErrorMessage(e.getMessage());
            return false;
        }
    }
}
