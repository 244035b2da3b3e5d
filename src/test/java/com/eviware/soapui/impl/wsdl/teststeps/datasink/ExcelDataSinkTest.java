/*
 * Tests the Excel data sink step. Each test builds a project whose only step is a sink named
 * "Sink", configures it either through its editor or through config XML in sinkStep, and runs the
 * test case through runRows so that the sink writes one row per value of the context property n.
 * The written workbook is then read back with rows, which turns each sheet row into one
 * comma-joined string for comparison. All files are created in the per-test folder dir, and the
 * assertions expect relative names such as "out.xlsx" to resolve there.
 */
package com.eviware.soapui.impl.wsdl.teststeps.datasink;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.DataSinkTestStep;
import com.eviware.soapui.model.support.TestRunListenerAdapter;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunListener;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.eviware.soapui.ProgramFixture.find;
import static com.eviware.soapui.ProgramFixture.onEdt;
import static com.eviware.soapui.ProgramFixture.open;
import static com.eviware.soapui.ProgramFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

public class ExcelDataSinkTest
{
	/**
	 * Expected text for three runs from start cell B2. Row index 0 is never written, so rows gives
	 * "" for it. Each written row has no cell in column A, and formatting that missing cell yields
	 * "", hence the leading comma.
	 */
	private static final List<String> THREE_ROWS_FROM_B2 = List.of( "", ",Name1,City1", ",Name2,City2", ",Name3,City3" );

	@TempDir
	File dir;

	@Test
	public void editorSetsPropertiesAndSinkAndThreeRunsWriteThreeRowsFromB2() throws Exception
	{
		WsdlTestCase testCase = start( dir, "<con:testStep type=\"datasink\" name=\"Sink\"/>" );
		DataSinkTestStep step = ( DataSinkTestStep )testCase.getTestStepAt( 0 );
		DesktopPanel panel = open( step );
		// One answer for each of the three Add clicks below. The third property sits in table row
		// 2 and is removed again, which is why only name and city are expected afterwards.
		ScriptedDialogs dialogs = ScriptedDialogs.install( "name", "city", "zip" );
		// onEdt takes a block that returns a value, as its use for the button lookup further down
		// shows, so this block ends with return null.
		onEdt( () -> {
			for( int i = 0; i < 3; i++ )
				button( panel, "Add" ).doClick();
			JTable table = find( panel.getComponent(), JTable.class ).get( 0 );
			table.setRowSelectionInterval( 2, 2 );
			button( panel, "Remove" ).doClick();
			// Column 1 holds the property value. ${n} is expanded per run from the context
			// property n that runRows sets, giving Name1, Name2 and Name3.
			table.setValueAt( "Name${n}", 0, 1 );
			table.setValueAt( "City${n}", 1, 1 );
			// The test takes text fields 1 to 3 as output file, worksheet and start cell, the same
			// order as the file, outfile, worksheet and cell elements in sinkStep; field 0 is left
			// empty.
			List<JTextField> fields = find( step.getDataSink().getComponent(), JTextField.class );
			fields.get( 1 ).setText( "out.xlsx" );
			fields.get( 2 ).setText( "People" );
			fields.get( 3 ).setText( "B2" );
			return null;
		} );
		assertEquals( List.of( "name", "city" ), List.of( step.getPropertyNames() ) );
		assertEquals( true, dialogs.isDone() );

		// Three runs with n = 1, 2, 3 are expected to fill sheet rows 1 to 3, that is Excel rows 2
		// to 4 starting at B2.
		runRows( testCase, 3 );
		assertEquals( THREE_ROWS_FROM_B2, rows( new File( dir, "out.xlsx" ), "People" ) );
	}

	@Test
	public void appendWritesAfterTheLastRowOfTheInFileAlsoWhenInIsOut() throws Exception
	{
		File in = workbook( "in.xlsx", "id,name,city", "1,Ann,Oslo" );
		// Append is on. The in file has a header row and one data row on sheet "People".
		DataSinkTestStep step = sinkStep( "in.xlsx", "out.xlsx", "People", "true" );
		runRows( step.getTestCase(), 2 );
		// With append, the expected result copies both rows of the in file and puts the new rows
		// right after them, starting in column A rather than at the B2 start cell.
		List<String> appended = List.of( "id,name,city", "1,Ann,Oslo", "Name1,City1", "Name2,City2" );
		assertEquals( appended, rows( new File( dir, "out.xlsx" ), "People" ) );

		( ( ExcelDataSink )step.getDataSink() ).setOutFileName( "in.xlsx" );
		runRows( step.getTestCase(), 2 );
		assertEquals( appended, rows( in, "People" ) );
	}

	@Test
	public void regenerateTakesTheRowOfTheInFileFromTheStartCellAndRefusesWrongRows() throws Exception
	{
		workbook( "in.xlsx", "id,name,city" );
		DataSinkTestStep step = sinkStep( "in.xlsx", "out.xlsx", "People", "false" );
		DesktopPanel panel = open( step );
		ScriptedDialogs dialogs = ScriptedDialogs.install();
		JButton regenerate = onEdt( () -> find( step.getDataSink().getComponent(), JButton.class ).stream()
				.filter( b -> b.getAction() instanceof ExcelDataSink.ManagePropertiesAction ).findFirst().get() );
		// The click is queued instead of being run through onEdt, so the test thread does not wait
		// on it and can poll for the dialog it opens.
		SwingUtilities.invokeLater( regenerate::doClick );
		SimpleDialog dialog = null;
		// Polls every 50 ms until a showing SimpleDialog appears. There is no time limit.
		while( dialog == null || !dialog.isShowing() )
		{
			Thread.sleep( 50 );
			dialog = ( SimpleDialog )Arrays.stream( Window.getWindows() ).filter( w -> w instanceof SimpleDialog && w.isShowing() )
					.findFirst().orElse( null );
		}
		// "" is empty, "0" is not above 0, and "3" is past the in file's single row; each of these
		// is refused with one message. The same dialog object is filled each time, so a refused
		// entry is expected to leave it open. Row 1 is accepted: read from column B of start cell
		// B2, it gives name and city.
		for( String row : new String[] { "", "0", "3", "1" } )
		{
			assertEquals( List.of( "name", "city" ), List.of( step.getPropertyNames() ) );
			SimpleDialog shown = dialog;
			onEdt( () -> {
				find( shown, JTextField.class ).get( 0 ).setText( row );
				find( shown, JButton.class ).stream().filter( b -> "OK".equals( b.getText() ) ).findFirst().get().doClick();
				return null;
			} );
		}
		assertEquals( List.of( "Please enter a row number.", "The row number must be greater than 0.",
				"The row number is greater than the number of rows in the sheet." ), dialogs.messages );
		assertEquals( List.of( "name", "city" ), List.of( step.getPropertyNames() ) );
		// The editor's property table still has exactly the two regenerated properties.
		assertEquals( 2, onEdt( () -> find( panel.getComponent(), JTable.class ).get( 0 ).getRowCount() ) );
	}

	@Test
	public void emptyWorksheetNameWritesEveryRowToTheSheetNamedAfterTheStep() throws Exception
	{
		// Empty in file and empty worksheet name. The rows are expected on a sheet named after the
		// step.
		DataSinkTestStep step = sinkStep( "", "out.xlsx", "", "false" );
		runRows( step.getTestCase(), 3 );
		assertEquals( THREE_ROWS_FROM_B2, rows( new File( dir, "out.xlsx" ), "Sink" ) );
	}

	@Test
	public void runWithoutOutFileWritesNothingAndFails() throws Exception
	{
		workbook( "in.xlsx", "id,name,city" );
		DataSinkTestStep step = sinkStep( "in.xlsx", "out.xlsx", "People", "false" );
		// A first successful run writes the in file's header at row 0 and the data from B2, so
		// there is something to check stays untouched.
		runRows( step.getTestCase(), 3 );
		( ( ExcelDataSink )step.getDataSink() ).setOutFileName( "" );
		// Result of the sink's first run in the second test-case run, which has no output file.
		TestStepResult result = runRows( step.getTestCase(), 3 ).get( 0 );
		assertEquals( TestStepResult.TestStepStatus.FAILED, result.getStatus() );
		assertEquals( "Data sink failed: No output file is set. Set an output file to write to.", result.getMessages()[0] );
		// The file still holds the first run's content, so the failed run changed nothing.
		assertEquals( List.of( "id,name,city", ",Name1,City1", ",Name2,City2", ",Name3,City3" ),
				rows( new File( dir, "out.xlsx" ), "People" ) );
	}

	/**
	 * A project whose test case holds a sink step "Sink" with the properties name and city, start cell B2.
	 */
	private DataSinkTestStep sinkStep( String in, String out, String worksheet, String append ) throws Exception
	{
		// In, out, worksheet and append are pasted into the Excel configuration as given, so an
		// empty string gives an empty element.
		return ( DataSinkTestStep )start( dir, "<con:testStep type=\"datasink\" name=\"Sink\"><con:config><con:dataSink type=\"Excel\">"
				+ "<con:configuration><file>" + in + "</file><outfile>" + out + "</outfile><worksheet>" + worksheet + "</worksheet>"
				+ "<cell>B2</cell><append>" + append + "</append></con:configuration></con:dataSink><con:properties>"
				+ "<con:property><con:name>name</con:name><con:value>Name${n}</con:value></con:property>"
				+ "<con:property><con:name>city</con:name><con:value>City${n}</con:value></con:property>"
				+ "</con:properties></con:config></con:testStep>" ).getTestStepAt( 0 );
	}

	/**
	 * Runs the test case once; its sink step runs again after its first run, as in a data loop, with n = 1, 2, ...
	 */
	private static List<TestStepResult> runRows( WsdlTestCase testCase, int count )
	{
		List<TestStepResult> results = new ArrayList<TestStepResult>();
		// beforeRun sets n = 1 for the step's normal run. afterStep records that result and then
		// calls the same step directly for n = 2 up to count. With count 3 the list holds the
		// results for n = 1, 2 and 3, in that order.
		TestRunListener loop = new TestRunListenerAdapter()
		{
			public void beforeRun( TestCaseRunner runner, TestCaseRunContext context )
			{
				context.setProperty( "n", 1 );
			}

			public void afterStep( TestCaseRunner runner, TestCaseRunContext context, TestStepResult result )
			{
				results.add( result );
				for( int n = 2; n <= count; n++ )
				{
					context.setProperty( "n", n );
					results.add( result.getTestStep().run( runner, context ) );
				}
			}
		};
		// The listener is removed after the run so that a later runRows call on the same test
		// case, as in the append test, does not stack a second loop.
		testCase.addTestRunListener( loop );
		testCase.run( null, false );
		testCase.removeTestRunListener( loop );
		return results;
	}

	/**
	 * Writes an .xlsx file into dir with one sheet, "People". Each argument becomes one row, split
	 * on commas into string cells from column A; String.split drops trailing empty parts.
	 */
	private File workbook( String name, String... rows ) throws Exception
	{
		File file = new File( dir, name );
		try( Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream( file ) )
		{
			Sheet sheet = workbook.createSheet( "People" );
			for( int r = 0; r < rows.length; r++ )
			{
				Row row = sheet.createRow( r );
				String[] cells = rows[r].split( "," );
				for( int c = 0; c < cells.length; c++ )
					row.createCell( c ).setCellValue( cells[c] );
			}
			workbook.write( out );
		}
		return file;
	}

	/**
	 * Each row of the sheet as its cells' text joined with commas, "" for a missing row.
	 */
	private static List<String> rows( File file, String sheetName ) throws Exception
	{
		List<String> rows = new ArrayList<String>();
		// Opened read-only with no password, so reading does not write the file back.
		try( Workbook workbook = WorkbookFactory.create( file, null, true ) )
		{
			Sheet sheet = workbook.getSheet( sheetName );
			for( int r = 0; r <= sheet.getLastRowNum(); r++ )
			{
				Row row = sheet.getRow( r );
				List<String> cells = new ArrayList<String>();
				// getLastCellNum is one past the last cell index, and a gap in the row formats as
				// "". A missing row skips the loop and adds "".
				for( int c = 0; row != null && c < row.getLastCellNum(); c++ )
					cells.add( new DataFormatter().formatCellValue( row.getCell( c ) ) );
				rows.add( String.join( ",", cells ) );
			}
		}
		return rows;
	}

	private static JButton button( DesktopPanel panel, String text )
	{
		// Returns the first button whose text equals text exactly; get throws if there is none.
		return find( panel.getComponent(), JButton.class ).stream().filter( b -> text.equals( b.getText() ) ).findFirst().get();
	}
}
