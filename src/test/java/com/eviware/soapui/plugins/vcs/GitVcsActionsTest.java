/*
 * Tests the project version-control actions against Git. shareProject creates a bare repository in
 * the temp folder and shares a composite project into it; it sets the fields remote and workspace
 * that the helpers read, so each test calls it first. Actions are looked up by id and performed on
 * the project, and their dialogs are answered through ScriptedDialogs with functions built by work
 * and commit. Outcomes are checked with JGit on the remote, the working folder or a second clone.
 * After an action the tests fetch the project again through current rather than reusing an earlier
 * reference. The last test exercises the integration registry on its own.
 */
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.SoapUI;
import com.eviware.soapui.SoapUIUserInterfaceModule;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.google.inject.Guice;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.readyapi.integrations.vcs.git.ReadyApiGitIntegration;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.Status;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class GitVcsActionsTest
{
	@TempDir
	File dir;
	File remote;
	WorkspaceImpl workspace;

	@BeforeAll
	public static void start()
	{
		// Created once before all tests. The injector is not kept, so only the effects of building
		// it matter to the tests.
		Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ), new SoapUIUserInterfaceModule() );
	}

	@Test
	public void shareProjectPushesFolderToRemote() throws Exception
	{
		WsdlProjectPro project = shareProject();
		// The identifier is the remote path typed into the share dialog by shareProject.
		assertEquals( remote.getPath(), project.getVcsRepositoryInfo().getRepositoryIdentifier() );
		try( Git git = Git.open( remote ) )
		{
			// The remote's newest commit carries the share action's message.
			assertEquals( "Shared project P", git.log().call().iterator().next().getFullMessage() );
		}
	}

	@Test
	public void commitSelectedFileReachesRemoteAndRevertRestoresFile() throws Exception
	{
		WsdlProjectPro project = shareProject();
		testCase( project, "A" ).setDescription( "committed" );
		testCase( project, "B" ).setDescription( "reverted" );
		// The commit dialog selects only A's file, so B's edit stays uncommitted.
		ScriptedDialogs.install( commit( "Suite/A.xml", "Edit A" ) );
		perform( "VcsCommitAction", project );
		// The second commit dialog is expected to list one changed file, B, which is reverted, and
		// then closed without committing.
		ScriptedDialogs.install( work( c -> {
			assertEquals( 1, find( c, JTable.class, null ).getRowCount() );
			select( c, "Suite/B.xml" );
			find( c, AbstractButton.class, "Revert" ).doClick();
			find( c, AbstractButton.class, "Close" ).doClick();
		} ) );
		perform( "VcsCommitAction", current() );

		// B is back to its saved state, where no description was ever set.
		assertNull( testCase( current(), "B" ).getDescription() );
		assertEquals( "committed", testCase( current(), "A" ).getDescription() );
		try( Git git = Git.open( remote ); Git local = Git.open( new File( dir, "project" ) ) )
		{
			assertEquals( "Edit A", git.log().call().iterator().next().getFullMessage() );
			// After the revert the working folder has no changes left.
			assertTrue( local.status().call().isClean() );
		}
	}

	@Test
	public void failedCommitKeepsProjectShared() throws Exception
	{
		WsdlProjectPro project = shareProject();
		testCase( project, "A" ).setDescription( "edited" );
		// the remote cannot be reached, so the push fails
		assertTrue( remote.renameTo( new File( dir, "moved.git" ) ) );
		ScriptedDialogs dialogs = ScriptedDialogs.install( commit( "Suite/A.xml", "Edit A" ) );
		perform( "VcsCommitAction", project );
		assertEquals( "Failed to commit the changes. See logs for more details.", last( dialogs ) );
		// The project stays linked to its repository after the failed push.
		assertNotNull( current().getVcsRepositoryInfo() );
	}

	@Test
	public void updateFromRepoBringsCommitOfSecondCloneAndReloads() throws Exception
	{
		shareProject();
		// The clone pushes a new commit editing A on the current branch.
		pushFromClone( null, "from clone" );
		ScriptedDialogs dialogs = ScriptedDialogs.install( true );
		perform( "UpdateProjectFromRemoteVcsRepoAction", current() );
		assertEquals( "from clone", testCase( current(), "A" ).getDescription() );
		// The update is expected to complete without showing a message.
		assertTrue( dialogs.messages.isEmpty() );
	}

	/**
	 * Saved edits of A and B against a remote edit of A: uncommitted, then with B committed (its push
	 * rejected), then with A committed too. Each update names A and leaves the folder as it was.
	 */
	@Test
	public void updateConflictNamesFileAndLeavesProjectAsBefore() throws Exception
	{
		shareProject();
		pushFromClone( null, "from clone" );
		testCase( current(), "A" ).setDescription( "local" );
		testCase( current(), "B" ).setDescription( "local" );
		ScriptedDialogs dialogs = ScriptedDialogs.install( true );
		perform( "UpdateProjectFromRemoteVcsRepoAction", current() );
		// Nothing was committed locally yet, so head is still the share commit and both saved
		// edits stay modified.
		assertConflictOnA( dialogs, "Shared project P", Set.of( "Suite/A.xml", "Suite/B.xml" ) );

		// answer adds to the already installed script, so messages keep accumulating and last
		// reads the newest.
		dialogs.answer( commit( "Suite/B.xml", "Local B" ) );
		perform( "VcsCommitAction", current() );
		// The remote already has the clone's commit, so the push is refused. The commit stays
		// local, which is why head becomes "Local B".
		assertTrue( last( dialogs ).contains( "push was rejected" ), last( dialogs ) );
		assertNotNull( current().getVcsRepositoryInfo() );
		dialogs.answer( true );
		perform( "UpdateProjectFromRemoteVcsRepoAction", current() );
		assertConflictOnA( dialogs, "Local B", Set.of( "Suite/A.xml" ) );

		// One answer for this commit, then true for the update that follows.
		dialogs.answer( commit( "Suite/A.xml", "Local A" ), true );
		perform( "VcsCommitAction", current() );
		perform( "UpdateProjectFromRemoteVcsRepoAction", current() );
		assertConflictOnA( dialogs, "Local A", Set.of() );
	}

	/**
	 * Checks that the latest message names A, that the working folder holds exactly the given
	 * modified paths with nothing left conflicting, and that head carries the given message. It
	 * then reloads the project from disk to confirm A still has its local description.
	 */
	private void assertConflictOnA( ScriptedDialogs dialogs, String head, Set<String> modified ) throws Exception
	{
		assertTrue( last( dialogs ).contains( "Suite/A.xml" ), dialogs.messages.toString() );
		try( Git git = Git.open( new File( dir, "project" ) ) )
		{
			Status status = git.status().call();
			assertEquals( modified, status.getModified() );
			assertTrue( status.getConflicting().isEmpty() );
			assertEquals( head, git.log().call().iterator().next().getFullMessage() );
		}
		current().reload();
		assertEquals( "local", testCase( current(), "A" ).getDescription() );
	}

	private static String last( ScriptedDialogs dialogs )
	{
		// Throws if no message was recorded.
		return dialogs.messages.get( dialogs.messages.size() - 1 );
	}

	@Test
	public void showRemoteChangesListsFileChangedByClone() throws Exception
	{
		shareProject();
		pushFromClone( null, "from clone" );
		// Column 2 of the remote-changes table holds the file path.
		assertOneRowShown( "ShowRemoteChangesAction", 2, "Suite/A.xml" );
	}

	@Test
	public void showHistoryListsProjectCommits() throws Exception
	{
		shareProject();
		// Column 3 of the history table holds the commit message.
		assertOneRowShown( "ShowProjectVcsHistoryAction", 3, "Shared project P" );
		// a ctrl-click on the selected row clears the selection
		ScriptedDialogs dialogs = ScriptedDialogs.install( work( c -> find( c, JTable.class, null ).clearSelection() ) );
		perform( "ShowProjectVcsHistoryAction", current() );
		assertTrue( dialogs.isDone() );
	}

	private void assertOneRowShown( String actionId, int column, String value )
	{
		ScriptedDialogs dialogs = ScriptedDialogs.install( work( c -> {
			JTable table = find( c, JTable.class, null );
			assertEquals( 1, table.getRowCount() );
			assertEquals( value, table.getValueAt( 0, column ) );
		} ) );
		perform( actionId, current() );
		assertTrue( dialogs.isDone() );
	}

	@Test
	public void switchBranchChecksOutBranchOfRemoteAndReloads() throws Exception
	{
		shareProject();
		pushFromClone( "feature", "on feature" );
		// Two answers: true for the update below, then the branch dialog, where the entry named
		// "feature" is selected and accepted.
		ScriptedDialogs.install( true, work( c -> {
			@SuppressWarnings( "unchecked" )
			JList<VcsBranch> list = find( c, JList.class, null );
			for( int i = 0; i < list.getModel().getSize(); i++ )
				if( list.getModel().getElementAt( i ).getName().equals( "feature" ) )
					list.setSelectedIndex( i );
			find( c, AbstractButton.class, "OK" ).doClick();
		} ) );
		// Update From Repo fetches the branch that the clone pushed
		perform( "UpdateProjectFromRemoteVcsRepoAction", current() );
		perform( "SwitchBranchAction", current() );
		// The description comes from the clone's commit on the feature branch.
		assertEquals( "on feature", testCase( current(), "A" ).getDescription() );
	}

	@Test
	public void tagCreatedInDialogReachesRemoteAndIsListed() throws Exception
	{
		shareProject();
		// The first tag action creates v1; the second is expected to list it first.
		ScriptedDialogs dialogs = ScriptedDialogs.install( work( c -> {
			find( c, JTextField.class, null ).setText( "v1" );
			find( c, AbstractButton.class, "Create Tag" ).doClick();
		} ), work( c -> assertEquals( "v1", find( c, JList.class, null ).getModel().getElementAt( 0 ) ) ) );
		perform( "VcsTagAction", current() );
		perform( "VcsTagAction", current() );
		assertTrue( dialogs.isDone() );
		try( Git git = Git.open( remote ) )
		{
			assertEquals( "refs/tags/v1", git.tagList().call().get( 0 ).getName() );
		}
	}

	@Test
	public void registryFindsFirstEntryByExactName() throws Exception
	{
		SimpleVcsIntegrationRegistry registry = SimpleVcsIntegrationRegistry.instance();
		VcsIntegration git = registry.getVcsIntegrationByName( "Git" );
		assertTrue( git instanceof ReadyApiGitIntegration );
		// Lookup is by exact, case-sensitive name.
		assertThrows( VcsPluginNotFoundException.class, () -> registry.getVcsIntegrationByName( "git" ) );
		VcsIntegration plugin = new ReadyApiGitIntegration();
		registry.addVcsIntegration( "Git", "plugin", plugin );
		registry.addVcsIntegration( "Svn", "plugin", plugin );
		try
		{
			// A second "Git" entry does not replace the one that was found first.
			assertSame( git, registry.getVcsIntegrationByName( "Git" ) );
			assertSame( plugin, registry.getVcsIntegrationByName( "Svn" ) );
			assertEquals( 2, registry.getNativeVcsIntegrations().size() );
		}
		finally
		{
			// One removal call for each entry added with the same object. Afterwards a single
			// entry is expected to remain.
			registry.removeVcsIntegration( plugin );
			registry.removeVcsIntegration( plugin );
		}
		assertEquals( 1, registry.getAllVcsIntegrations().size() );
	}

	private WsdlProjectPro shareProject() throws Exception
	{
		remote = new File( dir, "remote.git" );
		try( Git bare = Git.init().setBare( true ).setDirectory( remote ).call() )
		{
			// a push would start a background gc in the remote, whose lock file can outlive the temporary folder's clean-up
			bare.getRepository().getConfig().setBoolean( "receive", null, "autogc", false );
			// Saving writes the setting into the bare repository's config file; without it the
			// change stays in memory only.
			bare.getRepository().getConfig().save();
		}
		workspace = new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
		// Set as the current workspace, so current and the actions see the same projects.
		SoapUI.setWorkspace( workspace );
		WsdlProjectPro project = ( WsdlProjectPro )workspace.createProject( "P", new File( dir, "project" ) );
		// Composite, which the per-file paths such as Suite/A.xml used by the commit tests depend
		// on.
		project.setComposite( true );
		WsdlTestSuite suite = project.addNewTestSuite( "Suite" );
		suite.addNewTestCase( "A" );
		suite.addNewTestCase( "B" );
		// saved and loaded first, so that it holds what every later load adds (the folder name)
		project.save();
		project.reload();
		// The share dialog receives the remote path and is accepted.
		ScriptedDialogs.install( work( c -> {
			find( c, JTextField.class, null ).setText( remote.getPath() );
			find( c, AbstractButton.class, "OK" ).doClick();
		} ) );
		perform( "VcsShareProjectAction", current() );
		return current();
	}

	private WsdlProjectPro current()
	{
		// The workspace's first project, read again on each call so it reflects any reload.
		return ( WsdlProjectPro )workspace.getProjectAt( 0 );
	}

	private static WsdlTestCase testCase( WsdlProjectPro project, String name )
	{
		return project.getTestSuiteByName( "Suite" ).getTestCaseByName( name );
	}

	/**
	 * A second user clones the remote, edits test case A (on a new branch, when given) and pushes.
	 */
	private void pushFromClone( String branch, String description ) throws Exception
	{
		// The clone lives beside the main project folder inside dir.
		File clone = new File( dir, "clone/project" );
		try( Git git = Git.cloneRepository().setURI( remote.getPath() ).setDirectory( clone ).call() )
		{
			if( branch != null )
				git.checkout().setCreateBranch( true ).setName( branch ).call();
			// The clone's project is opened with its own workspace file, so the main workspace is
			// not touched.
			WsdlProjectPro other = new WsdlProjectPro( clone.getPath(), new WorkspaceImpl( new File( dir, "other.xml" ).getPath() ) );
			testCase( other, "A" ).setDescription( description );
			other.save();
			// setAll stages the saved tracked files without a separate add.
			git.commit().setAll( true ).setMessage( description ).call();
			// Pushes every branch, so a branch created above reaches the remote too.
			git.push().setPushAll().call();
		}
	}

	private static Function<JDialog, Object> commit( String file, String message )
	{
		// Answers a commit dialog: selects the row for file, enters the message and presses
		// Commit.
		return work( c -> {
			select( c, file );
			find( c, JTextArea.class, null ).setText( message );
			find( c, AbstractButton.class, "Commit" ).doClick();
		} );
	}

	private static void select( Container content, String file )
	{
		JTable table = find( content, JTable.class, null );
		// Column 2 holds the file path. Each match replaces the selection, and with no match the
		// selection is left as it is.
		for( int row = 0; row < table.getRowCount(); row++ )
			if( table.getValueAt( row, 2 ).equals( file ) )
				table.setRowSelectionInterval( row, row );
	}

	@SuppressWarnings( "unchecked" )
	private static void perform( String actionId, WsdlProjectPro project )
	{
		// The project is the action's target; no parameter is passed.
		SoapUI.getActionRegistry().getAction( actionId ).perform( project, null );
	}

	/**
	 * An answer that builds the dialog as showing it would, then works its content.
	 */
	private static Function<JDialog, Object> work( Consumer<Container> steps )
	{
		return dialog -> {
			try
			{
				// init is private, so it is called through reflection; other dialog types are
				// worked as they are.
				if( dialog instanceof SimpleDialog )
				{
					Method init = SimpleDialog.class.getDeclaredMethod( "init" );
					init.setAccessible( true );
					init.invoke( dialog );
				}
			}
			catch( ReflectiveOperationException e )
			{
				// Wrapped unchecked because a Function cannot throw checked exceptions.
				throw new IllegalStateException( e );
			}
			steps.accept( dialog.getContentPane() );
			return null;
		};
	}

	/**
	 * The first component of the type (a button: with the text) in the container's tree.
	 */
	private static <T extends Component> T find( Component component, Class<T> type, String text )
	{
		// Searches depth-first, checking the component before its children. text may only be
		// passed for button types, because the match casts to AbstractButton. Returns null when
		// nothing matches.
		if( type.isInstance( component ) && ( text == null || text.equals( ( ( AbstractButton )component ).getText() ) ) )
			return type.cast( component );
		if( component instanceof Container )
			for( Component child : ( ( Container )component ).getComponents() )
			{
				T found = find( child, type, text );
				if( found != null )
					return found;
			}
		return null;
	}
}
