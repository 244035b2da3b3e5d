/*
 * Defines everything a version-control plugin supplies to the project tools: activating for a
 * project, building the selection and download panels, listing local and remote changes, updating,
 * committing, reverting, tagging and reading history. Implementations are registered by name in a
 * VcsIntegrationRegistry, and the actions resolve them from a project's repository info before
 * each operation. Branch listing and switching are optional: the default bodies refuse with a
 * localized VcsIntegrationException, so callers must handle that unchecked exception when a plugin
 * does not override them.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.MessageSupport;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface VcsIntegration {
    ActivationStatus activateFor(WsdlProject wsdlProject);

    RepositorySelectionGui buildRepositorySelectionGui(WsdlProject project);

    ImportProjectFromVcsGui buildRepositoryDownloadGui(Workspace workspace);

    Collection<VcsUpdate> getRemoteRepositoryUpdates(File projectFile);

    Collection<VcsUpdate> getLocalRepositoryUpdates(WsdlProject project);

    LockHandler getLockHandler();

    /**
     * The update action passes true here for the project file itself, and uses the returned flag
     * to decide whether to reload the project.
     */
    boolean updateFromRemoteRepository(File file, boolean isProjectFile);

    void deleteFile(WsdlProject project, File registryFile) throws IOException;

    CommitResult commit(Collection<VcsUpdate> files, String commitMessage);

    void revert(Collection<VcsUpdate> files) throws VcsIntegrationException;

    Set<String> getAvailableTags(WsdlProject project) throws VcsIntegrationException;

    void createTag(WsdlProject project, String tag);

    List<HistoryEntry> getFileHistory(WsdlProject project, File file);

    List<HistoryEntry> getProjectHistory(WsdlProject project);

    default List<VcsBranch> getBranchList(WsdlProject project) {
        final MessageSupport messages = MessageSupport.getMessages(VcsIntegration.class);
        throw new VcsIntegrationException(messages.get("VcsIntegration.switch.branch.list.is.not.supported"));
    }

    default boolean switchBranch(WsdlProject project, VcsBranch vcsBranch) {
        final MessageSupport messages = MessageSupport.getMessages(VcsIntegration.class);
        throw new VcsIntegrationException(messages.get("VcsIntegration.switch.branch.is.not.supported"));
    }
}
