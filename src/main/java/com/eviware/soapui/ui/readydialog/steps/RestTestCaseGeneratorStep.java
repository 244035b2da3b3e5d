/*
 * Wizard step that asks whether REST test cases should be generated as a single test case or as
 * several, then builds them. Selecting either box enables the parent's Next button. When the step
 * completes, actionAfterStep reads the URIs and methods from the step at index 1 and builds a
 * project and its test cases through WsdlProjectBuilder. It then closes the wizard with an OK
 * result and opens the run-or-data-source dialog that matches the choice, for the suite of the
 * first test case. Any failure is shown and turns the result into false.
 */
package com.eviware.soapui.ui.readydialog.steps;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.MultipleTestCaseRunOrDataSourceDialog;
import com.eviware.soapui.ui.readydialog.NewProjectWizardDialog;
import com.eviware.soapui.ui.readydialog.SimpleDialogStep;
import com.eviware.soapui.ui.readydialog.SingleTestCaseRunOrDataSourceDialog;
import com.eviware.soapui.ui.readydialog.StepByStepDialog;
import com.eviware.soapui.ui.readydialog.steps.common.WsdlProjectBuilder;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;
import com.welvitro.ready.ui.BoxSelector;
import com.welvitro.ready.ui.BoxSelectorGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import net.miginfocom.swing.MigLayout;

public class RestTestCaseGeneratorStep extends SimpleDialogStep {

    private BoxSelector<String> singleTestCaseSelector;
    private BoxSelector<String> multipleTestCaseSelector;

    private final static MessageSupport messages = MessageSupport.getMessages(RestTestCaseGeneratorStep.class);

    public RestTestCaseGeneratorStep() {
        this.setLayout(new MigLayout());

        add(DialogSupport.createDescriptionLabel(messages.get("RestTestCaseGeneratorStep.DescriptionLabel")), "wrap");
        buildControls();
    }

    @Override
    public boolean isProceed() {
        return false;
    }

    @Override
    public boolean actionAfterStep() {
        // Any failure while building the project or test cases is shown and makes the step report
        // false instead of throwing.
        try {
            // The step-by-step dialog's own parent is the new-project wizard, which supplies the
            // workspace.
            StepByStepDialog dialog = getParentDialog();
            NewProjectWizardDialog projectDialog = dialog.getParentDialog();
            // Requires the second step to be a URISetupStep; any other step there throws
            // ClassCastException, which the catch below reports.
            URISetupStep uriSetupStep = (URISetupStep) dialog.getStepAtIndex(1);

            WsdlProjectBuilder projectBuilder = new WsdlProjectBuilder((WorkspaceImpl) projectDialog.getWorkspace());
            WsdlProject newProject = projectBuilder.createProjectFromURI();

            // A null project skips test case creation, but the step still reports true.
            if (newProject != null) {
                // Passes whether the single box is selected, so anything other than single,
                // including no selection, builds several test cases.
                List<WsdlTestCase> testCases = projectBuilder.createTestCasesFromUri(singleTestCaseSelector.isSelected(),
                        newProject, uriSetupStep.getURIs(), uriSetupStep.getMethods());
                if (testCases != null && testCases.size() > 0) {
                    // The suite is taken from the first test case; a null or empty list opens no
                    // dialog.
                    WsdlTestSuite testSuite = testCases.get(0).getTestSuite();
                    openSelectedDialog(testSuite);
                }
            }
            return true;
        } catch (Exception e) {
            UISupport.showErrorMessage(e);
            return false;
        }
    }

    private void buildControls() {
        singleTestCaseSelector = new BoxSelector<>(messages.get("RestTestCaseGeneratorStep.SingleTestCase.Label"),
                messages.get("RestTestCaseGeneratorStep.SingleTestCase.Description"));

        multipleTestCaseSelector = new BoxSelector<>(messages.get("RestTestCaseGeneratorStep.MultipleTestCases.Label"),
                messages.get("RestTestCaseGeneratorStep.MultipleTestCases.Description"));

        BoxSelectorGroup<String> selectorGroup = new BoxSelectorGroup<>(Arrays.asList(singleTestCaseSelector,
                multipleTestCaseSelector));
        // The listener only ever enables Next and never disables it again.
        selectorGroup.addSelectedValueChangeListener(new TestTypeChangeListener());

        add(selectorGroup);
    }

    private void openSelectedDialog(WsdlTestSuite testSuite) {
        // When the single box is not selected, including when neither box is, the multiple test
        // case dialog opens.
        if (singleTestCaseSelector.isSelected()) {
            openSingleTestCaseDialog(testSuite);
        } else {
            openMultipleTestCaseDialog(testSuite);
        }
    }

    private void openSingleTestCaseDialog(WsdlTestSuite testSuite) {
        // The wizard is closed with an OK result before the follow-up dialog is shown.
        getParentDialog().getParentDialog().closeWithOkResult();

        SingleTestCaseRunOrDataSourceDialog singleTestCaseDialog = new SingleTestCaseRunOrDataSourceDialog(testSuite);
        singleTestCaseDialog.setVisible(true);
    }

    private void openMultipleTestCaseDialog(WsdlTestSuite testSuite) {
        getParentDialog().getParentDialog().closeWithOkResult();
        MultipleTestCaseRunOrDataSourceDialog multipleTestCaseRunOrDataSourceDialog = new MultipleTestCaseRunOrDataSourceDialog(
                testSuite);
        multipleTestCaseRunOrDataSourceDialog.setVisible(true);
    }

    private class TestTypeChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // A change that leaves neither box selected does nothing.
            if (singleTestCaseSelector.isSelected() || multipleTestCaseSelector.isSelected()) {
                getParentDialog().setNextButtonEnabled(true);
            }
        }

    }

}
