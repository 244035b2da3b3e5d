package com.eviware.soapui.plugins.vcs;

import java.awt.Component;

/**
 * Input for choosing the repository a project is shared into.
 */
public interface RepositorySelectionGui {

    Component getComponent();

    /**
     * RepositorySelectionView calls getRepositoryId only after this returns true.
     */
    boolean isValidInput();

    String getRepositoryId();
}
