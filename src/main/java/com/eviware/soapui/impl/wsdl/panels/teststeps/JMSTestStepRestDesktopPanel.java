/*
 * Adapts the REST test request panel for JMS steps: endpoints come from a JMS endpoints combo
 * model, the environments call-out does nothing, and both the request and response editors drop
 * the HTTP headers inspector. Each editor builds its usual inspectors first through the superclass
 * and then removes that one inspector by its ID.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.support.JMSEndpointsComboBoxModel;
import com.eviware.soapui.impl.support.components.ModelItemXmlEditor;
import com.eviware.soapui.impl.support.http.HttpRequestInterface;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequest;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.support.components.Inspector;
import com.eviware.soapui.support.editor.inspectors.httpheaders.HttpHeadersInspector;

public class JMSTestStepRestDesktopPanel extends ProRestTestRequestDesktopPanel {

  public JMSTestStepRestDesktopPanel(RestTestRequestStep modelItem) {
    super(modelItem, null);
  }

  @Override
  public void setEndpointsModel(RestTestRequest restTestRequest) {
    // Replaces the inherited endpointsModel field with a JMS model built from the given request.
    endpointsModel = new JMSEndpointsComboBoxModel(restTestRequest);
  }

  /**
   * Left empty, so this panel shows no environments call-out.
   */
  public void showEnvironmentsCallOut() {
  }

  @Override
  protected ModelItemXmlEditor<?, ?> buildRequestEditor() {
    return new JMSHttpRequestMessageEditor(getRequest());
  }

  @Override
  protected ModelItemXmlEditor<?, ?> buildResponseEditor() {
    return new JMSHttpResponseMessageEditor(getRequest());
  }


  public class JMSHttpRequestMessageEditor extends AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor {

    public JMSHttpRequestMessageEditor(
      HttpRequestInterface<?> httpRequest) {
      super(JMSTestStepRestDesktopPanel.this, httpRequest);
    }

    @Override
    protected void createMissingInspectors() {
      // The superclass runs first so that the headers inspector exists before it is looked up; the
      // null check covers the case where it was never created.
      super.createMissingInspectors();
      Inspector httpHeaderInspector = getInspectorPanel().getInspector(HttpHeadersInspector.INSPECTOR_ID);
      if (httpHeaderInspector != null) {
        getInspectorPanel().removeInspector(httpHeaderInspector);
      }
    }

  }

  public class JMSHttpResponseMessageEditor extends AbstractHttpXmlRequestDesktopPanel.HttpResponseMessageEditor {


    public JMSHttpResponseMessageEditor(
      HttpRequestInterface<?> httpRequest) {
      super(JMSTestStepRestDesktopPanel.this, httpRequest);
    }

    @Override
    protected void createMissingInspectors() {
      // Same order as in the request editor: build the usual inspectors, then remove the HTTP
      // headers inspector if one was created.
      super.createMissingInspectors();
      Inspector httpHeaderInspector = getInspectorPanel().getInspector(HttpHeadersInspector.INSPECTOR_ID);
      if (httpHeaderInspector != null) {
        getInspectorPanel().removeInspector(httpHeaderInspector);
      }

    }
  }


}
