// Stand-in for the platform's class FileExtensionHelper: file filter extensions and names for known file kinds.
package com.eviware.x.impl.swing;

public class FileExtensionHelper
{
	private static final String[] EXCEL_EXTENSIONS = { "xls", "xlsx" };

	public static String[] getExcelFileFilterExtensions()
	{
		return EXCEL_EXTENSIONS.clone();
	}

	public static String getExcelFileFilterName()
	{
		return "Excel Files (*." + String.join( ", *.", EXCEL_EXTENSIONS ) + ")";
	}
}
