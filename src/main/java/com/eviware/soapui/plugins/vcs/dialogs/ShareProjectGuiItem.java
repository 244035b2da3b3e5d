package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.RepositorySelectionGui;

/**
 * A VCS's repository-selection input together with the VCS name it is registered under.
 */
public class ShareProjectGuiItem {
    private final RepositorySelectionGui gui;
    private final String name;

    public ShareProjectGuiItem(RepositorySelectionGui gui, String name) {
        this.gui = gui;
        // The name is both the card key in RepositorySelectionView and the VCS name stored when
        // the user confirms.
        this.name = name;
    }

    public RepositorySelectionGui getGui() {
        return gui;
    }

    public String getName() {
        return name;
    }

    /**
     * The VCS selector shows items by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
