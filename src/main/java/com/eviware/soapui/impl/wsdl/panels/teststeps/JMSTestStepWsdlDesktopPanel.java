package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.support.JMSEndpointsComboBoxModel;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestRequest;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestRequestStep;

/**
 * The SOAP request panel used inside a JMS test step, offering JMS endpoints.
 */
public class JMSTestStepWsdlDesktopPanel extends AbstractHttpXmlRequestDesktopPanel<WsdlTestRequestStep, WsdlTestRequest>
{
	public JMSTestStepWsdlDesktopPanel( WsdlTestRequestStep testStep )
	{
		super( testStep, testStep.getTestRequest() );
	}

	@Override
	public void setEndpointsModel( WsdlTestRequest request )
	{
		endpointsModel = new JMSEndpointsComboBoxModel( request );
	}
}
