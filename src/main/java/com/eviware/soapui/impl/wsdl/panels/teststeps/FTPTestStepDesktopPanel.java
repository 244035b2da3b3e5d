/*
 * Shows an editor for an FTP test step, with text fields for the step's host, port, user,
 * password, local file, server directory and file name, and a toolbar holding run and cancel
 * buttons. Each field writes its text back to the step when its document changes, so the step
 * always holds the latest edit without a separate save. Run submits the step to a shared thread
 * pool with a fresh run context, shows a progress bar through the event bus and re-enables the
 * buttons when the run ends, while cancel asks the step itself to stop. A test-case listener added
 * in the constructor posts this step's first result message to the status bar and is removed again
 * in release.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.StatusBarMessage;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestRunContext;
import com.eviware.soapui.impl.wsdl.teststeps.FTPTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStepResult;
import com.eviware.soapui.model.support.TestRunListenerAdapter;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.DocumentListenerAdapter;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionUI;
import com.eviware.soapui.ui.support.ModelItemHeaderDesktopPanel;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.ThreadPools;
import com.welvitro.ready.core.event.bus.ReadyApiEventBus;
import com.welvitro.ready.util.ui.BoundedTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.Future;

import javax.annotation.Nullable;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;

public class FTPTestStepDesktopPanel extends ModelItemHeaderDesktopPanel<FTPTestStep> {

    private static final MessageSupport messages = MessageSupport.getMessages(FTPTestStepDesktopPanel.class);
    private final ReadyApiEventBus eventBus = EventBus.getEventBus();
    /**
     * Assigned by the run action and cleared by cancel; cancel only acts while it is non-null.
     */
    private Future<?> runFuture;
    private JButton cancelButton;
    private JButton runButton;
    private CancelAction cancelAction;
    private RunAction runAction;
    /**
     * Kept as a field so release can remove the same instance that the constructor added.
     */
    private TestRunListenerAdapter testRunListener;

    public FTPTestStepDesktopPanel(FTPTestStep modelItem) {
        super(modelItem);

        // The listener is registered on the whole test case, so it fires after every step. The
        // identity check keeps status updates to this step alone. release removes it again.
        getModelItem().getTestCase().addTestRunListener(testRunListener = new TestRunListenerAdapter() {
            @Override
            public void afterStep(TestCaseRunner testRunner, TestCaseRunContext runContext, TestStepResult result) {
                if (isDesktopPanelVisible() && result.getTestStep() == getModelItem()) {
                    // Only the first message of the step result reaches the status bar.
                    eventBus.post(new StatusBarMessage(null, result.getMessages()[0]));
                }
            }
        });

        // The toolbar is built here, so getRunAction and getCancelAction return null until this
        // call has finished.
        buildDesktopPanelUI();
    }

    @Override
    protected boolean release() {
        // Removed before the superclass release, so that later test case runs no longer call back
        // into a released panel.
        getModelItem().getTestCase().removeTestRunListener(testRunListener);
        return super.release();
    }

    @Override
    protected Component buildToolbar() {
        JPanel panel = new JPanel(new BorderLayout());
        JXToolBar toolbar = UISupport.createToolbar();
        toolbar.setBorder(BorderFactory.createEmptyBorder());
        addRunAndCancelButtons(toolbar);
        // The toolbar sits at the bottom of its own BorderLayout panel rather than being returned
        // directly.
        panel.add(toolbar, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Creates both actions and their buttons and stores them in fields, because the run action's
     * worker thread later toggles both buttons.
     */
    private void addRunAndCancelButtons(JXToolBar toolbar) {
        runAction = new RunAction();
        runButton = createActionButton(runAction, true);
        toolbar.add(runButton);

        cancelAction = new CancelAction();
        cancelButton = createActionButton(cancelAction, false);
        toolbar.add(cancelButton);
    }

    @Nullable
    public Action getRunAction() {
        return runAction;
    }

    @Nullable
    public Action getCancelAction() {
        return cancelAction;
    }

    private class RunAction extends AbstractAction {
        RunAction() {
            putValue(SMALL_ICON, UISupport.createImageIcon("/submit_request.png"));
            putValue(SHORT_DESCRIPTION, messages.get("FTPTestStepDesktopPanel.SubmitAction.Tooltip"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Disabling run on the event thread before submitting means that a second click cannot
            // start a parallel run while this one is active.
            runButton.setEnabled(false);
            cancelButton.setEnabled(true);
            eventBus.post(new StatusBarMessage(StatusBarMessage.MessageEvent.START_PROGRESS_BAR));
            // The step runs on a pool thread so the UI stays responsive, and the future is kept so
            // that cancel can tell whether a run was started.
            runFuture = ThreadPools.getThreadPool().submit(() -> {
                try {
                    // Called inside the try so that the finally block pairs it with
                    // onTestModelItemStopped even if run throws.
                    onTestModelItemStarted();

                    WsdlTestRunContext context = new WsdlTestRunContext(getModelItem());
                    context.put("runFromUI", true);
                    // The step runs with a null test runner in a context built from the step
                    // alone, and its result is cast to WsdlTestStepResult to read the messages.
                    WsdlTestStepResult result = (WsdlTestStepResult) getModelItem().run(null, context);

                    if (isDesktopPanelVisible()) {
                        eventBus.post(new StatusBarMessage(null, result.getMessages()[0]));
                    }

                } finally {
                    onTestModelItemStopped();

                    // The button updates are handed from the pool thread to the event thread.
                    UISupport.invokeLater(() -> {
                        runButton.setEnabled(true);
                        cancelButton.setEnabled(false);
                    });
                    // Posted directly from the pool thread, unlike the button updates above, which
                    // are queued for the event thread.
                    eventBus.post(new StatusBarMessage(StatusBarMessage.MessageEvent.STOP_PROGRESS_BAR));
                }
            });
        }
    }

    private class CancelAction extends AbstractAction {

        CancelAction() {
            putValue(SMALL_ICON, UISupport.createImageIcon("/stop.png"));
            putValue(SHORT_DESCRIPTION, messages.get("FTPTestStepDesktopPanel.CancelAction.Tooltip"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (runFuture != null) {
                // Only the step is asked to stop; the future is not cancelled, so the worker's
                // finally block still restores the buttons and stops the progress bar once run
                // returns.
                getModelItem().cancel();
                // Clearing the future makes repeated clicks do nothing until the next run stores a
                // new one.
                runFuture = null;
            }
        }
    }

    @Override
    protected Component buildViewContainer() {
        // Each row uses three columns, with a 30px gap after the label and a 10px gap after the
        // field, and wrap starts a new row after the third cell. Most fields span two columns, so
        // each row ends after its field; the source file row instead puts a 200px field and the
        // select button in separate cells.
        JPanel viewContainer = new JPanel(new MigLayout("wrap", "[]30[]10[]", "10[]10"));

        JLabel hostNameLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.HostName.Label"));
        // The field is given the step's current host and the host property name; every document
        // update copies the whole text to the step.
        BoundedTextField hostNameField =
                new BoundedTextField(getModelItem().getHost(), FTPTestStep.HOST_NAME_PROPERTY, getModelItem()) {
                    @Override
                    public void onDocumentUpdate(Document doc) {
                        getModelItem().setHost(getText());
                    }
                };
        // Adds the property-expansion get-data menu item to the field, which is also done for
        // every field except port.
        PropertyExpansionUI.addGetDataMenuItem(hostNameField, getModelItem());
        viewContainer.add(hostNameLabel);
        viewContainer.add(hostNameField, "width 200px!, span 2");

        JLabel portLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.Port.Label"));
        BoundedTextField portField =
                new BoundedTextField(getModelItem().getPort(), FTPTestStep.PORT_PROPERTY, getModelItem()) {
                    @Override
                    public void onDocumentUpdate(Document doc) {
                        try {
                            // An empty port field is stored as "0", which the step takes as port 21.
                            // Any exception from setPort, such as on non-numeric text, is ignored,
                            // so the step keeps its previous port.
                            getModelItem().setPort(StringUtils.isNullOrEmpty(getText()) ? "0" : getText());
                        } catch (Exception ignored) {
                        }
                    }
                };
        viewContainer.add(portLabel);
        viewContainer.add(portField, "width 200px!, span 2");


        JLabel userNameLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.User.Label"));
        // User and password use plain Swing fields with a document listener instead of
        // BoundedTextField, pushing the full text to the step on each update.
        JTextField userNameField = new JTextField(getModelItem().getUser());
        PropertyExpansionUI.addGetDataMenuItem(userNameField, getModelItem());
        userNameField.getDocument().addDocumentListener(new DocumentListenerAdapter() {
            @Override
            public void update(Document document) {
                getModelItem().setUser(userNameField.getText());
            }
        });
        viewContainer.add(userNameLabel);
        viewContainer.add(userNameField, "width 200px!, span 2");

        JLabel passwordLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.Password.Label"));
        JPasswordField passwordField = new JPasswordField(getModelItem().getPassword());
        PropertyExpansionUI.addGetDataMenuItem(passwordField, getModelItem());
        passwordField.getDocument().addDocumentListener(new DocumentListenerAdapter() {
            @Override
            public void update(Document document) {
                // getPassword returns a char array, and String.valueOf turns the whole array into
                // the text stored on the step.
                getModelItem().setPassword(String.valueOf(passwordField.getPassword()));
            }
        });
        viewContainer.add(passwordLabel);
        viewContainer.add(passwordField, "width 200px!, span 2");

        JLabel sourceFileLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.SourceFile.Label"));
        BoundedTextField sourceFileField =
                new BoundedTextField(getModelItem().getLocalPath(), FTPTestStep.LOCAL_PATH_PROPERTY, getModelItem()) {
                    @Override
                    public void onDocumentUpdate(Document doc) {
                        getModelItem().setLocalPath(getText());
                    }
                };
        PropertyExpansionUI.addGetDataMenuItem(sourceFileField, getModelItem());
        JButton selectFileButton = new JButton(messages.get("FTPTestStepDesktopPanel.SelectFile.Label"));
        selectFileButton.addActionListener(event -> {
            // Opens a file chooser with no filters and empty default values; the result is null
            // when the dialog is dismissed.
            File file =
                    UISupport.getFileDialogs().openFile(this, messages.get("FTPTestStepDesktopPanel.SelectFile.Title"),
                            Collections.emptyMap(), "", "");

            // When the dialog is cancelled, both the field and the step keep their previous path.
            if (file != null) {
                sourceFileField.setText(file.getAbsolutePath());
                // Sets the path on the step directly as well, reading it back from the field so
                // that the two values match.
                getModelItem().setLocalPath(sourceFileField.getText());
            }
        });
        viewContainer.add(sourceFileLabel);
        viewContainer.add(sourceFileField, "width 200px!");
        viewContainer.add(selectFileButton);


        JLabel serverDirectoryLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.RemoteDirectory.Label"));
        BoundedTextField serverDirectoryField =
                new BoundedTextField(getModelItem().getServerPath(), FTPTestStep.SERVER_PATH_PROPERTY, getModelItem()) {
                    @Override
                    public void onDocumentUpdate(Document doc) {
                        getModelItem().setServerPath(getText());
                    }
                };
        PropertyExpansionUI.addGetDataMenuItem(serverDirectoryField, getModelItem());
        viewContainer.add(serverDirectoryLabel);
        viewContainer.add(serverDirectoryField, "width 200px!, span 2");


        JLabel saveFileNameLabel = new JLabel(messages.get("FTPTestStepDesktopPanel.FileName.Label"));
        BoundedTextField saveFileNameField =
                new BoundedTextField(getModelItem().getFileName(), FTPTestStep.FILE_NAME_PROPERTY, getModelItem()) {
                    @Override
                    public void onDocumentUpdate(Document doc) {
                        getModelItem().setFileName(getText());
                    }
                };
        PropertyExpansionUI.addGetDataMenuItem(saveFileNameField, getModelItem());
        viewContainer.add(saveFileNameLabel);
        viewContainer.add(saveFileNameField, "width 200px!, span 2");

        viewContainer.setBorder(createViewContainerBorder());
        return viewContainer;
    }
}
