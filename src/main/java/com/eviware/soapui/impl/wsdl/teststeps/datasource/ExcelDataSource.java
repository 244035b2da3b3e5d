package com.eviware.soapui.impl.wsdl.teststeps.datasource;

import com.eviware.soapui.support.StringUtils;

import org.apache.poi.ss.util.CellReference;

/**
 * Excel cell reference helpers: a reference such as "B3" names column 1 and row 2 (both 0-based).
 */
public class ExcelDataSource
{
	/**
	 * An empty reference gives row 0.
	 */
	public static int getRow( String cellRef )
	{
		// Math.max keeps a negative row at 0.
		return StringUtils.isNullOrEmpty( cellRef ) ? 0 : Math.max( new CellReference( cellRef.trim() ).getRow(), 0 );
	}

	/**
	 * An empty reference gives column 0.
	 */
	public static int getColumn( String cellRef )
	{
		// Math.max keeps a negative column at 0.
		return StringUtils.isNullOrEmpty( cellRef ) ? 0 : Math.max( new CellReference( cellRef.trim() ).getCol(), 0 );
	}
}
