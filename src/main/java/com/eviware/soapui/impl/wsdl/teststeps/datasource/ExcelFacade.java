package com.eviware.soapui.impl.wsdl.teststeps.datasource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads and writes Excel workbooks, in the old binary format (.xls) or the XML format (.xlsx).
 */
public class ExcelFacade
{
	/**
	 * The whole workbook is read into memory, so the file stays untouched and unlocked.
	 */
	public static Workbook readWorkbookFrom( File file ) throws IOException
	{
		try( InputStream in = new FileInputStream( file ) )
		{
			// WorkbookFactory picks the format from the file content, not from its extension, so a
			// misnamed file still loads.
			return WorkbookFactory.create( in );
		}
	}

	/**
	 * A path ending in ".xls" gets a binary workbook; any other path gets an .xlsx workbook.
	 */
	public static Workbook makeEmptyWorkbookFor( String path )
	{
		// The path is lowercased first, so "DATA.XLS" also gets a binary workbook. "data.xlsx"
		// does not end in ".xls" and gets XSSF. The path must not be null.
		return path.toLowerCase().endsWith( ".xls" ) ? new HSSFWorkbook() : new XSSFWorkbook();
	}

	public static void writeWorkbookToFile( Workbook workbook, File file ) throws IOException
	{
		// Resolving to an absolute path first gives a bare name like "out.xlsx" a parent folder
		// instead of null.
		File parent = file.getAbsoluteFile().getParentFile();
		if( parent != null && !parent.exists() && !parent.mkdirs() )
		{
			throw new IOException( "Could not create folder " + parent );
		}
		// An existing file at this path is overwritten.
		try( OutputStream out = new FileOutputStream( file ) )
		{
			workbook.write( out );
		}
	}
}
