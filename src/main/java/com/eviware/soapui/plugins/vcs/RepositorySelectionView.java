/*
 * Panel that lists the offered VCS choices in a combo box and shows the repository input of the
 * selected one through a card layout. OK validates that input, copies the VCS name and repository
 * id into fields and clears the cancelled flag. Both OK and Cancel then run the close callback
 * that the hosting code sets. Callers read isCancelled, getVcsName and getRepositoryId once it has
 * closed.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.plugins.vcs.dialogs.ShareProjectGuiItem;
import com.eviware.soapui.support.UISupport;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user pick a VCS and enter the repository a project is shared into. Closing without OK
 * leaves it cancelled.
 */
public class RepositorySelectionView extends JPanel {
    private final JComboBox<ShareProjectGuiItem> vcsSelector;
    private final CardLayout cards = new CardLayout();
    private final JPanel guiPanel = new JPanel(cards);
    private Runnable onClose;
    private boolean cancelled = true;
    /**
     * vcsName and repositoryId stay null until OK succeeds with valid input.
     */
    private String vcsName;
    private String repositoryId;

    public RepositorySelectionView(WsdlProject project, List<ShareProjectGuiItem> guiItems) {
        // The four rows are the title label, the VCS selector, the input card area that takes the
        // spare height, and the button bar.
        super(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[shrink]8[grow,fill]8[shrink]8"));
        vcsSelector = new JComboBox<>(guiItems.toArray(new ShareProjectGuiItem[0]));
        for (ShareProjectGuiItem item : guiItems) {
            // Each input is added as a card keyed by the item name, which is the same key the
            // selector listener passes to show.
            guiPanel.add(item.getGui().getComponent(), item.getName());
        }
        // Before any selection change, CardLayout shows the first card added, which matches the
        // combo box's initially selected first item.
        vcsSelector.addActionListener(e -> cards.show(guiPanel, getSelectedItem().getName()));

        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> handleOk());
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> close());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(okButton);
        buttons.add(cancelButton);

        add(new JLabel("Share project \"" + project.getName() + "\" using:"));
        add(vcsSelector);
        add(guiPanel);
        add(buttons);
    }

    private ShareProjectGuiItem getSelectedItem() {
        return (ShareProjectGuiItem) vcsSelector.getSelectedItem();
    }

    private void handleOk() {
        ShareProjectGuiItem item = getSelectedItem();
        // The item is null when guiItems is empty. On invalid input an error is shown and the
        // panel stays open without closing.
        if (item == null || !item.getGui().isValidInput()) {
            UISupport.showErrorMessage("Enter a valid repository.");
            return;
        }
        vcsName = item.getName();
        repositoryId = item.getGui().getRepositoryId();
        cancelled = false;
        // The fields are filled before close runs, so the close callback can already read the
        // result.
        close();
    }

    private void close() {
        if (onClose != null) {
            onClose.run();
        }
    }

    public void setOnClose(Runnable onClose) {
        this.onClose = onClose;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getVcsName() {
        return vcsName;
    }

    public String getRepositoryId() {
        return repositoryId;
    }
}
