/*
 * Swing panel contract for downloading a project from a VCS into a local folder; isLocal defaults
 * to false.
 */
package com.eviware.soapui.plugins.vcs;

import java.awt.Component;
import java.io.File;

public interface ImportProjectFromVcsGui {

    Component getComponent();

    VcsRepositoryInfo downloadProjectFiles(File localPath);

    boolean isValidInput();

    default boolean isLocal() {
        return false;
    }
}
