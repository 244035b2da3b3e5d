/*
 * Modal dialog, owned by the main frame, where the user picks a version-control system and a
 * repository for a project. One selection GUI is built for each registered VCS integration and
 * handed to a RepositorySelectionView. That view becomes the content pane and disposes the dialog
 * when it closes. Once the dialog returns, callers read isCancelled and getVcsRepositoryInfo, and
 * both delegate to the view.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.plugins.vcs.RepositorySelectionGui;
import com.eviware.soapui.plugins.vcs.RepositorySelectionView;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegrationEntry;
import com.eviware.soapui.plugins.vcs.VcsRepositoryInfo;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class RepositorySelectionDialog extends JDialog {

    private final static MessageSupport messages = MessageSupport.getMessages(RepositorySelectionDialog.class);
    private final RepositorySelectionView view;

    public RepositorySelectionDialog(WsdlProject targetProject) {
        super(UISupport.getMainFrame(), messages.get("RepositorySelectionDialog.dialog.title"), true);

        // Escape disposes the dialog directly without notifying the view, so isCancelled then
        // reports whatever state the view already held.
        getRootPane().registerKeyboardAction(escapeActionListener(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        setResizable(false);
        setBackground(Color.WHITE);
        setSize(new Dimension(600, 400));

        setLayout(GlobalStyles.growFillLayout());

        // The view is built last because it needs the finished GUI list. The layout and size set
        // above stay on the dialog even after the view replaces the content pane.
        view = new RepositorySelectionView(targetProject, createGuiItems(targetProject));
        view.setOnClose(new Runnable() {
            @Override
            public void run() {
                dispose();
            }
        });

        setContentPane(view);
    }

    /**
     * Items follow the registry collection's iteration order, and each is labelled with its entry
     * name. With no registered integrations the list is empty and the view gets nothing to show.
     */
    private List<ShareProjectGuiItem> createGuiItems(WsdlProject targetProject) {
        List<ShareProjectGuiItem> guiItems = new ArrayList<ShareProjectGuiItem>();
        Collection<VcsIntegrationEntry> vcsIntegrations = SimpleVcsIntegrationRegistry.instance().getAllVcsIntegrations();

        for (VcsIntegrationEntry entry : vcsIntegrations) {
            RepositorySelectionGui gui = entry.getIntegration().buildRepositorySelectionGui(targetProject);
            guiItems.add(new ShareProjectGuiItem(gui, entry.getName()));
        }
        return guiItems;
    }

    public ActionListener escapeActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                dispose();
            }
        };
    }

    public boolean isCancelled() {
        return view.isCancelled();
    }

    /**
     * Builds a fresh info object from the view's current VCS name and repository id on every call.
     * It is meaningful only after the user has made a selection.
     */
    public VcsRepositoryInfo getVcsRepositoryInfo() {
        return new VcsRepositoryInfo(view.getVcsName(), view.getRepositoryId());
    }
}
