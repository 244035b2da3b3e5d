/*
 * Tests saving and loading composite projects, where a project is stored as a folder of per-item
 * files. A sample project is imported, saved as a composite folder and reopened through a new
 * workspace. Its names hold slashes, ampersands, umlauts, percent and hash signs, and its children
 * are in no sorted order. The tests cover order after reload, rewriting only changed files,
 * import, reload, the licence check and parent settings. One Guice injector is built before all
 * tests to set up the registries the actions come from, and the desktop is cleared after each
 * test.
 */
package com.eviware.soapui.impl.support.loadsave;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.SoapUI;
import com.eviware.soapui.SoapUIUserInterfaceModule;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.ImportCompositeWsdlProjectAction;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.google.inject.Guice;
import com.welvitro.ready.core.ReadyApiCoreModule;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class CompositeProjectSaverTest
{
	/**
	 * Children are deliberately unsorted, for example mock operations B, A, D, C, so any save that
	 * reordered by name would fail the order assertions. &amp; reads back as a plain ampersand.
	 */
	private static final String PROJECT = "<con:soapui-project xmlns:con='http://eviware.com/soapui/config' "
			+ "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' name='Shop &amp; Co'>"
			+ "<con:interface xsi:type='con:RestService' type='rest' name='Pet-Store/API'>"
			+ "<con:resource name='Zebra list' path='/zebras'/><con:resource name='Apple {id}' path='/apples/{id}'/></con:interface>"
			+ "<con:testSuite name='Suite/1 &amp; Ä'><con:testCase name='Case #1 ü'/><con:testCase name='Case 100%'/></con:testSuite>"
			+ "<con:testSuite name='Süd &amp; Nord'><con:testCase name='Zeta/ö'/><con:testCase name='Alpha #2'/></con:testSuite>"
			+ "<con:mockService name='Mock &amp; Co'><con:mockOperation name='op B'/><con:mockOperation name='op A'/><con:mockOperation name='op D'/><con:mockOperation name='op C'/></con:mockService>"
			+ "</con:soapui-project>";

	@TempDir
	File dir;

	/**
	 * The injector is thrown away; it is built only for the setup it performs, which the actions
	 * and panel builders used below rely on.
	 */
	@BeforeAll
	public static void start()
	{
		Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ), new SoapUIUserInterfaceModule() );
	}

	@AfterEach
	public void noDesktop()
	{
		// One test installs a desktop, and clearing it keeps that desktop out of later tests.
		SoapUI.setDesktop( null );
	}

	@Test
	public void compositeProjectKeepsOrderAndOverwritesAChangedFileOnlyAfterYes() throws Exception
	{
		File workspaceFile = new File( dir, "ws.xml" );
		File folder = saveComposite( new WorkspaceImpl( workspaceFile.getPath() ) );

		// A second WorkspaceImpl on the same file reads the project back from disk rather than
		// reusing the one in memory.
		WsdlProjectPro opened = ( WsdlProjectPro )new WorkspaceImpl( workspaceFile.getPath() ).getProjectAt( 0 );
		assertTrue( opened.isComposite() );
		assertEquals( "[Zebra list, Apple {id}]", names( opened.getInterfaceAt( 0 ).getOperationList() ) );
		assertEquals( "[Suite/1 & Ä, Süd & Nord]", names( opened.getTestSuiteList() ) );
		assertEquals( "[Zeta/ö, Alpha #2]", names( opened.getTestSuiteAt( 1 ).getTestCaseList() ) );
		assertEquals( "[op B, op A, op D, op C]", names( opened.getMockServiceList().get( 0 ).getMockOperationList() ) );

		// Gathers every item file in the folder except settings.xml, which is left out of the
		// unchanged-time check.
		List<File> itemFiles = Files.walk( folder.toPath() ).map( path -> path.toFile() )
				.filter( file -> file.getName().endsWith( ".xml" ) && !file.getName().equals( "settings.xml" ) ).collect( Collectors.toList() );
		// Every item file gets the same old timestamp before a save with no changes. The check
		// after the save proves no item file was rewritten.
		itemFiles.forEach( file -> file.setLastModified( 1000 ) );
		opened.save();
		itemFiles.forEach( file -> assertEquals( 1000, file.lastModified(), file.getPath() ) );

		File caseFile = CompositeProjectSaver.getModelItemFile( opened.getTestSuiteAt( 1 ).getTestCaseAt( 0 ) );
		Files.writeString( caseFile.toPath(), Files.readString( caseFile.toPath() ).replace( "Zeta/ö", "Edited" ) );
		// Setting the time a minute ahead makes the file look changed on disk since the last save.
		caseFile.setLastModified( System.currentTimeMillis() + 60000 );
		// The answers are No, then Yes. The first save must leave the edited file alone, and the
		// second must overwrite it with the model's Zeta/ö.
		ScriptedDialogs dialogs = ScriptedDialogs.install( false, true );
		opened.save();
		assertTrue( Files.readString( caseFile.toPath() ).contains( "Edited" ) );
		opened.save();
		assertTrue( Files.readString( caseFile.toPath() ).contains( "Zeta/ö" ) );
		assertTrue( dialogs.isDone() );
	}

	@Test
	public void itemsNamedWithReportsComeBackAfterReload() throws Exception
	{
		File workspaceFile = new File( dir, "ws.xml" );
		WorkspaceImpl workspace = new WorkspaceImpl( workspaceFile.getPath() );
		// Names the interface, the second suite and the mock service with the word reports, and
		// each must come back as an item after reload.
		Files.writeString( new File( dir, "reports.xml" ).toPath(), PROJECT.replace( "Pet-Store/API", "API reports" )
				.replace( "Süd &amp; Nord", "Daily reports" ).replace( "Mock &amp; Co", "Mock reports" ) );
		WsdlProjectPro project = ( WsdlProjectPro )workspace.importProject( new File( dir, "reports.xml" ).getPath() );
		project.setComposite( true );
		project.saveAs( new File( dir, "Shop" ).getPath() );
		workspace.save();

		WsdlProjectPro opened = ( WsdlProjectPro )new WorkspaceImpl( workspaceFile.getPath() ).getProjectAt( 0 );
		assertEquals( "[API reports]", names( opened.getInterfaceList() ) );
		assertEquals( "[Suite/1 & Ä, Daily reports]", names( opened.getTestSuiteList() ) );
		assertEquals( "[Mock reports]", names( opened.getMockServiceList() ) );
	}

	@Test
	public void importProjectAddsXmlFileAndCompositeFolderAndSelectsThem() throws Exception
	{
		// The composite is saved through a different workspace, so the workspace the import goes
		// into starts empty.
		File folder = saveComposite( new WorkspaceImpl( new File( dir, "other.xml" ).getPath() ) );
		WorkspaceImpl workspace = new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
		SoapUIDesktop desktop = new SoapUIDesktop( workspace );
		SoapUI.setDesktop( desktop );
		// Scripted in order: the plain project file for the first import, the composite folder for
		// the second, and a function returning null for the share dialog.
		ScriptedDialogs.install( writeProject(), folder, ( Function<Object, Object> )shareDialog -> null );
		AbstractSoapUIAction<Workspace> importAction = SoapUI.getActionRegistry().getAction( "ImportWsdlProjectAction" );

		importAction.perform( workspace, null );
		// Index 0 is the plain file and index 1 the composite folder, matching the import order.
		assertEquals( "Shop & Co", workspace.getProjectAt( 0 ).getName() );
		assertSame( workspace.getProjectAt( 0 ), desktop.getSelectedItem() );
		importAction.perform( workspace, null );
		assertTrue( ( ( WsdlProjectPro )workspace.getProjectAt( 1 ) ).isComposite() );
		assertSame( workspace.getProjectAt( 1 ), desktop.getSelectedItem() );
	}

	@Test
	public void importCompositeProjectStopsAtTheLicence() throws Exception
	{
		WorkspaceImpl workspace = new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
		// Nothing is scripted; the licence message must be the only dialog, and no project may be
		// added.
		ScriptedDialogs dialogs = ScriptedDialogs.install();
		SoapUI.getActionRegistry().getAction( ImportCompositeWsdlProjectAction.IMPORT_COMPOSITE_PROJECT_ACTION_ID )
				.perform( workspace, null );
		assertEquals( List.of( "Importing a composite project requires a valid license." ), dialogs.messages );
		assertEquals( 0, workspace.getProjectCount() );
	}

	@Test
	public void reloadProjectReadsCompositeFolderAndPlainFileAgain() throws Exception
	{
		WorkspaceImpl workspace = new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
		File folder = saveComposite( workspace );
		File plainFile = writeProject();
		workspace.importProject( plainFile.getPath() );
		// The first case of the second suite, Zeta/ö, is renamed on disk in both the composite
		// item file and the plain file. The reload must therefore read from disk to show Reloaded.
		// Project 0 is the composite and project 1 the plain file.
		File caseFile = CompositeProjectSaver.getModelItemFile( workspace.getProjectAt( 0 ).getTestSuiteAt( 1 ).getTestCaseAt( 0 ) );
		for( File file : new File[] { caseFile, plainFile } )
			Files.writeString( file.toPath(), Files.readString( file.toPath() ).replace( "Zeta/ö", "Reloaded" ) );
		// A single answer, the composite folder, is scripted and must be used up by the two
		// reloads.
		ScriptedDialogs dialogs = ScriptedDialogs.install( folder );
		AbstractSoapUIAction<WsdlProject> reload = SoapUI.getActionRegistry().getAction( "ProReloadProjectAction" );

		reload.perform( workspace.getProjectAt( 0 ), null );
		reload.perform( workspace.getProjectAt( 1 ), null );
		assertTrue( dialogs.isDone() );
		for( WsdlProject project : workspace.getProjectList() )
			assertEquals( "Reloaded", project.getTestSuiteAt( 1 ).getTestCaseAt( 0 ).getName() );
		// Reloading must keep each project's storage form: composite stays composite, plain stays
		// plain.
		assertTrue( ( ( WsdlProjectPro )workspace.getProjectAt( 0 ) ).isComposite() );
		assertFalse( ( ( WsdlProjectPro )workspace.getProjectAt( 1 ) ).isComposite() );
	}

	@Test
	public void parentSettingsKeepNoEntryOfTheParent() throws Exception
	{
		WsdlProjectPro project = ( WsdlProjectPro )new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() )
				.importProject( writeProject().getPath() );
		// Writes settings.xml into dir for the parent named Pet-Store/API with the types interface
		// and resource. The file must name the parent but must contain no resource text.
		CompositeProjectSaver.saveParentSettings( project, dir.getPath(), "Pet-Store/API", "interface", "resource" );
		String settings = Files.readString( new File( dir, "settings.xml" ).toPath() );
		assertTrue( settings.contains( "Pet-Store/API" ) );
		assertFalse( settings.contains( "resource" ), settings );
	}

	private File writeProject() throws Exception
	{
		// The same path is written each time, so repeated calls overwrite one file with the same
		// sample.
		File file = new File( dir, "shop.xml" );
		Files.writeString( file.toPath(), PROJECT );
		return file;
	}

	/**
	 * Imports the project file into the workspace, saves it as a composite folder and the workspace with it.
	 */
	private File saveComposite( WorkspaceImpl workspace ) throws Exception
	{
		WsdlProjectPro project = ( WsdlProjectPro )workspace.importProject( writeProject().getPath() );
		// The folder takes the project's decoded name, including the ampersand and spaces.
		File folder = new File( dir, "Shop & Co" );
		project.setComposite( true );
		project.saveAs( folder.getPath() );
		workspace.save();
		return folder;
	}

	private static String names( List<? extends ModelItem> items )
	{
		// Renders names as a list string such as [op B, op A], so the assertions compare order as
		// well as content.
		return Stream.of( items.toArray( new ModelItem[0] ) ).map( ModelItem::getName ).collect( Collectors.toList() ).toString();
	}
}
