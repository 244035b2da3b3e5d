// Stand-in for the platform's class SoapUIJasperReportManager: the project report templates (the stand-in keeps none).
package com.eviware.soapui.reporting.engine.jasper;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.io.File;
import java.io.IOException;

public class SoapUIJasperReportManager
{
	private static final SoapUIJasperReportManager instance = new SoapUIJasperReportManager();

	public static SoapUIJasperReportManager getInstance()
	{
		return instance;
	}

	/**
	 * A composite project stores its report templates in a reports folder; the stand-in has no
	 * templates to store, so no folder is laid out.
	 */
	public boolean createReportFileSystemForCompositeProject( File projectDir )
	{
		return false;
	}

	public void saveCompositeReports( WsdlProjectPro project, File projectDir ) throws IOException
	{
	}
}
