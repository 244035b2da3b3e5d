/*
 * Shows a modal confirmation dialog that offers two choices for a test suite: run the whole suite,
 * or add data through a follow-up dialog. The constructor builds a title panel and a group of two
 * box selectors, then sizes and places the window. Choosing a box fires the group's change
 * listener. The listener checks which selector is selected, acts on the suite stored at
 * construction, and hides the dialog.
 */
package com.eviware.soapui.ui.readydialog;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.panels.testsuite.ProWsdlTestSuiteDesktopPanel;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;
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

/**
 * Dialog for asking to run test suite or add data source
 */

public class MultipleTestCaseRunOrDataSourceDialog extends JDialog {

    /**
     * Supplies the label, description and action texts for both boxes and the two header lines,
     * looked up by key for this class.
     */
    private final static MessageSupport messages = MessageSupport.getMessages(MultipleTestCaseRunOrDataSourceDialog.class);
    private WsdlTestSuite wsdlTestSuite;
    /**
     * Null when the single-argument constructor is used; it is only passed on to the add-data box.
     */
    private final LicenseManagerService licenseManagerService;
    private BoxSelector<String> runTestSuiteSelector;
    private BoxSelector<String> addDataSelector;

    public MultipleTestCaseRunOrDataSourceDialog(WsdlTestSuite wsdlTestSuite) {
        this(wsdlTestSuite, null);
    }

    public MultipleTestCaseRunOrDataSourceDialog(WsdlTestSuite wsdlTestSuite, LicenseManagerService licenseManagerService) {
        this.wsdlTestSuite = wsdlTestSuite;
        this.licenseManagerService = licenseManagerService;
        JPanel contentPane = new JPanel(new MigLayout("", "grow,fill", "grow,fill"));
        setContentPane(contentPane);
        contentPane.setBackground(Color.white);
        setTitle("Confirmation");

        contentPane.add(createTitlePanel(), "dock north, gap 5 5 5 5");
        contentPane.add(createSelectorPanel(), "al center");

        setIconImages(UISupport.getFrameIcons());
        setLocationRelativeTo(UISupport.getMainFrame());
        DialogSupport.addEscapeAction(this);
        // Because the dialog is modal, a caller's setVisible(true) blocks until the listener or
        // Escape hides it.
        setModal(true);
        setResizable(false);
        // pack sizes the window to its content once both panels are in place, and
        // setResizable(false) keeps that size.
        pack();
        repaint();
    }

    private JPanel createSelectorPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 0));
        runTestSuiteSelector = new BoxSelector<>(messages.get("MultipleTestCaseRunOrDataSourceDialog.RunTestSuite.Label"),
                messages.get("MultipleTestCaseRunOrDataSourceDialog.RunTestSuite.Description"), messages.get("MultipleTestCaseRunOrDataSourceDialog.RunTestSuite.Action"));
        addDataSelector = new BoxSelector<>(messages.get("MultipleTestCaseRunOrDataSourceDialog.AddData.Label"),
                messages.get("MultipleTestCaseRunOrDataSourceDialog.AddData.Description"), messages.get("MultipleTestCaseRunOrDataSourceDialog.AddData.Action"), true, licenseManagerService, this);
        // Both boxes join one group whose selected-value change drives BoxSelectorChange; the
        // fields keep the boxes so the listener can ask which one is selected.
        BoxSelectorGroup<String> group = new BoxSelectorGroup<>(Arrays.asList(runTestSuiteSelector, addDataSelector));
        group.addSelectedValueChangeListener(new BoxSelectorChange());
        panel.add(group);
        return panel;
    }

    private JPanel createTitlePanel() {
        // The wrap constraint puts each label on its own row, with the title first and the
        // question below it.
        JPanel panel = new JPanel(new MigLayout("wrap", "[fill,grow]", "[fill,grow][fill,grow]"));
        panel.setBackground(Color.white);

        JLabel titleText = new JLabel();
        titleText.setText("<html><font color='#1270AA'>" + messages.get("MultipleTestCaseRunOrDataSourceDialog.DialogTitle.Description") + "</font></html>");
        titleText.setFont(GlobalStyles.bigTitleFont());
        titleText.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(titleText);

        JLabel subTitleText = new JLabel();
        subTitleText.setText("<html><font color='#686868'>" + messages.get("MultipleTestCaseRunOrDataSourceDialog.Dialog.Question") + "</font></html>");
        subTitleText.setFont(GlobalStyles.subTitleFont());
        subTitleText.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(subTitleText);

        return panel;
    }

    private class BoxSelectorChange implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The run box is checked first; if neither box reports itself selected, the event does
            // nothing and the dialog stays open.
            if (runTestSuiteSelector.isSelected()) {
                // The cast requires that the panel opened for the suite is a
                // ProWsdlTestSuiteDesktopPanel. The suite run is started on it with false, and
                // then the transaction log is shown for the suite.
                ProWsdlTestSuiteDesktopPanel desktopPanel = (ProWsdlTestSuiteDesktopPanel) UISupport.selectAndShow(wsdlTestSuite);
                desktopPanel.runModelItem(false);
                desktopPanel.showSingleTransactionLog(null, wsdlTestSuite);
                setVisible(false);
            } else if (addDataSelector.isSelected()) {
                // The dialog is hidden before the data dialog opens; when the test case list is
                // empty it simply closes and nothing else opens.
                setVisible(false);
                if (!wsdlTestSuite.getTestCaseList().isEmpty()) {
                    UISupport.showDialog(new CreateMultipleDataSourceDialog(wsdlTestSuite));
                }
            }
        }
    }

}
