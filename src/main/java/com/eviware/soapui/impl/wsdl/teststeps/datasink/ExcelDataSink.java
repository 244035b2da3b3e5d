/*
 * Writes the values of a test step's properties into a spreadsheet, one row per call, using Apache
 * POI, and offers a Swing form to configure it. prepare expands the input and output paths, loads
 * the input workbook or creates an empty one, and places a row/column cursor; each save writes a
 * row at that cursor and moves down; finish can recompute formulas, then writes the workbook to
 * the output file, going through a temp file when input and output paths are equal. The
 * configuration fields are shared by the form listeners, the public setters and XML load/save;
 * while the form exists, the setters go through it so its listeners update the fields. A dialog
 * can replace the step's properties with the cell values of a chosen row of the input workbook.
 */
package com.eviware.soapui.impl.wsdl.teststeps.datasink;

import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.impl.wsdl.support.ExternalDependency;
import com.eviware.soapui.impl.wsdl.support.PathPropertyExternalDependency;
import com.eviware.soapui.impl.wsdl.teststeps.SimplePathPropertySupport;
import com.eviware.soapui.impl.wsdl.teststeps.datasource.ExcelDataSource;
import com.eviware.soapui.impl.wsdl.teststeps.datasource.ExcelFacade;
import com.eviware.soapui.model.propertyexpansion.DefaultPropertyExpansionContext;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.model.propertyexpansion.PropertyExpansion;
import com.eviware.soapui.model.propertyexpansion.PropertyExpansionUtils;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.support.DocumentListenerAdapter;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.FileFormComponent;
import com.eviware.soapui.support.components.SimpleForm;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionUI;
import com.eviware.soapui.support.resolver.ResolveContext;
import com.eviware.soapui.support.types.StringToStringMap;
import com.eviware.soapui.support.xml.XmlObjectConfigurationBuilder;
import com.eviware.soapui.support.xml.XmlObjectConfigurationReader;
import com.eviware.x.impl.swing.FileExtensionHelper;
import com.welvitro.ready.core.Logging;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.apache.commons.io.FileUtils;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration fields (paths, worksheet, start cell, flags) persist through load/save; workbook,
 * sheet, cursor and file fields are per-run state that prepare sets and finish consumes.
 */
public class ExcelDataSink extends AbstractDataSink {
	public static final MessageSupport messages = MessageSupport.getMessages( ExcelDataSink.class );
	private static final Logger log = LoggerFactory.getLogger( ExcelDataSink.class );
	public final static String TYPE = "Excel";

	/**
	 * Names of components inside the SimpleForm; listeners and setters read and write form values
	 * by these names, so each must stay unique in the form.
	 */
	private static final String fileKey = "File";
	private static final String outFileKey = "Out File";
	private static final String worksheetKey = "Worksheet";
	private static final String appendKey = "Append";
	private static final String startCellLabel = "Start at Cell";
	private static final String evaluateFormulasLabel = "Evaluate formulas";
	private static final String regeneratePropertiesLabel = "(Re)Generate Properties";
	private static final String insertRowLabel = "Insert row number";

	/**
	 * Element names in the step's XML configuration; load falls back to its defaults for any
	 * element it cannot find under these names.
	 */
	private static final String fileSettingName = "file";
	private static final String outFileSettingName = "outfile";
	private static final String worksheetSettingName = "worksheet";
	private static final String appendSettingName = "append";
	private static final String cellSettingName = "cell";
	private static final String evaluateFormulasSettingName = "evaluateFormulas";

	/**
	 * Assigned each time the properties dialog builds its content.
	 */
	JTextField insertRowField;

	private JPanel panel;
	private SimplePathPropertySupport filePathSupport;
	private SimplePathPropertySupport outFilePathSupport;
	private String worksheetName;
	private boolean append;
	private String startCell;
	private boolean evaluateFormulas;

	/**
	 * Zero-based index of the next row to write, and the column offset of the first property; save
	 * writes property i at column currentColumn + i and then increments currentRow.
	 */
	private int currentRow;
	private int currentColumn;

	private SimpleForm form;

	/**
	 * Set by prepare; while workbook is null, save writes nothing and returns false, and finish
	 * writes only when both workbook and sheet are set.
	 */
	private Workbook workbook;
	private Sheet sheet;
	/**
	 * tempFile is non-null only when the output path equals the input path; finish always deletes
	 * it and clears the field.
	 */
	private File tempFile;
	private File sourceFile;

	private SimpleDialog propertiesDialog;
	private SimpleForm insertRowForm;
	private int insertRowIndex;
	/**
	 * Expanded input path seen by the last prepare, or null without an input; save compares it
	 * with a fresh expansion to detect a changed input file.
	 */
	private String lastSourcePath;
	private File outFile;

	public ExcelDataSink() {
		super( TYPE, messages.get( "Excel.datasink.description" ) );
	}

	/**
	 * Must run before save. Both paths are expanded against the run context, so they can differ
	 * between runs. Without an output path it always throws, either when the input is set but the
	 * output is not, or in the final else. Example: input "data.xlsx" and output "data.xlsx"
	 * create a temp file with suffix ".xlsx", and finish later copies it over data.xlsx.
	 */
	@Override
	public void prepare( TestCaseRunner runner, TestCaseRunContext context ) throws Exception {
		String path = filePathSupport.expand( context );
		String outPath = outFilePathSupport.expand( context );

		// The local workbook shadows the field; the field is only assigned after the output file
		// passes the writability check.
		Workbook workbook = null;
		tempFile = null;
		sourceFile = null;
		if( StringUtils.hasContent( path ) ) {
			sourceFile = new File( path );
			lastSourcePath = path;
			workbook = ExcelFacade.readWorkbookFrom( sourceFile );
		}
		else {
			lastSourcePath = null;
		}
		// if source file not empty and out path not set or same as source
		if( sourceFile != null && ( StringUtils.isNullOrEmpty( outPath ) || path.equals( outPath ) ) ) {
			// A source is set but no output path, so there is nowhere to write and no temp file is
			// created.
			if( StringUtils.isNullOrEmpty( outPath ) ) {
				throw new Exception( messages.get( "ExcelDataSink.OutFileNotSpecifiedError" ) );
			}
			// output is the source file itself, so write through a temp file
			tempFile = File.createTempFile( "tempexceldatasink", outPath.substring( outPath.lastIndexOf( '.' ) ) );
		}
		if( StringUtils.hasContent( outPath ) ) {
			outFile = new File( outPath );
			if( outFile.exists() && !outFile.canWrite() ) {
				throw new IOException( MessageFormat.format( messages.get( "data.sink.cannot.write.to.output.file" ), outPath ) );
			}

			// Without an input file, the run starts from an empty workbook made for the output
			// path.
			this.workbook = ( workbook != null ) ? workbook : ExcelFacade.makeEmptyWorkbookFor( outPath );
			// Cleared so a sheet from an earlier run is not reused; with an empty worksheet name
			// it stays null, and the first save picks or creates a sheet named after the step.
			sheet = null;
			if( !StringUtils.isNullOrEmpty( worksheetName ) ) {
				sheet = findSheet( PropertyExpander.expandProperties( context, worksheetName ) );
			}
			// Append applies only when the sheet already exists here; otherwise the start cell is
			// used now, and save places the cursor again once it finds or creates the sheet.
			if( append && sheet != null ) {
				startAfterLastRow();
			}
			else {
				applyStartCell( context );
			}
		}
		else {
			throw new Exception( messages.get( "missing.valid.in.out.file.parameters" ) );
		}
	}

	/**
	 * Scans every sheet and returns the first match or null; it reads the workbook field, so it
	 * can only run after prepare has set it.
	 */
	private Sheet findSheet( String sheetName ) {
		// sheet names are matched case-insensitively
		for( int s = 0; s < workbook.getNumberOfSheets(); s++ ) {
			Sheet sheet = workbook.getSheetAt( s );
			if( sheet.getSheetName().equalsIgnoreCase( sheetName ) ) {
				return sheet;
			}
		}

		return null;
	}

	/**
	 * Writes one row from the given values. If the input path now expands differently, finish
	 * writes out the current workbook and prepare loads the new input, resetting sheet and cursor
	 * before this row is written.
	 */
	@Override
	public boolean save( TestCaseRunner runner, TestCaseRunContext context, StringToStringMap values ) throws Exception {
		if( workbook == null ) {
			return false;
		}

		if( lastSourcePath != null ) {
			String path = filePathSupport.expand( context );
			if( StringUtils.hasContent( path ) ) {
				if( !lastSourcePath.equals( path ) ) {
					// source file path changed since prepare, so start over with the new file
					this.finish( runner, context );
					this.prepare( runner, context );
				}
			}
		}

		// The worksheet name is expanded on every call, so one run can write to several sheets; an
		// empty result falls back to the step's name.
		String sheetName = PropertyExpander.expandProperties( context, worksheetName );
		if( !StringUtils.hasContent( sheetName ) ) {
			sheetName = getDataSinkStep().getName();
		}
		// Sheets are compared by reference. Example: the name expands to "A", then "B" → the
		// second call finds or creates B and resets the cursor; switching back to A places it
		// again, after A's last row when appending, otherwise at the start cell.
		if( sheet == null || sheet != findSheet( sheetName ) ) {
			sheet = findSheet( sheetName );
			if( sheet == null ) {
				sheet = workbook.createSheet( sheetName );
			}

			if( append ) {
				startAfterLastRow();
			}
			else {
				applyStartCell( context );
			}
		}

		// getRow can return null for an index within range that was never created, so the null
		// check below also creates that row.
		Row row = ( currentRow <= sheet.getLastRowNum() ) ? sheet.getRow( currentRow ) : sheet.createRow( currentRow );
		if( row == null ) {
			row = sheet.createRow( currentRow );
		}

		// Column order follows the step's property order; with start cell column offset 2, the
		// first property goes to column index 2, the second to 3.
		String[] propertyNames = getDataSinkStep().getPropertyNames();
		for( int i = 0; i < propertyNames.length; i++ ) {
			String value = values.get( propertyNames[ i ] );
			// make sure we truncate values to maximum Excel Cell contents length of 32767
			if( value != null && value.length() > SpreadsheetVersion.EXCEL2007.getMaxTextLength() ) {
				log.warn( "Excel DataSink [" + getDataSinkStep().getName() + "]: truncating value in row " + ( currentRow + 1 ) + " from length [" + value.length() + "]" );
				value = value.substring( 0, SpreadsheetVersion.EXCEL2007.getMaxTextLength() );
			}
			row.createCell( currentColumn + i ).setCellValue( value );
		}
		currentRow++;

		return true;
	}

	/**
	 * Example: a sheet with rows 0..9 gives currentRow 10, and a sheet without rows gives 0. The
	 * column resets to 0, so appended rows ignore the start cell.
	 */
	private void startAfterLastRow() {
		// continue after the last row, or at the top of a sheet without rows
		currentRow = sheet.getPhysicalNumberOfRows() > 0 ? sheet.getLastRowNum() + 1 : 0;
		currentColumn = 0;
	}

	/**
	 * When the expanded reference is empty, currentRow and currentColumn keep whatever values they
	 * had from an earlier run or sheet.
	 */
	private void applyStartCell( TestCaseRunContext context ) {
		String cellRef = PropertyExpander.expandProperties( context, startCell );

		if( StringUtils.hasContent( cellRef ) ) {
			currentRow = ExcelDataSource.getRow( cellRef );
			currentColumn = ExcelDataSource.getColumn( cellRef );
		}
	}

	/**
	 * Writes only when save selected a sheet; with an empty worksheet name and no saves, nothing
	 * is written. Failures are logged, not thrown, and clear sourceFile; the finally block deletes
	 * the temp file either way.
	 */
	@Override
	public void finish( TestCaseRunner runner, TestCaseRunContext context ) {
		super.finish( runner, context );

		evaluateWorkbookFormulas();

		try {
			if( workbook != null && sheet != null ) {
				// The whole workbook is written to the temp file first, so the output file is
				// replaced only by a fully written copy.
				if( tempFile != null && sourceFile != null ) {
					// write to the temp file first, then copy it over the output file
					ExcelFacade.writeWorkbookToFile( workbook, tempFile );
					FileUtils.copyFile( tempFile, outFile );
				}
				else {
					ExcelFacade.writeWorkbookToFile( workbook, outFile );
				}
				workbook.close();
			}
		} catch( Throwable t ) {
			Logging.logError( t );
			sourceFile = null;
		} finally {
			if( tempFile != null ) {
				try {
					if( !tempFile.delete() ) {
						log.warn( MessageFormat.format( messages.get( "could.not.delete.temporary.file" ), tempFile ) );
					}
				} catch( SecurityException ex ) {
					Logging.logError( ex );
				}
				tempFile = null;
			}
		}
	}

	/**
	 * Recomputes every formula cell in the workbook before it is written, so the saved file holds
	 * results based on the rows just added.
	 */
	private void evaluateWorkbookFormulas() {
		if( evaluateFormulas && workbook != null ) {
			CreationHelper creationHelper = workbook.getCreationHelper();
			FormulaEvaluator evaluator = creationHelper.createFormulaEvaluator();
			evaluator.evaluateAll();
		}
	}

	/**
	 * Builds the form once and caches it. Each listener copies its component's value into the
	 * matching field and calls saveConfig on every edit. The two checkboxes take their initial
	 * state from the append and evaluateFormulas fields; the text fields are filled at the end,
	 * after their listeners are attached.
	 */
	@Override
	public JComponent getComponent() {
		if( panel == null ) {
			panel = new JPanel( new BorderLayout() );

			form = new SimpleForm();

			form.addSpace( 5 );

			FileFormComponent component = new FileFormComponent( messages.get( "ExcelDataSink.FileToRead" ),
					FileExtensionHelper.getExcelFileFilterExtensions(), FileExtensionHelper.getExcelFileFilterName() );
			component.setModelItem( getDataSinkStep() );
			// Fires on every document change, so the stored path follows each keystroke.
			component.getTextField().getDocument().addDocumentListener( new DocumentListenerAdapter() {
				@Override
				public void update( Document document ) {
					filePathSupport.set( form.getComponentValue( fileKey ) );
					saveConfig();
				}
			} );
			PropertyExpansionUI.addGetDataMenuItem( component.getTextField(), getDataSinkStep() );
			form.append( fileKey, component );

			FileFormComponent outFileComponent = new FileFormComponent( messages.get( "ExcelDataSink.FileToWrite" ),
					FileExtensionHelper.getExcelFileFilterExtensions(), FileExtensionHelper.getExcelFileFilterName() );
			outFileComponent.setModelItem( getDataSinkStep() );
			outFileComponent.getTextField().getDocument().addDocumentListener( new DocumentListenerAdapter() {
				@Override
				public void update( Document document ) {
					outFilePathSupport.set( form.getComponentValue( outFileKey ) );
					saveConfig();
				}
			} );
			PropertyExpansionUI.addGetDataMenuItem( outFileComponent.getTextField(), getDataSinkStep() );
			form.append( outFileKey, outFileComponent );

			JTextField field = form.appendTextField( worksheetKey, messages.get( "ExcelDataSink.Worksheet.Field" ) );
			PropertyExpansionUI.addGetDataMenuItem( field, getDataSinkStep() );
			field.getDocument().addDocumentListener( new DocumentListenerAdapter() {
				@Override
				public void update( Document document ) {
					worksheetName = form.getComponentValue( worksheetKey );
					saveConfig();
				}
			} );

			// Disables the start cell field while append is selected, because append mode starts
			// after the sheet's last row.
			form.appendCheckBox( appendKey, messages.get( "ExcelDataSink.AppendData.Field" ), append ).addItemListener( ( event ) -> {
				append = ( ( JCheckBox )event.getSource() ).isSelected();
				saveConfig();
				form.getComponent( startCellLabel ).setEnabled( !append );
			} );

			JTextField startCellField = form.appendTextField( startCellLabel, messages.get( "ExcelDataSink.StartCell.Field" ) );
			startCellField.setColumns( 5 );
			PropertyExpansionUI.addGetDataMenuItem( startCellField, getDataSinkStep() );
			startCellField.getDocument().addDocumentListener( new DocumentListenerAdapter() {
				@Override
				public void update( Document document ) {
					startCell = form.getComponentValue( startCellLabel );
					saveConfig();
				}
			} );
			startCellField.setEnabled( !append );

			form.appendCheckBox( evaluateFormulasLabel , messages.get( "ExcelDataSink.EvaluateFormulas.CheckBox" ), evaluateFormulas ).addItemListener( (event ) -> {
				evaluateFormulas = ( ( JCheckBox ) event.getSource() ).isSelected();
				saveConfig();
			} );

			form.appendButton( regeneratePropertiesLabel, messages.get( "ExcelDataSink.AddProperties.Button" ) )
					.setAction( new ManagePropertiesAction() );

			// Setting these values fires the listeners above, which store the same values back and
			// save the config.
			form.setComponentValue( fileKey, filePathSupport.getPropertyValue() );
			form.setComponentValue( outFileKey, outFilePathSupport.getPropertyValue() );
			form.setComponentValue( worksheetKey, worksheetName );
			form.setComponentValue( startCellLabel, startCell );

			panel.add( new JScrollPane( form.getPanel() ) );
		}
		return panel;
	}

	/**
	 * The two path supports are created on the first load only. Their notifyUpdate pushes a new
	 * value into the open form, whose listener saves it, or saves directly when no form exists.
	 * Defaults: empty paths and worksheet, start cell "A1", both flags off.
	 */
	@Override
	protected void load( XmlObjectConfigurationReader reader ) {
		if( filePathSupport == null ) {
			filePathSupport = new SimplePathPropertySupport( getDataSinkStep() ) {
				@Override
				protected void notifyUpdate( String value, String oldvalue ) {
					// may not have a UI open
					if( form != null ) {
						form.setComponentValue( fileKey, value );
					}
					else {
						saveConfig();
					}
				}
			};

			outFilePathSupport = new SimplePathPropertySupport( getDataSinkStep() ) {
				@Override
				protected void notifyUpdate( String value, String oldvalue ) {
					if( form != null ) {
						form.setComponentValue( outFileKey, value );
					}
					else {
						saveConfig();
					}
				}
			};
		}

		filePathSupport.setPropertyValue( reader.readString( fileSettingName, "" ) );
		outFilePathSupport.setPropertyValue( reader.readString( outFileSettingName, "" ) );
		worksheetName = reader.readString( worksheetSettingName, "" );
		startCell = reader.readString( cellSettingName, "A1" );
		evaluateFormulas = reader.readBoolean( evaluateFormulasSettingName, false );
		append = reader.readBoolean( appendSettingName, false );
	}

	/**
	 * Writes the same six settings that load reads, under the same element names.
	 */
	@Override
	protected void save( XmlObjectConfigurationBuilder builder ) {
		builder.add( fileSettingName, filePathSupport.getPropertyValue() );
		builder.add( outFileSettingName, outFilePathSupport.getPropertyValue() );
		builder.add( worksheetSettingName, worksheetName );
		builder.add( cellSettingName, startCell );
		builder.add( evaluateFormulasSettingName, evaluateFormulas );
		builder.add( appendSettingName, append );
	}

	/**
	 * The names match this class's accessors getFileName, getOutFileName, getWorksheet and
	 * getStartCell; evaluateFormulas and append are not scanned for expansions.
	 */
	@Override
	public PropertyExpansion[] getPropertyExpansions() {
		List<PropertyExpansion> result = new ArrayList<PropertyExpansion>();

		result.addAll( PropertyExpansionUtils.extractPropertyExpansions( getDataSinkStep(), this, "fileName" ) );
		result.addAll( PropertyExpansionUtils.extractPropertyExpansions( getDataSinkStep(), this, "outFileName" ) );
		result.addAll( PropertyExpansionUtils.extractPropertyExpansions( getDataSinkStep(), this, "worksheet" ) );
		result.addAll( PropertyExpansionUtils.extractPropertyExpansions( getDataSinkStep(), this, "startCell" ) );

		return result.toArray( new PropertyExpansion[ result.size() ] );
	}

	/**
	 * Asks the resolve context to report the input and output files when they cannot be found.
	 */
	@Override
	public void resolve( ResolveContext<?> context ) {
		super.resolve( context );

		filePathSupport.resolveFile( context, messages.get( "ExcelDataSink.Error.MissingExcelFile" ), null, null, true );
		outFilePathSupport.resolveFile( context, messages.get( "ExcelDataSink.Error.MissingExcelOutputFile" ), null, null, true );
	}

	@Override
	public void addExternalDependency( List<ExternalDependency> result ) {
		result.add( new PathPropertyExternalDependency( filePathSupport ) );
		result.add( new PathPropertyExternalDependency( outFilePathSupport ) );
	}

	/**
	 * Expands without a run context, unlike prepare.
	 */
	public String getFileName() {
		return filePathSupport.expand();
	}

	/**
	 * With the form open, the value goes into the form and its listener updates the field and
	 * saves; otherwise the field is set and saved directly. The other setters below follow the
	 * same pattern.
	 */
	public void setFileName( String fileName ) {
		if( form != null ) {
			form.setComponentValue( fileKey, fileName );
		}
		else {
			filePathSupport.set( fileName );
			saveConfig();
		}
	}

	public String getOutFileName() {
		return outFilePathSupport.expand();
	}

	public void setOutFileName( String outFileName ) {
		if( form != null ) {
			form.setComponentValue( outFileKey, outFileName );
		}
		else {
			outFilePathSupport.set( outFileName );
			saveConfig();
		}
	}

	public String getStartCell() {
		return startCell;
	}

	public void setStartCell( String startCell ) {
		if( form != null ) {
			form.setComponentValue( startCellLabel, startCell );
		}
		else {
			this.startCell = startCell;
			saveConfig();
		}
	}

	public String getWorksheet() {
		return worksheetName;
	}

	public void setWorksheet( String worksheetName ) {
		if( form != null ) {
			form.setComponentValue( worksheetKey, worksheetName );
		}
		else {
			this.worksheetName = worksheetName;
			saveConfig();
		}
	}

	public boolean getEvaluateFormulas() {
		return evaluateFormulas;
	}

	/**
	 * The checkbox is set from the text "true" or "false".
	 */
	public void setEvaluateFormulas( boolean evaluateFormulas ) {
		if( form != null ) {
			form.setComponentValue( evaluateFormulasLabel, Boolean.toString( evaluateFormulas ) );
		}
		else {
			this.evaluateFormulas = evaluateFormulas;
			saveConfig();
		}
	}

	public boolean getAppend() {
		return append;
	}

	public void setAppend( boolean append ) {
		if( form != null ) {
			form.setComponentValue( appendKey, Boolean.toString( append ) );
		}
		else {
			this.append = append;
			saveConfig();
		}
	}

	/**
	 * Bound to the regenerate button; it opens the dialog that renames the step's properties after
	 * a spreadsheet row.
	 */
	public class ManagePropertiesAction extends AbstractAction {
		public ManagePropertiesAction() {
			putValue( SMALL_ICON, UISupport.createImageIcon( "/start.png" ) );
			putValue( SHORT_DESCRIPTION, messages.get( "use.a.wizard.to.add.remove.properties.action.description" ) );
		}

		@Override
		public void actionPerformed( ActionEvent e ) {
			showPropertiesWizard();
		}
	}

	/**
	 * Refuses to open the dialog while the input path expands to an empty value.
	 */
	private void showPropertiesWizard() {
		if( StringUtils.isNullOrEmpty( filePathSupport.expand() ) ) {
			UISupport.showErrorMessage( messages.get( "file.name.is.missing" ) );
		}
		else {
			buildPropertiesDialog();
			propertiesDialog.setVisible( true );
		}
	}

	/**
	 * Builds a new dialog on each call and replaces the previous one. It reads the input workbook,
	 * which must already exist; the output file plays no part.
	 */
	private void buildPropertiesDialog() {
		propertiesDialog = new SimpleDialog( messages.get( "manage.properties.caption" ),
				messages.get( "properties.will.be.named.after.cell.values.in.the.row.you.insert" ), null, true ) {
			@Override
			protected Component buildContent() {
				insertRowForm = new SimpleForm();
				insertRowForm.addSpace( 5 );

				insertRowField = insertRowForm.appendTextField( insertRowLabel,
						messages.get( "insert.row.number.whose.column.values.will.name.the.properties" ) );

				insertRowField.setColumns( 5 );
				PropertyExpansionUI.addGetDataMenuItem( insertRowField, getDataSinkStep() );

				return insertRowForm.getPanel();
			}

			@Override
			protected boolean handleCancel() {
				return true;
			}

			// Returns false on every validation error; exceptions, including a non-numeric row
			// number from parseInt, are shown and also return false.
			@Override
			protected boolean handleOk() {
				try {
					DefaultPropertyExpansionContext context = new DefaultPropertyExpansionContext( getDataSinkStep().getModelItem() );
					String filePath = filePathSupport.expand();
					if( StringUtils.isNullOrEmpty( filePath ) ) {
						throw new Exception( messages.get( "file.is.missing.exception.message" ) );
					}

					Sheet sheet;
					Workbook workbook = ExcelFacade.readWorkbookFrom( new File( filePath ) );
					// Uses the first sheet unless a worksheet is named. The lookup here is
					// exact-name getSheet, unlike the case-insensitive findSheet used when
					// writing.
					sheet = workbook.getSheetAt( 0 );
					if( !StringUtils.isNullOrEmpty( worksheetName ) ) {
						String sheetName = PropertyExpander.expandProperties( context, worksheetName );
						sheet = workbook.getSheet( sheetName );
						if( sheet == null ) {
							throw new Exception( MessageFormat.format( messages.get( "missing.sheet.0.in.workbook.exception.message" ),
									sheetName, filePath ) );
						}
					}

					// Only the column part of the start cell matters here; it decides which cells
					// of the chosen row are used.
					int column = ExcelDataSource.getColumn( PropertyExpander.expandProperties( context, startCell ) );

					String insertRowValue = insertRowForm.getComponentValue( insertRowLabel );

					if( StringUtils.isNullOrEmpty( insertRowValue ) ) {
						UISupport.showErrorMessage( messages.get( "please.insert.row.number.error.message" ) );
						return false;
					}

					// The user enters a one-based row number. Example: "3" → index 2; "0" gives -1
					// and is rejected below.
					insertRowIndex = Integer.parseInt( insertRowValue ) - 1;

					if( insertRowIndex < 0 ) {
						UISupport.showErrorMessage( messages.get( "inserted.row.number.must.be.greater.than.0.error.message" ) );
						return false;
					}

					// An index past the last row is rejected before any existing property is
					// removed.
					if( sheet.getLastRowNum() < insertRowIndex ) {
						UISupport.showErrorMessage( messages.get( "inserted.row.number.is.greater.than.the.number.of.rows.in.the.sheet.error.message" ) );
						return false;
					}

					Row row = sheet.getRow( insertRowIndex );
					if( row == null ) {
						UISupport.showErrorMessage( String.format( messages.get( "ExcelDataSink.Error.EmptyRow" ), insertRowValue ) );
						return false;
					}

					// remove existing properties, once the row is known to be valid
					for( String propertyName : getDataSinkStep().getPropertyNames() ) {
						getDataSinkStep().removeProperty( propertyName );
					}

					// getLastCellNum is one past the last cell index, so cells from index column
					// up to the end become properties in order. Example: column 2 with cells 0..4
					// → three properties from cells 2, 3 and 4. A missing cell gives a property
					// named "".
					for( int i = 0; i < row.getLastCellNum(); i++ ) {
						if( i > column - 1 ) {
							Cell cell = row.getCell( i );
							String value = cell == null ? "" : cell.getStringCellValue();
							getDataSinkStep().addProperty( value );
						}
					}

					return true;
				} catch( Exception e ) {
					UISupport.showErrorMessage( e );
					return false;
				}
			}
		};

		// With DO_NOTHING_ON_CLOSE and an empty windowClosing, the window's close button neither
		// hides nor disposes the dialog.
		propertiesDialog.setSize( 400, 200 );
		propertiesDialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
		propertiesDialog.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent e ) {
			}
		} );
	}
}
