/*
 * Checks that starting the application wires its parts together and loads a workspace. The first
 * test builds a Guice injector from the core and user-interface modules. It checks that the static
 * registries and core accessors return the same objects the injector serves, then lists the action
 * classes registered for a new project and builds that project's desktop panel. The second test
 * writes a workspace with one plain and one composite project into a temporary folder and launches
 * the main entry point on it. It then waits for the Swing event queue and reads the loaded
 * projects back from the first tree found in the main frame.
 */
package com.eviware.soapui;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.project.ProReloadProjectAction;
import com.eviware.soapui.impl.wsdl.panels.project.ProWsdlProjectPanelBuilder;
import com.eviware.soapui.plugins.vcs.actions.VcsCommitAction;
import com.eviware.soapui.plugins.vcs.actions.VcsShareProjectAction;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.Registries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class StartTest
{
	/**
	 * JUnit supplies a new empty folder for each test, so workspace and project files from one
	 * test never meet those of another.
	 */
	@TempDir
	File dir;

	@Test
	public void injectorCreatesInitializerAndRegistersProjectActions() throws Exception
	{
		Injector injector = Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ),
				new SoapUIUserInterfaceModule() );
		assertNotNull( injector.getExistingBinding( com.google.inject.Key.get( SoapUIProInitializer.class ) ) );
		// Asking twice and getting the same instance shows the panel builder is bound as a
		// singleton.
		assertSame( injector.getInstance( ProWsdlProjectPanelBuilder.class ), injector.getInstance( ProWsdlProjectPanelBuilder.class ) );
		assertSame( SoapUI.getActionRegistry(), Registries.getActionRegistry() );
		assertSame( SoapUIPro.getSoapUIProCore(), com.welvitro.ready.core.ApplicationEnvironment.getSoapUICore() );

		WsdlProjectPro project = new WsdlProjectPro( null, new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() ) );
		// Actions are collected by class rather than by instance, so the contains checks below
		// hold no matter which instances the registry hands out.
		List<Class<?>> actions = new ArrayList<Class<?>>();
		for( SoapUIActionGroup group : SoapUI.getActionRegistry().getActionGroups( project ) )
			group.getActions().forEach( action -> actions.add( action.getClass() ) );
		assertTrue( actions.contains( VcsShareProjectAction.class ) );
		assertTrue( actions.contains( VcsCommitAction.class ) );
		assertTrue( actions.contains( ProReloadProjectAction.class ) );
		assertNotNull( Registries.getPanelBuilderRegistry().buildDesktopPanel( project ) );
	}

	@Test
	public void mainWindowListsPlainAndCompositeProjects() throws Exception
	{
		File workspaceFile = new File( dir, "workspace.xml" );
		WorkspaceImpl workspace = new WorkspaceImpl( workspaceFile.getPath() );
		WsdlProject plain = workspace.createProject( "Plain", new File( dir, "plain.xml" ) );
		plain.addNewTestSuite( "Suite A" ).addNewTestCase( "Case A" );
		plain.save();
		WsdlProjectPro composite = ( WsdlProjectPro )workspace.createProject( "Composite", new File( dir, "composite" ) );
		composite.setComposite( true );
		composite.addNewTestSuite( "Suite B" ).addNewTestCase( "Case B" );
		composite.save();
		workspace.save();

		// The workspace file is passed as the only command-line argument, so the application opens
		// it at startup.
		SoapUIPro.main( new String[] { workspaceFile.getPath() } );
		// An empty task run with invokeAndWait returns only after every event already queued on
		// the Swing thread has been handled, so the work main posted there is finished before the
		// tree is read.
		SwingUtilities.invokeAndWait( () -> {
		} );

		TreeModel tree = findTree( UISupport.getMainFrame() ).getModel();
		// The workspace lists the plain project first and the composite second, and the child
		// indexes 0 and 1 below depend on that order.
		assertEquals( 2, tree.getChildCount( tree.getRoot() ) );
		// The plain project is cast to WsdlProjectPro as well, so loading must produce that type
		// for plain projects too.
		WsdlProjectPro loadedPlain = ( WsdlProjectPro )tree.getChild( tree.getRoot(), 0 );
		WsdlProjectPro loadedComposite = ( WsdlProjectPro )tree.getChild( tree.getRoot(), 1 );
		assertEquals( "Plain", loadedPlain.getName() );
		assertEquals( "Case A", loadedPlain.getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getName() );
		assertEquals( "Composite", loadedComposite.getName() );
		assertTrue( loadedComposite.isComposite() );
		assertEquals( "Case B", loadedComposite.getTestSuiteByName( "Suite B" ).getTestCaseAt( 0 ).getName() );
		// Closes the main frame so the window does not outlive the test.
		SoapUI.getDesktop().getMainFrame().dispose();
	}

	/**
	 * Searches the component tree depth first and returns the first JTree it meets, or null if
	 * there is none. Children are visited in getComponents order, so when there are several trees
	 * the earliest in that order wins.
	 */
	private static JTree findTree( Component component )
	{
		if( component instanceof JTree )
			return ( JTree )component;
		if( component instanceof Container )
			for( Component child : ( ( Container )component ).getComponents() )
			{
				JTree tree = findTree( child );
				if( tree != null )
					return tree;
			}
		return null;
	}
}
