// Stand-in for the platform's class WsdlLoadTestPro: a load test with a report script and report parameters.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.LoadTestConfig;
import com.eviware.soapui.config.PropertiesConfig;
import com.eviware.soapui.config.PropertyConfig;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestPropertyHolder;

import java.util.ArrayList;
import java.util.List;

public class WsdlLoadTestPro extends WsdlLoadTest
{
	public WsdlLoadTestPro( WsdlTestCase testCase, LoadTestConfig config )
	{
		super( testCase, config );
	}

	public String getOnReportScript()
	{
		return getConfig().getOnReportScript();
	}

	public void setOnReportScript( String script )
	{
		String old = getOnReportScript();
		getConfig().setOnReportScript( script );
		notifyPropertyChanged( "onReportScript", old, script );
	}

	/**
	 * The parameters handed to the report, kept with the load test.
	 */
	public TestPropertyHolder getReportPapameters()
	{
		return new TestPropertyHolder()
		{
			private PropertiesConfig properties()
			{
				return getConfig().isSetReportParameters() ? getConfig().getReportParameters() : getConfig().addNewReportParameters();
			}

			public String[] getPropertyNames()
			{
				List<String> names = new ArrayList<String>();
				for( PropertyConfig property : properties().getPropertyList() )
					names.add( property.getName() );
				return names.toArray( new String[0] );
			}

			public String getPropertyValue( String name )
			{
				for( PropertyConfig property : properties().getPropertyList() )
					if( property.getName().equals( name ) )
						return property.getValue();
				return null;
			}

			public void setPropertyValue( String name, String value )
			{
				for( PropertyConfig property : properties().getPropertyList() )
					if( property.getName().equals( name ) )
					{
						property.setValue( value );
						return;
					}
				PropertyConfig property = properties().addNewProperty();
				property.setName( name );
				property.setValue( value );
			}
		};
	}
}
