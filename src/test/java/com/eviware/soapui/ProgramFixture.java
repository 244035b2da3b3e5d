package com.eviware.soapui;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the program on a workspace holding one project file, whose test case "C" holds the given
 * test step elements, and works its panels on the event thread.
 */
public class ProgramFixture
{
	public static WsdlTestCase start( File dir, String testStepsXml ) throws Exception
	{
		// A main frame left by an earlier start is disposed first, on the event thread, so only
		// the frame this call opens stays up.
		if( SoapUI.getDesktop() != null && SoapUI.getDesktop().getMainFrame() != null )
			onEdt( () -> {
				SoapUI.getDesktop().getMainFrame().dispose();
				return null;
			} );
		File project = new File( dir, "project.xml" );
		// The project has one suite holding one case, so the lookup after start reaches test case
		// "C" by index 0 at each level.
		Files.writeString( project.toPath(), "<con:soapui-project xmlns:con=\"http://eviware.com/soapui/config\" name=\"P\">"
				+ "<con:testSuite name=\"S\"><con:testCase name=\"C\">" + testStepsXml + "</con:testCase></con:testSuite>"
				+ "</con:soapui-project>" );
		File workspace = new File( dir, "workspace.xml" );
		Files.writeString( workspace.toPath(), "<con:soapui-workspace xmlns:con=\"http://eviware.com/soapui/config\">"
				+ "<con:project>" + project.getPath() + "</con:project></con:soapui-workspace>" );
		// The program gets the workspace path as its only argument. The workspace lists just this
		// project, which makes it project 0.
		SoapUIPro.main( new String[] { workspace.getPath() } );
		return ( ( WsdlProject )SoapUI.getWorkspace().getProjectAt( 0 ) ).getTestSuiteAt( 0 ).getTestCaseAt( 0 );
	}

	/**
	 * The item's panel, opened as a double-click in the navigator opens it.
	 */
	public static DesktopPanel open( ModelItem item ) throws Exception
	{
		return onEdt( () -> SoapUI.getDesktop().showDesktopPanel( item ) );
	}

	public static <T> T onEdt( Callable<T> work ) throws Exception
	{
		// A Runnable cannot throw a checked exception, so the work's exception is kept here and
		// rethrown as is on the calling thread.
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait( () -> {
			try
			{
				result.set( work.call() );
			}
			catch( Exception e )
			{
				failure.set( e );
			}
		} );
		// Errors are not caught above, so they reach the caller wrapped by invokeAndWait, not
		// through failure.
		if( failure.get() != null )
			throw failure.get();
		// This is null when the work returns null.
		return result.get();
	}

	/**
	 * The components of the given type below the root, in layout order.
	 */
	public static <T extends Component> List<T> find( Component root, Class<T> type )
	{
		return Jobs.all( root, type );
	}
}
