package com.eviware.soapui.plugins.vcs;

/**
 * Which VCS a composite project is shared with, and the repository it is shared into (for Git the
 * remote URL).
 */
public class VcsRepositoryInfo {
    private final String vcsName;
    private final String repositoryIdentifier;

    /**
     * Both values are fixed once built. A project drops its repository through
     * clearVcsRepositoryInfo, not by changing this object.
     */
    public VcsRepositoryInfo(String vcsName, String repositoryIdentifier) {
        this.vcsName = vcsName;
        this.repositoryIdentifier = repositoryIdentifier;
    }

    public String getVcsName() {
        return vcsName;
    }

    public String getRepositoryIdentifier() {
        return repositoryIdentifier;
    }
}
