/*
 * Implements the version-control plugin contract for Git on top of JGit. Every repository
 * operation goes through withGit, which finds the repository enclosing a given file, opens it for
 * one unit of work and turns I/O and JGit failures into VcsIntegrationException. Paths given to
 * JGit are made relative to the work tree by relativePath; an empty result means the file is the
 * work tree itself, and callers then widen the scope to the whole tree. Sharing, committing and
 * tagging end with push, which returns rejected ref updates as text instead of throwing, so each
 * caller decides what a rejection means. Nothing is kept between calls except constants, so each
 * call opens the repository again.
 */
package com.welvitro.readyapi.integrations.vcs.git;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.vcs.ActivationStatus;
import com.eviware.soapui.plugins.vcs.CommitResult;
import com.eviware.soapui.plugins.vcs.HistoryEntry;
import com.eviware.soapui.plugins.vcs.ImportProjectFromVcsGui;
import com.eviware.soapui.plugins.vcs.LockHandler;
import com.eviware.soapui.plugins.vcs.RepositorySelectionGui;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsRepositoryInfo;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.plugins.vcs.VcsUpdate.VcsUpdateType;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.eclipse.jgit.api.CheckoutCommand;
import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.CreateBranchCommand.SetupUpstreamMode;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.ListBranchCommand.ListMode;
import org.eclipse.jgit.api.LogCommand;
import org.eclipse.jgit.api.PullResult;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.api.StatusCommand;
import org.eclipse.jgit.api.errors.CheckoutConflictException;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.diff.DiffEntry;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.ObjectReader;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.jgit.merge.MergeStrategy;
import org.eclipse.jgit.merge.ResolveMerger;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.revwalk.filter.RevFilter;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.treewalk.AbstractTreeIterator;
import org.eclipse.jgit.treewalk.CanonicalTreeParser;
import org.eclipse.jgit.treewalk.EmptyTreeIterator;
import org.eclipse.jgit.treewalk.filter.PathFilter;
import org.eclipse.jgit.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Git through JGit. A project's repository is the one whose work tree holds the project folder;
 * the remote is always "origin", whose URL is the repository identifier of the project's
 * VcsRepositoryInfo. Only the project folder's files take part in status, history and remote
 * changes.
 */
public class ReadyApiGitIntegration implements VcsIntegration {
    private static final Logger log = LoggerFactory.getLogger(ReadyApiGitIntegration.class);
    private static final String VCS_NAME = "Git";
    /**
     * Every fetch, push, pull, tracking setup and remote-branch lookup below uses this remote
     * name, and activateFor writes its URL.
     */
    private static final String REMOTE = "origin";

    /**
     * One unit of work on an open repository; withGit closes the Git after run returns, so
     * implementations should not keep it.
     */
    private interface GitWork<T> {
        T run(Git git) throws IOException, GitAPIException;
    }

    /**
     * Runs the work on the repository holding the file; Git failures become VcsIntegrationException.
     */
    private static <T> T withGit(File file, String failure, GitWork<T> work) {
        // findGitDir searches from the file upward through its parent folders, so a file at
        // /r/p/project.xml finds /r/.git.
        FileRepositoryBuilder builder = new FileRepositoryBuilder().findGitDir(file.getAbsoluteFile());
        if (builder.getGitDir() == null) {
            throw new VcsIntegrationException("No Git repository found for " + file);
        }
        // Try-with-resources closes the repository after each unit of work, also when it throws.
        try (Git git = Git.open(builder.getGitDir())) {
            return work.run(git);
        } catch (IOException | GitAPIException | JGitInternalException e) {
            throw new VcsIntegrationException(failure, e);
        }
    }

    /**
     * Absolute form of the project's path; project-wide operations below scope their repository
     * lookup, path filters and history to it.
     */
    private static File projectDir(WsdlProject project) {
        return new File(project.getPath()).getAbsoluteFile();
    }

    /**
     * Both sides are absolute and normalized so relativize lines them up, and separators become
     * '/' as JGit expects: work tree /r and file /r/p/a.xml give "p/a.xml", while a file equal to
     * the work tree gives "", which callers turn into ".", PathFilter.ALL or no path filter.
     */
    private static String relativePath(Git git, File file) {
        return git.getRepository().getWorkTree().toPath().toAbsolutePath().normalize()
                .relativize(file.getAbsoluteFile().toPath().normalize()).toString().replace(File.separatorChar, '/');
    }

    /**
     * Without a configured origin URL the repository counts as local-only, and push then skips
     * pushing and reports nothing rejected.
     */
    private static boolean hasRemote(Git git) {
        return git.getRepository().getConfig().getString("remote", REMOTE, "url") != null;
    }

    /**
     * Pushes the refspec to origin (when there is one); returns the rejections, empty if none.
     */
    private static String push(Git git, String refSpec) throws GitAPIException {
        StringBuilder rejected = new StringBuilder();
        if (hasRemote(git)) {
            for (PushResult result : git.push().setRemote(REMOTE).add(refSpec).call()) {
                for (RemoteRefUpdate update : result.getRemoteUpdates()) {
                    // OK and UP_TO_DATE count as accepted; any other status, such as a
                    // non-fast-forward rejection, is collected as "name: STATUS ".
                    if (update.getStatus() != RemoteRefUpdate.Status.OK && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE) {
                        rejected.append(update.getRemoteName()).append(": ").append(update.getStatus()).append(' ');
                    }
                }
            }
        }
        // trim drops the trailing space, so no rejections, or no origin at all, gives the empty
        // string that callers test with isEmpty.
        return rejected.toString().trim();
    }

    /**
     * Shares the project folder: uses the repository around it or creates one in it, points origin
     * at the repository identifier, commits the folder and pushes the branch, tracking it.
     */
    @Override
    public ActivationStatus activateFor(WsdlProject wsdlProject) {
        // The cast requires a WsdlProjectPro; the info it returns may be null, and then no remote
        // is configured and push later skips.
        File dir = projectDir(wsdlProject);
        VcsRepositoryInfo info = ((WsdlProjectPro) wsdlProject).getVcsRepositoryInfo();
        try {
            // A repository is created only when none encloses the folder; an enclosing one higher
            // up is reused, since withGit would find it too.
            if (new FileRepositoryBuilder().findGitDir(dir).getGitDir() == null) {
                // The new repository is closed at once because withGit reopens it next.
                Git.init().setDirectory(dir).call().close();
            }
            String rejected = withGit(dir, "Sharing the project failed", git -> {
                Repository repository = git.getRepository();
                if (info != null && info.getRepositoryIdentifier() != null) {
                    // The fetch refspec mirrors remote heads under refs/remotes/origin, where the
                    // remote-update, pull and branch-switch methods resolve them; the two branch
                    // entries make the current branch track the same-named branch on origin.
                    StoredConfig config = repository.getConfig();
                    config.setString("remote", REMOTE, "url", info.getRepositoryIdentifier());
                    config.setString("remote", REMOTE, "fetch", "+refs/heads/*:refs/remotes/" + REMOTE + "/*");
                    config.setString("branch", repository.getBranch(), "remote", REMOTE);
                    config.setString("branch", repository.getBranch(), "merge", repository.getFullBranch());
                    // save writes the settings to the repository's config file on disk.
                    config.save();
                }
                String path = relativePath(git, dir);
                // Stages only the project's path inside the repository, or everything when that
                // path is the work tree itself.
                git.add().addFilepattern(path.isEmpty() ? "." : path).call();
                git.commit().setMessage("Shared project " + wsdlProject.getName()).call();
                // The full ref name, e.g. refs/heads/main, is pushed to the same name on origin.
                return push(git, repository.getFullBranch());
            });
            // A rejected push leaves the local repository and commit in place; only the returned
            // status reports failure.
            if (!rejected.isEmpty()) {
                log.error("Push of shared project rejected: " + rejected);
                return ActivationStatus.FAILED;
            }
            return ActivationStatus.SUCCESSFUL;
        } catch (GitAPIException | VcsIntegrationException e) {
            log.error("Failed to share project " + wsdlProject.getName(), e);
            return ActivationStatus.FAILED;
        }
    }

    @Override
    public RepositorySelectionGui buildRepositorySelectionGui(WsdlProject project) {
        // One form type serves both the share dialog and the download dialog; only the label
        // differs.
        return new UrlForm("Remote repository URL:");
    }

    @Override
    public ImportProjectFromVcsGui buildRepositoryDownloadGui(Workspace workspace) {
        return new UrlForm("URL of the repository to clone:");
    }

    /**
     * Fetches origin and lists what changed on the remote branch since it parted from HEAD.
     */
    @Override
    public Collection<VcsUpdate> getRemoteRepositoryUpdates(File projectFile) {
        return withGit(projectFile, "Fetching remote changes failed", git -> {
            Repository repository = git.getRepository();
            // Fetching first makes the origin tracking ref current before it is resolved.
            git.fetch().setRemote(REMOTE).call();
            List<VcsUpdate> updates = new ArrayList<>();
            // Resolves origin's copy of the current branch by short name, e.g.
            // refs/remotes/origin/main; with no such ref no updates are reported.
            ObjectId remote = repository.resolve(Constants.R_REMOTES + REMOTE + "/" + repository.getBranch());
            if (remote == null) {
                return updates;
            }
            // HEAD resolves to null in a repository with no commits yet.
            ObjectId head = repository.resolve(Constants.HEAD);
            try (RevWalk walk = new RevWalk(repository); ObjectReader reader = repository.newObjectReader()) {
                RevCommit remoteCommit = walk.parseCommit(remote);
                // The old side defaults to the empty tree, so with no HEAD or no common ancestor
                // every file on the remote side is reported as ADDED.
                AbstractTreeIterator oldTree = new EmptyTreeIterator();
                if (head != null) {
                    // The MERGE_BASE filter makes the walk yield the common ancestor of the two
                    // marked commits; next returns it, or null when the histories share nothing.
                    walk.setRevFilter(RevFilter.MERGE_BASE);
                    walk.markStart(walk.parseCommit(head));
                    walk.markStart(remoteCommit);
                    RevCommit base = walk.next();
                    if (base != null) {
                        oldTree = new CanonicalTreeParser(null, reader, base.getTree());
                    }
                }
                // Only committed trees are compared, so local uncommitted edits do not change the
                // result.
                CanonicalTreeParser newTree = new CanonicalTreeParser(null, reader, remoteCommit.getTree());
                String path = relativePath(git, projectFile);
                // The filter keeps the diff to the given file's path relative to the work tree; an
                // empty path means that file is the work tree, so all paths pass.
                for (DiffEntry diff : git.diff().setOldTree(oldTree).setNewTree(newTree)
                        .setPathFilter(path.isEmpty() ? PathFilter.ALL : PathFilter.create(path)).call()) {
                    // JGit gives a deleted entry the new path /dev/null, so deletions use the old
                    // path; any type other than DELETE or ADD, such as a copy or rename, counts as
                    // MODIFIED.
                    boolean deleted = diff.getChangeType() == DiffEntry.ChangeType.DELETE;
                    VcsUpdateType type = deleted ? VcsUpdateType.DELETED
                            : diff.getChangeType() == DiffEntry.ChangeType.ADD ? VcsUpdateType.ADDED : VcsUpdateType.MODIFIED;
                    updates.add(new VcsUpdate(new File(repository.getWorkTree(), deleted ? diff.getOldPath() : diff.getNewPath()), type));
                }
            }
            return updates;
        });
    }

    @Override
    public Collection<VcsUpdate> getLocalRepositoryUpdates(WsdlProject project) {
        File dir = projectDir(project);
        return withGit(dir, "Reading local changes failed", git -> {
            String path = relativePath(git, dir);
            // Restricting status to the project's path keeps files elsewhere in the work tree out
            // of the list.
            StatusCommand command = git.status();
            if (!path.isEmpty()) {
                command.addPath(path);
            }
            Status status = command.call();
            // A file in several sets (added, then modified) is listed once, under the first.
            Map<String, VcsUpdate> updates = new LinkedHashMap<>();
            // The call order sets priority through putIfAbsent: a path keeps the first type it
            // got, so added or untracked beats deleted, and deleted beats modified.
            addUpdates(git, updates, status.getAdded(), VcsUpdateType.ADDED);
            addUpdates(git, updates, status.getUntracked(), VcsUpdateType.ADDED);
            addUpdates(git, updates, status.getRemoved(), VcsUpdateType.DELETED);
            addUpdates(git, updates, status.getMissing(), VcsUpdateType.DELETED);
            addUpdates(git, updates, status.getChanged(), VcsUpdateType.MODIFIED);
            addUpdates(git, updates, status.getModified(), VcsUpdateType.MODIFIED);
            return new ArrayList<>(updates.values());
        });
    }

    /**
     * Keys are the work-tree-relative paths that StatusCommand returns; the files built from them
     * are absolute under the work tree.
     */
    private static void addUpdates(Git git, Map<String, VcsUpdate> updates, Set<String> paths, VcsUpdateType type) {
        for (String path : paths) {
            updates.putIfAbsent(path, new VcsUpdate(new File(git.getRepository().getWorkTree(), path), type));
        }
    }

    /**
     * Git has no file locking.
     */
    @Override
    public LockHandler getLockHandler() {
        return null;
    }

    /**
     * A project file pulls the current branch from origin; any other file is fetched and replaced
     * by its version on the remote branch. A pull that conflicts with local commits or edits
     * throws, naming the files, and leaves the folder as it was: commits are merged in memory
     * first, and JGit checks edited files before it writes any.
     */
    @Override
    public boolean updateFromRemoteRepository(File file, boolean isProjectFile) {
        return withGit(file, "Update from the remote repository failed", git -> {
            // The branch is read before fetching; its counterpart is the same-named branch on
            // origin.
            String branch = git.getRepository().getBranch();
            git.fetch().setRemote(REMOTE).call();
            if (isProjectFile) {
                ObjectId remote = git.getRepository().resolve(Constants.R_REMOTES + REMOTE + "/" + branch);
                // With inCore set to true the merger works only in memory, touching neither index
                // nor work tree, so it tests whether HEAD and the remote branch merge cleanly
                // before the real pull writes anything.
                ResolveMerger merger = (ResolveMerger) MergeStrategy.RECURSIVE.newMerger(git.getRepository(), true);
                // When origin has no such branch the dry run is skipped and the pull decides the
                // outcome; merge returns false on content conflicts, which getUnmergedPaths lists.
                if (remote != null && !merger.merge(git.getRepository().resolve(Constants.HEAD), remote)) {
                    throw conflict(merger.getUnmergedPaths());
                }
                try {
                    // The pull fetches again and merges origin's branch into the current one.
                    PullResult pull = git.pull().setRemote(REMOTE).setRemoteBranchName(branch).call();
                    // Failing paths are set when the merge stopped on files it could not write,
                    // such as locally edited ones, and they get the same conflict error.
                    if (pull.getMergeResult() != null && pull.getMergeResult().getFailingPaths() != null) {
                        throw conflict(pull.getMergeResult().getFailingPaths().keySet());
                    }
                    // Other unsuccessful fetch or merge outcomes come back as false rather than as
                    // an exception.
                    return pull.isSuccessful();
                } catch (CheckoutConflictException e) {
                    throw conflict(e.getConflictingPaths());
                }
            }
            // A non-project file is overwritten with origin's version at its path, without
            // merging, discarding local edits to it; the current branch is not moved.
            git.checkout().setStartPoint(REMOTE + "/" + branch).addPath(relativePath(git, file)).call();
            return true;
        });
    }

    /**
     * Joins all conflicting paths into one message, e.g. a.xml and b.xml give "... local changes
     * in a.xml, b.xml; the project was left as it was".
     */
    private static VcsIntegrationException conflict(Collection<String> paths) {
        return new VcsIntegrationException("The update conflicts with local changes in " + String.join(", ", paths)
                + "; the project was left as it was");
    }

    /**
     * Removes the file (or folder) from the index and from disk.
     */
    @Override
    public void deleteFile(WsdlProject project, File registryFile) throws IOException {
        try {
            // The index removal runs first; if it fails, the IOException carries its message and
            // nothing is deleted from disk here.
            withGit(registryFile, "Deleting " + registryFile + " failed",
                    git -> git.rm().addFilepattern(relativePath(git, registryFile)).call());
        } catch (VcsIntegrationException e) {
            throw new IOException(e.getMessage(), e);
        }
        // SKIP_MISSING keeps this from failing when git rm already removed the working file, and
        // RECURSIVE covers folders.
        FileUtils.delete(registryFile, FileUtils.RECURSIVE | FileUtils.SKIP_MISSING);
    }

    /**
     * Commits only the given files and pushes the branch to origin.
     */
    @Override
    public CommitResult commit(Collection<VcsUpdate> files, String commitMessage) {
        // An empty selection fails up front, since there is no file to find the repository from.
        if (files.isEmpty()) {
            return new CommitResult(CommitResult.CommitStatus.FAILED, "No changes to commit.");
        }
        // The repository is found from the first file only, and every path is made relative to its
        // work tree.
        return withGit(files.iterator().next().getFile(), "Commit failed", git -> {
            CommitCommand commit = git.commit().setMessage(commitMessage);
            for (VcsUpdate update : files) {
                String path = relativePath(git, update.getFile());
                if (update.getType() == VcsUpdateType.DELETED) {
                    // setCached removes a deleted file from the index without touching the working
                    // tree.
                    git.rm().setCached(true).addFilepattern(path).call();
                } else {
                    git.add().addFilepattern(path).call();
                }
                // setOnly limits the commit to the listed paths, so other staged changes stay
                // staged and out of this commit.
                commit.setOnly(path);
            }
            RevCommit revCommit = commit.call();
            // The commit stays even if the push is rejected; the failure message then names the
            // commit id.
            String rejected = push(git, git.getRepository().getFullBranch());
            if (!rejected.isEmpty()) {
                return new CommitResult(CommitResult.CommitStatus.FAILED,
                        "Committed " + revCommit.getName() + " locally, but the push was rejected: " + rejected);
            }
            return new CommitResult(CommitResult.CommitStatus.SUCCESSFUL, "Committed " + revCommit.getName());
        });
    }

    /**
     * Added files are unstaged and deleted; changed and deleted files get their committed content
     * back.
     */
    @Override
    public void revert(Collection<VcsUpdate> files) throws VcsIntegrationException {
        // Each file opens its repository separately; a failure on one throws and leaves the later
        // files unreverted.
        for (VcsUpdate update : files) {
            withGit(update.getFile(), "Revert of " + update.getFile() + " failed", git -> {
                String path = relativePath(git, update.getFile());
                if (update.getType() == VcsUpdateType.ADDED) {
                    // A reset of the path unstages it back to HEAD's entry before the working file
                    // is deleted.
                    git.reset().addPath(path).call();
                    FileUtils.delete(update.getFile(), FileUtils.RECURSIVE | FileUtils.SKIP_MISSING);
                } else {
                    // Checking out the path from HEAD restores its committed content in index and
                    // working tree, which also brings back deleted files.
                    git.checkout().setStartPoint(Constants.HEAD).addPath(path).call();
                }
                return null;
            });
        }
    }

    @Override
    public Set<String> getAvailableTags(WsdlProject project) throws VcsIntegrationException {
        return withGit(projectDir(project), "Reading tags failed", git -> {
            // TreeSet returns the names sorted and without duplicates.
            Set<String> tags = new TreeSet<>();
            for (Ref ref : git.tagList().call()) {
                // shortenRefName strips the refs/tags/ prefix, so refs/tags/v1 becomes v1.
                tags.add(Repository.shortenRefName(ref.getName()));
            }
            return tags;
        });
    }

    /**
     * Tags the current commit and pushes the tag to origin.
     */
    @Override
    public void createTag(WsdlProject project, String tag) {
        String rejected = withGit(projectDir(project), "Creating tag " + tag + " failed", git -> {
            // Tags HEAD; a tag name that already exists makes JGit throw, which withGit reports as
            // a failure.
            git.tag().setName(tag).call();
            // Only refs/tags/<tag>, e.g. refs/tags/v1, is pushed, not the branch.
            return push(git, Constants.R_TAGS + tag);
        });
        // The tag stays in the local repository when its push is rejected.
        if (!rejected.isEmpty()) {
            throw new VcsIntegrationException("Tag " + tag + " created locally, but the push was rejected: " + rejected);
        }
    }

    @Override
    public List<HistoryEntry> getFileHistory(WsdlProject project, File file) {
        return withGit(file, "Reading history failed", git -> {
            LogCommand command = git.log();
            // With an empty path, when the file is the work tree, no path filter is added and the
            // whole history is listed.
            String path = relativePath(git, file);
            if (!path.isEmpty()) {
                command.addPath(path);
            }
            List<HistoryEntry> history = new ArrayList<>();
            // With no start commit set, LogCommand starts from HEAD.
            for (RevCommit commit : command.call()) {
                // getCommitTime is in seconds as an int; 1000L widens before multiplying, since
                // e.g. 1,700,000,000 × 1000 would overflow int.
                history.add(new HistoryEntry(commit.getName(), new Date(commit.getCommitTime() * 1000L),
                        commit.getAuthorIdent().getName(), commit.getFullMessage()));
            }
            return history;
        });
    }

    @Override
    public List<HistoryEntry> getProjectHistory(WsdlProject project) {
        // Uses the project's own path to scope the log to commits touching the project.
        return getFileHistory(project, projectDir(project));
    }

    /**
     * Local branches, then the branches of origin that have no local branch of the same name.
     */
    @Override
    public List<VcsBranch> getBranchList(WsdlProject project) {
        return withGit(projectDir(project), "Reading branches failed", git -> {
            // getBranch gives the short name, e.g. main, matching the short names built below.
            String current = git.getRepository().getBranch();
            // Prefix refs/remotes/origin/; branches of any other remote match neither test and are
            // skipped.
            String remotePrefix = Constants.R_REMOTES + REMOTE + "/";
            Map<String, VcsBranch> branches = new LinkedHashMap<>();
            for (Ref ref : git.branchList().setListMode(ListMode.ALL).call()) {
                String name = ref.getName();
                if (name.startsWith(Constants.R_HEADS)) {
                    name = name.substring(Constants.R_HEADS.length());
                } else if (name.startsWith(remotePrefix) && !name.equals(remotePrefix + Constants.HEAD)) {
                    name = name.substring(remotePrefix.length());
                } else {
                    continue;
                }
                // putIfAbsent keeps the first entry per short name, so the insertion order decides
                // which of a local and a remote branch of the same name is kept; current compares
                // with the checked-out branch.
                branches.putIfAbsent(name, new VcsBranch(name, name.equals(current)));
            }
            return new ArrayList<>(branches.values());
        });
    }

    /**
     * Checks out the branch, creating a local branch tracking origin's when there is none. Returns
     * false when nothing was switched.
     */
    @Override
    public boolean switchBranch(WsdlProject project, VcsBranch vcsBranch) {
        // A null or already current branch needs no checkout.
        if (vcsBranch == null || vcsBranch.isCurrent()) {
            return false;
        }
        return withGit(projectDir(project), "Switching to branch " + vcsBranch.getName() + " failed", git -> {
            CheckoutCommand checkout = git.checkout().setName(vcsBranch.getName());
            // With no local ref, a local branch is created from origin/<name> with TRACK upstream
            // so later pulls use that remote branch; a name with neither ref fails the checkout
            // inside withGit.
            if (git.getRepository().findRef(Constants.R_HEADS + vcsBranch.getName()) == null) {
                checkout.setCreateBranch(true).setUpstreamMode(SetupUpstreamMode.TRACK)
                        .setStartPoint(REMOTE + "/" + vcsBranch.getName());
            }
            checkout.call();
            return true;
        });
    }

    /**
     * A repository URL input: as a share target it names origin, as a download source it is
     * cloned.
     */
    private static class UrlForm implements RepositorySelectionGui, ImportProjectFromVcsGui {
        /**
         * One column with 8-pixel gaps on both sides; wrap puts the label and the field on
         * separate rows.
         */
        private final JPanel panel = new JPanel(new MigLayout("wrap", "8[grow,fill]8"));
        private final JTextField urlField = new JTextField(30);

        UrlForm(String label) {
            panel.add(new JLabel(label));
            panel.add(urlField);
        }

        @Override
        public Component getComponent() {
            return panel;
        }

        @Override
        public boolean isValidInput() {
            // Blank or whitespace-only input is invalid because the id is trimmed.
            return !getRepositoryId().isEmpty();
        }

        @Override
        public String getRepositoryId() {
            return urlField.getText().trim();
        }

        @Override
        public VcsRepositoryInfo downloadProjectFiles(File localPath) {
            // Clones into localPath and closes the repository at once; the returned info pairs the
            // VCS name with the trimmed URL.
            try (Git git = Git.cloneRepository().setURI(getRepositoryId()).setDirectory(localPath).call()) {
                return new VcsRepositoryInfo(VCS_NAME, getRepositoryId());
            } catch (GitAPIException | JGitInternalException e) {
                throw new VcsIntegrationException("Cloning " + getRepositoryId() + " failed", e);
            }
        }
    }
}
