/*
 * Shows a modal confirmation dialog that offers to run the suite's first test case or to add data
 * through a follow-up dialog, and records the choice in analytics. The constructors chain down to
 * one that builds the title and selector panels and stores useStepRun. On a choice, the group
 * change listener either runs a single step or the whole first test case, reads the resulting
 * status, reports it and hides the dialog. The other choice hides the dialog and opens the
 * data-source dialog when the suite has test cases.
 */
package com.eviware.soapui.ui.readydialog;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.panels.testcase.ProWsdlTestCaseDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.RestTestRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringToObjectMap;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;
import com.welvitro.analytics.AnalyticsManager;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.ui.BoxSelector;
import com.welvitro.ready.ui.BoxSelectorGroup;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Color;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for asking to run test case or add data source
 */

public class SingleTestCaseRunOrDataSourceDialog extends JDialog {
    private final static MessageSupport messages = MessageSupport.getMessages(SingleTestCaseRunOrDataSourceDialog.class);
    private final static Logger logger = LoggerFactory.getLogger(SingleTestCaseRunOrDataSourceDialog.class);
    private final LicenseManagerService licenseManagerService;
    private WsdlTestSuite wsdlTestSuite;
    private BoxSelector<String> runTestCaseSelector;
    private BoxSelector<String> addDataSelector;
    /**
     * When true, a first test case with exactly one step is run through that step's request panel
     * instead of as a whole test case.
     */
    private boolean useStepRun;


    public SingleTestCaseRunOrDataSourceDialog(WsdlTestSuite wsdlTestSuite) {
        this(wsdlTestSuite, null);
    }

    public SingleTestCaseRunOrDataSourceDialog(WsdlTestSuite wsdlTestSuite, LicenseManagerService licenseManagerService) {
        // Passes false for useStepRun, so dialogs built this way always run the whole first test
        // case.
        this(wsdlTestSuite, licenseManagerService, false);
    }

    public SingleTestCaseRunOrDataSourceDialog(WsdlTestSuite wsdlTestSuite, LicenseManagerService licenseManagerService, boolean useStepRun) {
        this.wsdlTestSuite = wsdlTestSuite;
        this.licenseManagerService = licenseManagerService;
        this.useStepRun = useStepRun;
        JPanel contentPane = new JPanel(new MigLayout("", "[grow,fill]", "[grow,fill]"));
        setContentPane(contentPane);
        contentPane.setBackground(Color.white);
        setTitle("Confirmation");
        contentPane.add(createTitlePanel(), "dock north, gap 5 5 5 5");
        contentPane.add(createSelectorPanel(), "al center");

        setIconImages(UISupport.getFrameIcons());
        setLocationRelativeTo(UISupport.getMainFrame());
        // Because the dialog is modal, a caller's setVisible(true) blocks until the listener or
        // Escape hides it.
        setModal(true);
        setResizable(false);
        DialogSupport.addEscapeAction(this);
        // The window is sized once to its content and cannot be resized afterwards.
        pack();
        repaint();
    }

    private JPanel createSelectorPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 0));
        runTestCaseSelector = new BoxSelector<>(messages.get("SingleTestCaseRunOrDataSourceDialog.RunTestCase.Label"),
                messages.get("SingleTestCaseRunOrDataSourceDialog.RunTestCase.Description"), messages.get("SingleTestCaseRunOrDataSourceDialog.RunTestCase.Action"));
        // Only the add-data box gets the extra arguments: a flag, licenseManagerService (null from
        // the one-argument constructor) and this dialog.
        addDataSelector = new BoxSelector<>(messages.get("SingleTestCaseRunOrDataSourceDialog.AddData.Label"),
                messages.get("SingleTestCaseRunOrDataSourceDialog.AddData.Description"), messages.get("SingleTestCaseRunOrDataSourceDialog.AddData.Action"), true, licenseManagerService, this);
        BoxSelectorGroup<String> group = new BoxSelectorGroup<>(Arrays.asList(runTestCaseSelector, addDataSelector));
        group.addSelectedValueChangeListener(new BoxSelectorChange());
        panel.add(group);
        return panel;
    }

    private JPanel createTitlePanel() {
        JPanel panel = new JPanel(new MigLayout("wrap", "[fill,grow]", "[fill,grow][fill,grow]"));
        panel.setBackground(Color.white);

        JLabel titleText = new JLabel();
        titleText.setText("<html><font color='#1270AA'>" + messages.get("SingleTestCaseRunOrDataSourceDialog.DialogTitle.Description") + "</font></html>");
        titleText.setFont(GlobalStyles.bigTitleFont());
        titleText.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(titleText);

        JLabel subTitleText = new JLabel();
        subTitleText.setText("<html><font color='#686868'>" + messages.get("SingleTestCaseRunOrDataSourceDialog.Dialog.Question") + "</font></html>");
        subTitleText.setFont(GlobalStyles.subTitleFont());
        subTitleText.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(subTitleText);
        return panel;
    }

    private class BoxSelectorChange implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // In the run branch, every path ends in the finally block that hides the dialog,
            // whether the run succeeded or threw.
            if (runTestCaseSelector.isSelected()) {
                try {
                    String status;
                    // For example, useStepRun true with a first case of one step takes the step
                    // path, while two steps or useStepRun false run the whole case. Both paths
                    // assume the suite has a test case at index 0.
                    if (useStepRun && wsdlTestSuite.getTestCaseAt(0).getTestStepList().size() == 1) {
                        RestTestRequestDesktopPanel desktopPanel = (RestTestRequestDesktopPanel) UISupport.selectAndShow(wsdlTestSuite.getTestCaseAt(0).getTestStepAt(0));
                        // Fires the panel's run action directly with no event; the status is then
                        // read from the panel's current submit.
                        desktopPanel.getRunAction().actionPerformed(null);
                        status = desktopPanel.getSubmit().getStatus().toString();
                    } else {
                        WsdlTestCase wsdlTestCase = wsdlTestSuite.getTestCaseAt(0);
                        ProWsdlTestCaseDesktopPanel desktopPanel = (ProWsdlTestCaseDesktopPanel) UISupport.selectAndShow(wsdlTestCase);
                        StringToObjectMap propertyValues = new StringToObjectMap();
                        // The transaction log is shown for the case before the run starts.
                        desktopPanel.showSingleTransactionLog(null, wsdlTestCase);
                        // The empty property map means the case runs with no overriding values.
                        TestCaseRunner testCaseRunner = wsdlTestCase.run(propertyValues, true);
                        status = testCaseRunner.getStatus().toString();
                    }
                    // This line is reached only when no exception occurred, so failed attempts are
                    // logged but not tracked. The status is the text of the step submit status or
                    // the test case runner status.
                    Analytics.trackAction(AnalyticsManager.Category.ACTION,
                            ReadyApiActions.START_QUICK_NEW_FUNCTIONAL_TEST_WIZARD_RUN_CREATED_TEST,
                            "Result", status);
                } catch (Exception e) {
                    // Exceptions, including a failed cast of the shown panel, are logged here
                    // rather than thrown out of the listener.
                    logger.error(e.getMessage(), e);
                } finally {
                    setVisible(false);
                }
            } else if (addDataSelector.isSelected()) {
                // The dialog is hidden before the data dialog opens; with no test cases it just
                // closes.
                setVisible(false);
                if (!wsdlTestSuite.getTestCaseList().isEmpty()) {
                    UISupport.showDialog(new CreateSingleDataSourceDialog(wsdlTestSuite));
                    // This event is tracked only when the data dialog was actually shown.
                    Analytics.trackAction(AnalyticsManager.Category.ACTION,
                            ReadyApiActions.START_QUICK_NEW_FUNCTIONAL_TEST_WIZARD_ADD_DATA_TO_TEST);
                }
            }
        }
    }
}
