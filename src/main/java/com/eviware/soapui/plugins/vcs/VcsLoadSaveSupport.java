package com.eviware.soapui.plugins.vcs;

/**
 * Marks the VCS operation that a project save or reload is part of, so that load and save code
 * can tell them apart.
 */
public class VcsLoadSaveSupport {
    private static volatile boolean commitInProgress;
    private static volatile boolean updateProjectInProgress;
    private static volatile boolean shareProjectInProgress;

    public static void startCommit() {
        commitInProgress = true;
    }

    public static void stopCommit() {
        commitInProgress = false;
    }

    public static boolean isCommitInProgress() {
        return commitInProgress;
    }

    public static void startUpdateProject() {
        updateProjectInProgress = true;
    }

    public static void stopUpdateProject() {
        updateProjectInProgress = false;
    }

    public static boolean isUpdateProjectInProgress() {
        return updateProjectInProgress;
    }

    public static void startShareProject() {
        shareProjectInProgress = true;
    }

    public static void stopShareProject() {
        shareProjectInProgress = false;
    }

    public static boolean isShareProjectInProgress() {
        return shareProjectInProgress;
    }
}
