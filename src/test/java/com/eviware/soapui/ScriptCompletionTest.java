/*
 * Checks Groovy script completion in the script editors. One test opens a load test's panel in a
 * frame and triggers the ctrl SPACE action in its first script area; offered gathers the input
 * texts of the completion lists that then show, retrying while the script is still being parsed.
 * The other test checks which global class GroovyEditorCodeCompletion picks for an editor model,
 * given the model's keywords and keyword types.
 */
package com.eviware.soapui;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.AbstractGroovyEditorModel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion.GroovyEditorCodeCompletion;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion.SoapUIGlobal_Default;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion.SoapUIGlobal_TestCase;
import com.google.inject.Guice;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.Registries;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Script completion in the script editors.
 */
public class ScriptCompletionTest
{
	@TempDir
	File dir;

	@Test
	public void loadTestScriptEditorOffersVariablesOnCtrlSpace() throws Exception
	{
		// The injector is built against whatever core SoapUI holds at this point, and it is not
		// kept.
		Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ), new SoapUIUserInterfaceModule() );
		WsdlProjectPro project = ( WsdlProjectPro )new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() ).createProject( "P",
				new File( dir, "p.xml" ) );
		// The suite, case and load test exist only in memory; nothing is saved.
		project.addNewTestSuite( "S" ).addNewTestCase( "C" ).addNewLoadTest( "L" );
		Component panel = Registries.getPanelBuilderRegistry()
				.buildDesktopPanel( project.getTestSuiteByName( "S" ).getTestCaseByName( "C" ).getLoadTestList().get( 0 ) ).getComponent();
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait( () -> {
			frame.getContentPane().add( panel );
			frame.setSize( 900, 600 );
			frame.setVisible( true );
		} );
		// The first syntax area in the load test panel is the script whose completions are
		// checked.
		RSyntaxTextArea script = Jobs.all( panel, RSyntaxTextArea.class ).get( 0 );
		// An empty script offers only the two variables context and log.
		assertEquals( List.of( "context", "log" ), offered( script ) );
		SwingUtilities.invokeAndWait( () -> script.setText( "log." ) );
		List<Object> members = offered( script );
		SwingUtilities.invokeAndWait( () -> script.setText( "com.eviware.soapui.model.testsuite." ) );
		List<Object> path = offered( script );
		// The frame is disposed of before the assertions, so a failing assertion does not leave
		// the window open.
		frame.dispose();
		// After "log." the members of the logger are offered, and after a package path only the
		// type TestRunner in it is offered.
		assertTrue( members.containsAll( List.of( "trace", "traceEnabled", "getLogger", "info" ) ), members.toString() );
		assertEquals( List.of( "TestRunner" ), path );
	}

	private static List<Object> offered( RSyntaxTextArea script ) throws Exception
	{
		// Looks up the action bound to ctrl SPACE through the area's input map and action map, the
		// way a key press would find it.
		Action complete = script.getActionMap().get( script.getInputMap().get( KeyStroke.getKeyStroke( "ctrl SPACE" ) ) );
		List<Object> offered = new ArrayList<Object>();
		// the script is parsed a moment after the editor opens; until then nothing is offered
		for( int i = 0; i < 100 && offered.isEmpty(); i++ )
		{
			// The sleep runs off the event thread, giving the parser time between tries; 100 tries
			// of 50 ms allow about 5 seconds.
			Thread.sleep( 50 );
			SwingUtilities.invokeAndWait( () -> complete.actionPerformed( new ActionEvent( script, ActionEvent.ACTION_PERFORMED, null ) ) );
			// The scan runs as a separate event after the completion action's event has finished,
			// and keeps only Completion entries from lists in showing windows.
			SwingUtilities.invokeAndWait( () -> {
				for( Window window : Window.getWindows() )
					for( JList<?> list : Jobs.all( window, JList.class ) )
						for( int j = 0; j < list.getModel().getSize(); j++ )
							if( window.isShowing() && list.getModel().getElementAt( j ) instanceof Completion )
								offered.add( ( ( Completion )list.getModel().getElementAt( j ) ).getInputText() );
			} );
		}
		return offered;
	}

	@Test
	public void globalClassIsTheOneWhoseVariablesMatchTheKeywords()
	{
		// SoapUIGlobal_Default is the class given to the constructor, and the second assertion
		// expects it back for a model without testCase.
		GroovyEditorCodeCompletion completion = new GroovyEditorCodeCompletion( new RSyntaxTextArea(), SoapUIGlobal_Default.class, null );
		assertEquals( SoapUIGlobal_TestCase.class, completion.getGlobalClass( model( "log", "testRunner", "context", "testCase" ) ) );
		assertEquals( SoapUIGlobal_Default.class, completion.getGlobalClass( model( "log", "testRunner", "context" ) ) );
	}

	private static AbstractGroovyEditorModel model( String... keywords )
	{
		// The anonymous model has an empty script and ignores setScript, since only its keywords
		// and their types are used.
		AbstractGroovyEditorModel model = new AbstractGroovyEditorModel( keywords, null, "Setup" )
		{
			public String getScript()
			{
				return "";
			}

			public void setScript( String script )
			{
			}
		};
		// Types are set for all four names whatever keywords were passed, so the two models differ
		// only in their keyword lists.
		model.setKeywordType( "log", "org.apache.log4j.Logger" );
		model.setKeywordType( "testRunner", "com.eviware.soapui.model.testsuite.TestCaseRunner" );
		model.setKeywordType( "context", "com.eviware.soapui.model.testsuite.TestCaseRunContext" );
		model.setKeywordType( "testCase", "com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase" );
		return model;
	}
}
