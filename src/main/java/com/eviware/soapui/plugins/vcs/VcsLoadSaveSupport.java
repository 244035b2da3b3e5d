package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.support.loadsave.CompositeProjectSaver;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.dialogs.RepositorySelectionDialog;
import com.eviware.soapui.support.UISupport;

import java.io.File;
import java.io.IOException;

/**
 * Marks the VCS operation that a project save or reload is part of, so that load and save code
 * can tell them apart.
 */
public class VcsLoadSaveSupport {
    /**
     * The flags are static and shared by all projects. Volatile makes a change visible to other
     * threads. Each is a single flag, not a count, so a stop clears it even while another
     * operation of the same kind runs.
     */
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

    /**
     * Shares a saved composite project: asks for the VCS and the repository, stores them on the
     * project, writes the project folder again and lets the integration put the folder into the
     * repository. Returns false when the user cancels; a failed share clears the repository info
     * and throws.
     */
    public static boolean shareProject(WsdlProjectPro project) throws IOException {
        RepositorySelectionDialog dialog = new RepositorySelectionDialog(project);
        UISupport.showDialog(dialog);
        if (dialog.isCancelled()) {
            return false;
        }
        // Set only after the dialog, so the cancel path has nothing to clear.
        startShareProject();
        try {
            VcsRepositoryInfo info = dialog.getVcsRepositoryInfo();
            VcsIntegration integration = SimpleVcsIntegrationRegistry.instance().getVcsIntegrationByName(info.getVcsName());
            // Stored before the save, so the written project folder already carries the repository
            // info the integration works on.
            project.setVcsRepositoryInfo(info);
            CompositeProjectSaver.saveSplitProject(project, new File(project.getPath()));
            if (integration.activateFor(project) != ActivationStatus.SUCCESSFUL) {
                // The info is removed and the folder written again, so the files on disk no longer
                // name a repository that was never set up.
                project.clearVcsRepositoryInfo();
                CompositeProjectSaver.saveSplitProject(project, new File(project.getPath()));
                throw new VcsIntegrationException("Sharing project " + project.getName() + " in " + info.getRepositoryIdentifier() + " failed");
            }
            return true;
        } catch (VcsPluginNotFoundException e) {
            throw new VcsIntegrationException(e.getMessage(), e);
        } finally {
            // Runs on every exit, so a thrown failure still clears the flag.
            stopShareProject();
        }
    }
}
