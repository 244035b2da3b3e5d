/*
 * Wraps the request step inside a JMS test step in either a WSDL or a REST request panel, chosen
 * by the request step's type, and returns that panel as its component. It listens to the inner
 * test request's submits so that each submit context carries the JMS step under "JMS_TEST_STEP".
 * Property changes and close are forwarded to the inner panel, and release unregisters the submit
 * listener.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.support.panels.AbstractHttpRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.teststeps.JMSTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.model.iface.SubmitListener;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

public class JMSTestStepDesktopPanel extends ModelItemDesktopPanel<JMSTestStep> implements SubmitListener {

    private AbstractHttpRequestDesktopPanel restOrWsdlPanel;

    public JMSTestStepDesktopPanel(JMSTestStep step) {
        super(step);
        WsdlTestStep testRequestStep = step.getRequestStep();

        // For any other request step type, no listener is added and restOrWsdlPanel stays null.
        if (testRequestStep instanceof WsdlTestRequestStep) {
            final WsdlTestRequestStep requestStep = (WsdlTestRequestStep) testRequestStep;
            requestStep.getTestRequest().addSubmitListener(this);
            this.restOrWsdlPanel = new JMSTestStepWsdlDesktopPanel(requestStep);
        } else if (testRequestStep instanceof RestTestRequestStep) {
            final RestTestRequestStep restRequestStep = (RestTestRequestStep) testRequestStep;
            restRequestStep.getTestRequest().addSubmitListener(this);
            this.restOrWsdlPanel = new JMSTestStepRestDesktopPanel(restRequestStep);
        }

    }

    @Override
    public JComponent getComponent() {
        return restOrWsdlPanel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if (restOrWsdlPanel != null) {
            restOrWsdlPanel.propertyChange(evt);
        }
    }

    @Override
    public boolean onClose(boolean canCancel) {
        super.onClose(canCancel);
        // The superclass result is ignored, so the inner panel alone decides whether closing goes
        // ahead.
        return restOrWsdlPanel.onClose(canCancel);
    }

    @Override
    protected boolean release() {
        if (restOrWsdlPanel != null) {
            restOrWsdlPanel.getRequest().removeSubmitListener(this);
        }
        return super.release();
    }

    @Override
    public boolean beforeSubmit(Submit submit, SubmitContext context) {
        // Stores the JMS step in the submit context before each submit of the inner request.
        context.setProperty("JMS_TEST_STEP", getModelItem());
        return true;
    }

    @Override
    public void afterSubmit(Submit submit, SubmitContext context) {

    }
}
