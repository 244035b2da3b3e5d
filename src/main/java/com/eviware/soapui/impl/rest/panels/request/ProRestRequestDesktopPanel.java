/*
 * Builds the REST request editor panel with extra editing features on top of its parent panel.
 * When a trial license exists and either test-case hint is enabled, the constructor attaches a
 * hint component to request submits. Building the request editor makes the header and parameter
 * tables accept dropped test properties, and ties the form view to the content document. The
 * endpoint combo is filtered and refreshed whenever the project switches environment. release()
 * detaches every listener this panel registered before handing off to the parent's release.
 */
package com.eviware.soapui.impl.rest.panels.request;

import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.panels.request.views.content.RestRequestContentView;
import com.eviware.soapui.impl.support.EndpointsComboBoxModelPro;
import com.eviware.soapui.impl.support.FilteredEndpointsComboBoxModel;
import com.eviware.soapui.impl.support.ProFeatureHint;
import com.eviware.soapui.impl.support.ProFeatureHintRequestListener;
import com.eviware.soapui.impl.support.RequestHintComponent;
import com.eviware.soapui.impl.support.components.ModelItemXmlEditor;
import com.eviware.soapui.impl.support.components.NonManualJmsEndpointFilter;
import com.eviware.soapui.impl.support.http.HttpRequestContentView;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.project.ProjectListener;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.dnd.JTableTestPropertyDropTarget;
import com.eviware.soapui.support.editor.EditorView;
import com.eviware.soapui.support.editor.inspectors.httpheaders.HttpHeadersInspector;
import com.eviware.soapui.support.editor.views.xml.form2.FormEditorView;
import com.eviware.soapui.support.editor.views.xml.form2.FormViewRebuilder;
import com.eviware.soapui.support.editor.views.xml.form2.model.FormEditorModel;
import com.eviware.soapui.support.editor.views.xml.form2.support.ModelItemFormEditorModel;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;

public class ProRestRequestDesktopPanel extends RestRequestDesktopPanel {
    /**
     * Kept so release() can remove the same listener instance it added to the project in
     * buildEndpointComponent().
     */
    private ProjectListener projectListener;
    /**
     * Set only in buildEndpointComponent(); release() checks it for null because that method may
     * never have run.
     */
    private WsdlProjectPro project;
    /**
     * Created only when the editor has a FormEditorView, so release() must null-check it before
     * unregistering.
     */
    private FormViewRebuilder formViewRebuilder;
    private JButton actionButton;
    /**
     * Stays null unless the constructor's trial-license and hint conditions held; release() relies
     * on that null to skip the cleanup.
     */
    private ProFeatureHintRequestListener hintListener;
    private RequestHintComponent hintComponent;
    private static final MessageSupport messages = MessageSupport.getMessages(ProRestRequestDesktopPanel.class);

    private LicenseManagerServiceFactory licenseServiceFactory;

    public ProRestRequestDesktopPanel(RestRequest request, LicenseManagerServiceFactory licenseServiceFactory) {
        super(request);
        this.licenseServiceFactory = licenseServiceFactory;
        // Hints are wired only when a trial license exists and at least one of the two test-case
        // hints is enabled; otherwise no submit listener is registered at all.
        if (hasTrialLicense() && (ProFeatureHint.TEST_CASE_WHEN_SERIES_OF_REQUESTS.isEnabled() || ProFeatureHint.TEST_CASE_WHEN_DIFFERENT_PARAMETERS.isEnabled())) {
            hintComponent = new RequestHintComponent(getModelItem());
            hintListener = new ProFeatureHintRequestListener(request, hintComponent);
            ((RestRequestInterface) getRequest()).addSubmitListener(hintListener);
        }
    }

    /**
     * Asks the license service for the SoapUI Pro module whether a trial license is present.
     */
    private boolean hasTrialLicense() {
        return LicenseUtil.trialLicenseExists(licenseServiceFactory.getLicenseManagerServiceForModule(LicensedModule.SoapUIPro));
    }

    @Override
    protected ModelItemXmlEditor<?, ?> buildRequestEditor() {
        ModelItemXmlEditor<?, ?> editor = super.buildRequestEditor();

        // The inspector can be absent from the editor, so the drop target is only attached when
        // the lookup returns non-null.
        HttpHeadersInspector inspector = (HttpHeadersInspector) editor.getInspector(HttpHeadersInspector.INSPECTOR_ID);
        if (inspector != null) {
            JTable headersTable = inspector.getHeadersTable();
            // ACTION_REFERENCE lets test properties dragged onto the headers table be inserted as
            // references rather than copied or moved values.
            new DropTarget(headersTable, new JTableTestPropertyDropTarget(getRequest(), headersTable))
                    .setDefaultActions(DnDConstants.ACTION_REFERENCE);
        }

        RestRequestContentView contentView = (RestRequestContentView) editor.getView(HttpRequestContentView.VIEW_ID);

        if (contentView != null) {
            JTable paramsTable = contentView.getParamsTable().getParamsTable();
            new DropTarget(paramsTable, new JTableTestPropertyDropTarget(getRequest(), paramsTable))
                    .setDefaultActions(DnDConstants.ACTION_REFERENCE);
        }

        // The instanceof check also guards against a null view.
        EditorView<?> formView = editor.getView(FormEditorView.VIEW_ID);
        if (formView instanceof FormEditorView) {
            FormEditorView formEditorView = (FormEditorView) formView;
            // Gives the form view the same document as the content view, so edits in either view
            // act on one request body.
            formEditorView.setRequestDocument(
                    contentView.getDocument());

            FormEditorModel editorModel = formEditorView.getEditorModel();

            if (editorModel instanceof ModelItemFormEditorModel) {
                ((ModelItemFormEditorModel) editorModel).setDefaultAction(getRunAction());
            }

            // The rebuilder listens for test-property changes on the request so the form view can
            // be rebuilt; release() unregisters it.
            formViewRebuilder = new FormViewRebuilder(formEditorView);
            getRequest().addTestPropertyListener(formViewRebuilder);
        }

        return editor;
    }

    @Override
    protected void init(RestRequestInterface request) {
        super.init(request);
    }

    @Override
    public void setEndpointsModel(RestRequestInterface request) {
        // Replaces the parent's endpoint model with one that filters the request's endpoints
        // through a non-manual JMS endpoint filter.
        endpointsModel = new FilteredEndpointsComboBoxModel(request,
                new NonManualJmsEndpointFilter());
    }

    @Override
    protected JComponent buildEndpointComponent() {
        JComboBox<?> endpointCombo = (JComboBox<?>) super.buildEndpointComponent();
        // The project is reached through operation, interface and project, and is assumed to be a
        // WsdlProjectPro.
        project = (WsdlProjectPro) getRequest().getOperation().getInterface().getProject();
        enableEndpointCombo(endpointCombo, project);
        // After an environment switch the combo model is refreshed and the combo's enabled state
        // recomputed, so the endpoint list follows the active environment.
        projectListener = new ProjectListenerAdapter() {
            @Override
            public void environmentSwitched(Environment env) {
                ((EndpointsComboBoxModelPro) endpointCombo.getModel()).refresh();
                enableEndpointCombo(endpointCombo, project);
            }
        };
        project.addProjectListener(projectListener);
        return endpointCombo;
    }

    @Override
    protected JComponent buildFooter() {
        // Wraps the parent footer in a panel that adds a localized "learn about" link pointing to
        // the request help page.
        return UISupport.createPanelWithLearnAboutLink(super.buildFooter(), UISupport
                .createLabelLink("/projects/ui/request/about.html",
                        messages.get("ProRestRequestDesktopPanel.Form.LearnAbout")));
    }

    @Override
    protected boolean release() {

        // Listeners are removed before super.release() so the project and request no longer call
        // back into a released panel.
        if (project != null) {
            project.removeProjectListener(projectListener);
        }

        RestRequestInterface request = getRequest();
        if (request != null && formViewRebuilder != null) {
            request.removeTestPropertyListener(formViewRebuilder);
        }
        // The hint listener is released even when the request is already gone, so its own
        // resources are freed in either case.
        if (hintListener != null) {
            if (request != null) {
                request.removeSubmitListener(hintListener);
            }
            hintListener.release();
        }
        return super.release();
    }

}
