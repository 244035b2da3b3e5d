package com.eviware.soapui.plugins.vcs;

import java.io.File;

/**
 * One changed file, local or remote. The file is absolute, so an integration can find the
 * repository from it.
 */
public class VcsUpdate {
    /**
     * The changes tables show the constant name, so renaming a constant changes the displayed
     * text.
     */
    public enum VcsUpdateType {
        ADDED, MODIFIED, DELETED
    }

    private final File file;
    private final VcsUpdateType type;

    public VcsUpdate(File file, VcsUpdateType type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public VcsUpdateType getType() {
        return type;
    }
}
