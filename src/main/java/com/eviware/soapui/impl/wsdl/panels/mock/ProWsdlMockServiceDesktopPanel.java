/*
 * Adds a coverage tab to the mock service panel and turns on property-expansion popups in the four
 * Groovy script editors. With a valid license, the tab builds a ProjectCoverage for the mock
 * service's project and keeps its result limit in step with the panel's log size. It also
 * registers a run listener that feeds each mock result into that coverage while the panel's
 * coverage toggle is on. Without a license, the tab holds a button bound to the enter-license
 * action. Closing the panel detaches the listener and releases the coverage panel and model before
 * the superclass closes.
 */
package com.eviware.soapui.impl.wsdl.panels.mock;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.SoapUIPro;
import com.eviware.soapui.impl.coverage.CoverageConfig;
import com.eviware.soapui.impl.coverage.ProjectCoverage;
import com.eviware.soapui.impl.coverage.panels.EnableableCoveragePanel;
import com.eviware.soapui.impl.support.AbstractMockService;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockResult;
import com.eviware.soapui.model.mock.MockResult;
import com.eviware.soapui.model.mock.MockService;
import com.eviware.soapui.model.support.MockRunListenerAdapter;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.components.JInspectorPanel;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionPopupListener;
import com.welvitro.ready.license.action.EnterMissingLicenseAction;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

@Deprecated
public class ProWsdlMockServiceDesktopPanel<MockServiceType extends AbstractMockService> extends WsdlMockServiceDesktopPanel<MockServiceType> {
    /**
     * These four fields are set only on the licensed path of createCoveragePanel and stay null
     * otherwise, which is why setMaxLogSize and onClose check for null.
     */
    private CoverageConfig coverageConfig;
    private ProjectCoverage projectCoverage;
    private EnableableCoveragePanel coveragePanel;
    private CoverageMockRunListener coverageMockRunListener;

    public ProWsdlMockServiceDesktopPanel(MockServiceType mockService) {
        super(mockService);
    }

    @Override
    protected void addTabs(JTabbedPane overviewTabs, JInspectorPanel inspectorPanel) {
        super.addTabs(overviewTabs, inspectorPanel);
        // The coverage fields are created here, while the tabs are built, so they can be read from
        // this point on.
        overviewTabs.addTab("Virt Coverage", createCoveragePanel());
    }

    @Override
    protected GroovyEditorComponent buildStartScriptPanel() {
        // Each script panel from the superclass gets a property-expansion popup on its editor,
        // bound to this mock service; the three methods below do the same for their own editors.
        GroovyEditorComponent startScriptComponent = super.buildStartScriptPanel();
        PropertyExpansionPopupListener.enable(startScriptComponent.getEditor(), getModelItem());
        return startScriptComponent;
    }

    @Override
    protected GroovyEditorComponent buildStopScriptPanel() {
        GroovyEditorComponent stopScriptComponent = super.buildStopScriptPanel();
        PropertyExpansionPopupListener.enable(stopScriptComponent.getEditor(), getModelItem());
        return stopScriptComponent;
    }

    @Override
    protected GroovyEditorComponent buildOnRequestScriptPanel() {
        GroovyEditorComponent onRequestScriptComponent = super.buildOnRequestScriptPanel();
        PropertyExpansionPopupListener.enable(onRequestScriptComponent.getEditor(), getModelItem());
        return onRequestScriptComponent;
    }

    @Override
    protected GroovyEditorComponent buildAfterRequestScriptPanel() {
        GroovyEditorComponent afterRequestScriptComponent = super.buildAfterRequestScriptPanel();
        PropertyExpansionPopupListener.enable(afterRequestScriptComponent.getEditor(), getModelItem());
        return afterRequestScriptComponent;
    }

    @Override
    protected void setMaxLogSize(long size) {
        super.setMaxLogSize(size);
        // projectCoverage is null when there is no license or its construction failed, so the new
        // size then only caps the log.
        if (projectCoverage != null) {
            projectCoverage.setMaxResults(size);
        }
    }

    private Component createCoveragePanel() {
        // The license check decides between a working coverage tab and a button that opens the
        // enter-license action.
        if (SoapUIPro.isValidLicensePresent()) {
            coverageConfig = new CoverageConfig(getModelItem());
            try {
                projectCoverage = new ProjectCoverage(((AbstractMockService) getModelItem()).getProject(), coverageConfig, false);
                // The result limit starts at the current log size, so coverage and the log keep
                // the same number of entries.
                projectCoverage.setMaxResults(getMaxLogSize());
                projectCoverage.addMockService((MockService) getModelItem());
                coveragePanel = new EnableableCoveragePanel(projectCoverage, true, "http://help.example/soapui/Coverage/mockservice");
                // The listener is created only after coveragePanel exists, because onMockResult
                // reads its coverage toggle.
                coverageMockRunListener = new CoverageMockRunListener();
                ((AbstractMockService) getModelItem()).addMockRunListener(coverageMockRunListener);
                return coveragePanel;
            } catch (Exception e) {
                // The exception is logged and the tab shows a failure label instead; any fields
                // assigned before the failure stay set and are released in onClose.
                SoapUI.logError(e);
            }
            return new JLabel("Failed to create Coverage Panel");
        } else {
            final JButton enterLicenseButton = new JButton(EnterMissingLicenseAction.getInstance());
            return enterLicenseButton;
        }
    }

    @Override
    public boolean onClose(boolean canCancel) {
        // The listener is detached first, so no mock result reaches the coverage objects while
        // they are being released.
        getModelItem().removeMockRunListener(coverageMockRunListener);
        if (coveragePanel != null) {
            coveragePanel.release();
        }
        if (projectCoverage != null) {
            projectCoverage.release();
        }

        return super.onClose(canCancel);
    }

    private final class CoverageMockRunListener extends MockRunListenerAdapter {
        @Override
        public void onMockResult(final MockResult result) {
            // Results arriving while coverage is switched off in the panel are dropped, not
            // buffered.
            if (!coveragePanel.isCoverageEnabled()) {
                return;
            }
            try {
                // If the result is not a WsdlMockResult, the cast throws, the error is logged
                // below, and that result is skipped.
                WsdlMockResult wsdlMockResult = (WsdlMockResult) result;
                projectCoverage.accumulateMockResult(getModelItem(), wsdlMockResult);
            } catch (Exception e) {
                SoapUI.logError(e);
            }
        }
    }
}
