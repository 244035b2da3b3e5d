/*
 * Edits a file-wait step through a binding form that holds the file name and the delete flag, plus
 * a spinner and a unit combo for the timeout. The form binds the "fileName" and "deleteFile"
 * fields through a JGoodies PresentationModel on the step, while the spinner and combo write the
 * timeout and the measure to the step by hand. propertyChange copies model changes back into these
 * controls, and a change of measure resets the spinner's maximum to the step's limit in the new
 * unit. No toolbar is built; a help button is placed at the top of the view instead.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.support.actions.ShowOnlineHelpAction;
import com.eviware.soapui.impl.wsdl.teststeps.FileWaitTestStep;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.components.SimpleBindingForm;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionUI;
import com.eviware.soapui.ui.support.ModelItemHeaderDesktopPanel;
import com.jgoodies.binding.PresentationModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FileWaitDesktopPanel extends ModelItemHeaderDesktopPanel<FileWaitTestStep> {
    private static final MessageSupport messages = MessageSupport.getMessages(FileWaitDesktopPanel.class);

    /**
     * Holds the same object as getModelItem and is used for the property-expansion menu.
     */
    private final FileWaitTestStep testStep;
    private JTextField fileNameField;
    private JButton browseButton;
    private JSpinner timeoutSpinner;
    private JComboBox measureCombo;
    private JCheckBox deleteFileCheckBox;
    /**
     * The array index doubles as the step's measure value, because the combo is selected with
     * getMeasure() and with FileWaitTestStep.MILLISECONDS, so the order must match those
     * constants.
     */
    private final String[] measureNames = new String[] {"milliseconds", "seconds"};
    private PresentationModel<FileWaitTestStep> presentationModel;

    public FileWaitDesktopPanel(FileWaitTestStep modelItem) {
        super(modelItem);
        this.testStep = modelItem;

        buildDesktopPanelUI();
    }

    @Override
    protected Component buildViewContainer() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(createViewContainerBorder());

        JXToolBar toolbar = UISupport.createToolbar();
        JButton helpButton = UISupport.createToolbarButton(new ShowOnlineHelpAction("/soapui/steps/file-wait.html"));
        toolbar.addGlue();
        toolbar.add(new JLabel(messages.get("FileWaitDesktopPanel.HelpDescription")));
        toolbar.addFixed(helpButton);
        panel.add(toolbar, BorderLayout.NORTH);

        panel.add(buildTimeoutForm());

        return panel;
    }

    @Override
    protected Component buildToolbar() {
        return null;
    }

    private JComponent buildTimeoutForm() {
        presentationModel = new PresentationModel<FileWaitTestStep>(getModelItem());
        SimpleBindingForm form = new SimpleBindingForm(presentationModel);

        fileNameField = form.appendTextField("fileName", "File Name",
                "Full path to the file to be monitored", 50);
        PropertyExpansionUI.addGetDataMenuItem(fileNameField, testStep);
        form.addRightButton(new SelectFileAction());

        // The spinner counts in the current unit, from 0 up to the step's maximum in that unit, in
        // steps of 1, and starts at the step's current timeout.
        timeoutSpinner = new JSpinner(new SpinnerNumberModel(getModelItem().getTimeoutInMeasures(), 0, getModelItem()
                .getMaxTimeoutInMeasures(), 1));
        timeoutSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // SpinnerNumberModel fires change events only when the value actually differs, so
                // propertyChange setting the same number back does not cause a loop.
                getModelItem().setTimeoutInMeasures(((SpinnerNumberModel) timeoutSpinner.getModel()).getNumber().intValue());
            }
        });

        measureCombo = new JComboBox<>(measureNames);
        measureCombo.setSelectedIndex(getModelItem().getMeasure());
        measureCombo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // Changing the selection fires DESELECTED for the old item and SELECTED for the
                // new one; the filter makes the step update happen once.
                if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                    getModelItem().setMeasure(measureCombo.getSelectedIndex());
                    // The spinner's number is sent again after the measure changes, so the step's
                    // timeout becomes that same number counted in the newly chosen unit.
                    getModelItem().setTimeoutInMeasures(((SpinnerNumberModel) timeoutSpinner.getModel()).getNumber().intValue());
                }
            }

        });

        JPanel timeoutPanel = new JPanel();
        timeoutPanel.setLayout(new BoxLayout(timeoutPanel, BoxLayout.X_AXIS));
        timeoutPanel.add(timeoutSpinner);
        timeoutPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        timeoutPanel.add(measureCombo);

        form.append("Timeout", timeoutPanel);

        deleteFileCheckBox =
                form.appendCheckBox("deleteFile", "Delete File",
                        "Delete the file after it appears.");

        form.getPanel().setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        return new JScrollPane(form.getPanel());
    }

    private int getTimeoutValue() {
        return ((SpinnerNumberModel) timeoutSpinner.getModel()).getNumber().intValue();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);

        // setText is skipped when the field already shows the value, so an edit that is echoed
        // back from the model does not rewrite the text being typed.
        if (evt.getPropertyName().equals("fileName")) {
            String newFileName = String.valueOf(evt.getNewValue());
            if (!newFileName.equals(fileNameField.getText())) {
                fileNameField.setText(newFileName);
            }
        } else if (evt.getPropertyName().equals("timeout")) {
            // If the current measure cannot represent the timeout exactly, the combo falls back to
            // milliseconds.
            if (!getModelItem().hasMeasureEnoughPrecision()) {
                int newTimeout = ((Number) evt.getNewValue()).intValue();
                measureCombo.setSelectedIndex(FileWaitTestStep.MILLISECONDS);
                timeoutSpinner.setValue(newTimeout);
            }
            // Both paths end by showing the timeout in whichever unit is selected now; after a
            // fallback to milliseconds, this repeats the value set just above.
            timeoutSpinner.setValue(getModelItem().getTimeoutInMeasures());
        } else if (evt.getPropertyName().equals("measure")) {
            int newMeasure = ((Number) evt.getNewValue()).intValue();
            // The comparison keeps a measure change that came from the combo from selecting the
            // same index again.
            if (newMeasure != measureCombo.getSelectedIndex()) {
                measureCombo.setSelectedIndex(newMeasure);
            }

            // The bound follows every measure change, also one echoed back from the combo.
            int currValue = getTimeoutValue();
            int maxValue = getModelItem().getMaxTimeoutInMeasures();

            // The value is lowered before the maximum shrinks, so it never exceeds the bound; for
            // example, a value of 5000 with a new maximum of 3000 is set to 3000 first.
            if (currValue > maxValue) {
                timeoutSpinner.setValue(maxValue);
            }

            ((SpinnerNumberModel) timeoutSpinner.getModel()).setMaximum(maxValue);
        } else if (evt.getPropertyName().equals("deleteFile")) {
            // Unboxing the Boolean assumes the event always carries a non-null value for this
            // property.
            boolean newVal = (Boolean) evt.getNewValue();
            if (newVal != deleteFileCheckBox.isSelected()) {
                deleteFileCheckBox.setSelected(newVal);
            }
        }
    }

    public class SelectFileAction extends AbstractAction {
        public SelectFileAction() {
            super("Browse...");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The dialog is opened with no title, filters or defaults; only the field's text
            // changes here, and the step gets the path through the field the binding form created.
            File file = UISupport.getFileDialogs().open(this, null, null, null, null);
            if (file != null) {
                fileNameField.setText(file.getAbsolutePath());
            }
        }
    }
}
