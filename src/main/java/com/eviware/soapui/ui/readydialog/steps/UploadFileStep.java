/*
 * Wizard step that takes a definition path or URL, either typed or picked in a file dialog, and
 * imports it into a new project when the step completes. Next is enabled whenever the field has
 * text. actionAfterStep chooses the import by the text's ending. Text ending in "wsdl" goes
 * through WsdlInterfaceFactory and stores the imported interfaces; text ending in "wadl" goes
 * through WadlImporter into a new REST service; anything else is rejected. On failure the new
 * project is removed from the workspace and the step returns false. On success, the definition
 * type, interfaces and REST service can be read through the getters.
 */
package com.eviware.soapui.ui.readydialog.steps;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.WsdlInterfaceFactory;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.WadlImporter;
import com.eviware.soapui.impl.support.definition.support.InvalidDefinitionException;
import com.eviware.soapui.impl.support.definition.support.ReadyApiXmlException;
import com.eviware.soapui.impl.wsdl.WsdlInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.project.ProjectFactoryRegistry;
import com.eviware.soapui.support.CancelException;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.NewProjectWizardDialog;
import com.eviware.soapui.ui.readydialog.SimpleDialogStep;
import com.eviware.soapui.ui.readydialog.components.ReadyApiButton;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;
import com.eviware.soapui.ui.readydialog.support.ReadyApiStyles;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class UploadFileStep extends SimpleDialogStep {
    private final static MessageSupport messages = MessageSupport
            .getMessages(UploadFileStep.class);
    private static final String WSDL_TYPE = "wsdl";
    private static final String WADL_TYPE = "wadl";
    private JTextField urlField;
    private WorkspaceImpl workspace;
    /**
     * Set only by a WSDL import, just as restService is set only by a WADL import; neither is
     * cleared when the other kind is imported.
     */
    private WsdlInterface[] interfaces;
    private RestService restService;
    private Definition definitionType;
    private String definitionUrl;

    public enum Definition {
        WSDL, WADL
    }

    public UploadFileStep() {
        // One growing column for the field, then two columns sized to their content, 10 px apart
        // with no outer gaps.
        this.setLayout(new MigLayout("", "0[grow,fill]10[]10[]0", ""));

        JLabel descriptionLabel = DialogSupport.createDescriptionLabel(messages
                .get("UploadFileStep.Description"));

        ReadyApiButton uploadFileButton = new ReadyApiButton("Browse...");

        urlField = new JTextField("");
        urlField.setColumns(60);

        uploadFileButton.setBackground(ReadyApiStyles.Colors.DISABLED_BUTTON);
        uploadFileButton.setForeground(ReadyApiStyles.Colors.GREEN);

        urlField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // The Next button follows whether the field has text after each key.
                if (StringUtils.isNullOrEmpty(urlField.getText())) {
                    getParentDialog().setNextButtonEnabled(false);
                } else {
                    getParentDialog().setNextButtonEnabled(true);
                }
            }

        });

        add(descriptionLabel, "wrap, push");
        add(urlField, "");
        uploadFileButton.setAction(new SelectFileAction());
        add(uploadFileButton, "wrap");

        this.revalidate();
    }

    public JPanel getPanel() {
        return this;
    }

    @Override
    public boolean isProceed() {
        // True as soon as the field has text; what the text contains is only checked in
        // actionAfterStep.
        if (StringUtils.isNullOrEmpty(urlField.getText())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean actionAfterStep() {
        // Every failure ends in false; any message is shown where the failure arises, not here.
        try {
            NewProjectWizardDialog projectDialog = getParentDialog()
                    .getParentDialog();
            // The workspace is read from the wizard before each import, because the import methods
            // use this field.
            workspace = (WorkspaceImpl) projectDialog.getWorkspace();
            loadDefinition();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void loadDefinition() throws Exception {
        String url = urlField.getText();
        if (StringUtils.isNullOrEmpty(url)) {
            UISupport.showErrorMessage("Definition URL must be specified");
            throw new Exception("Definition URL must be specified");
        }

        // Stored before the import, so it keeps the text even if the import below fails.
        definitionUrl = url;

        // The text is lower-cased for the test, so "C:\defs\api.WADL" takes the WADL branch.
        if (url.toLowerCase().endsWith(WSDL_TYPE)) {
            importWsdlProject();
            // Set only after importWsdlProject returns; it throws on failure, so a failed import
            // leaves the previous type in place.
            definitionType = Definition.WSDL;
        } else if (url.toLowerCase().endsWith(WADL_TYPE)) {
            // importWadlProject shows its own errors; the type becomes WADL only when it succeeded.
            if (!importWadlProject()) {
                throw new Exception("WADL import failed");
            }
            definitionType = Definition.WADL;
        } else {
            UISupport.showErrorMessage("Unsupported format");
            throw new Exception("Unsupported format");
        }

    }

    private void importWsdlProject() throws Exception {
        WsdlProject project = null;

        try {
            // WADL loads also create their project from the "wsdl" project factory.
            project = (WsdlProject) ProjectFactoryRegistry.getProjectFactory("wsdl")
                    .createNew(null, workspace);

            if (project != null) {
                String url = urlField.getText().trim();
                // The text is trimmed, and when nothing remains the project is still created but
                // nothing is imported, so interfaces keep their old value.
                if (url.length() > 0) {
                    // An existing local path is turned into a file URL, such as "/tmp/a.wsdl"
                    // becoming "file:/tmp/a.wsdl"; any other text, such as an http address, is
                    // passed on as typed.
                    if (new File(url).exists()) {
                        url = new File(url).toURI().toURL().toString();
                    }
                    importWsdl(project, url);
                }
            }
        } catch (InvalidDefinitionException e) {
            // InvalidDefinitionException shows itself, a cancel shows nothing, and any other error
            // is shown through UISupport; in each case the new project is removed and the error is
            // rethrown wrapped in a plain Exception.
            e.show();

            if (project != null)
                workspace.removeProject(project);
            throw new Exception(e);
        } catch (CancelException e) {
            if (project != null)
                workspace.removeProject(project);
            throw new Exception(e);
        } catch (Exception e) {
            UISupport.showErrorMessage(e);

            if (project != null) {
                workspace.removeProject(project);
            }
            throw new Exception(e);
        }

    }

    private void importWsdl(WsdlProject project, String url)
            throws SoapUIException {
        // The result is kept in the interfaces field for getInterfaces.
        interfaces = WsdlInterfaceFactory.importWsdl(project, url, true);
    }

    private boolean importWadlProject() {
        WsdlProject project = null;

        try {
            project = (WsdlProject) ProjectFactoryRegistry.getProjectFactory("wsdl")
                    .createNew(null, workspace);

            if (project != null) {
                String url = urlField.getText().trim();
                // The text is not checked for emptiness here because loadDefinition has already
                // rejected an empty field.
                if (new File(url).exists()) {
                    url = new File(url).toURI().toURL().toString();
                }

                try {
                    restService = importWadl(project, url);

                } catch (Throwable e) {
                    workspace.removeProject(project);
                    // importWadl has shown other errors itself; a cancel is not an error.
                    if (e instanceof ReadyApiXmlException)
                        UISupport.showErrorMessage(e);
                    return false;
                }
            }

            // True only when a project was created and the import finished; a null project from
            // the factory returns false without showing a message.
            return null != project;
        } catch (Exception e) {
            UISupport.showErrorMessage(e);
            if (null != project) {
                workspace.removeProject(project);
            }
        }
        return false;
    }

    private RestService importWadl(WsdlProject project, String url)
            throws ReadyApiXmlException, CancelException {
        // The service name is built from "Service" by ModelItemNamer, checked against the
        // project's existing interfaces.
        RestService restService = (RestService) project.addNewInterface(
                ModelItemNamer.createName("Service", project.getInterfaceList()),
                RestService.TYPE);

        try {
            WadlImporter wadlImporter = new WadlImporter(restService);
            wadlImporter.initFromWadl(url);
        } catch (ReadyApiXmlException | CancelException e) {
            project.removeInterface(restService);
            throw e;
        } catch (Exception e) {
            project.removeInterface(restService);
            UISupport.showErrorMessage(e);
            throw e;
        }

        return restService;
    }

    public Definition getDefinitionType() {
        return definitionType;
    }

    public WsdlInterface[] getInterfaces() {
        return interfaces;
    }

    public RestService getRestService() {
        return restService;
    }

    public class SelectFileAction extends AbstractAction {
        /**
         * Starts empty and then holds the absolute path of the last file chosen.
         */
        private String selectedPath;

        public SelectFileAction() {
            super("Browse...");

            selectedPath = "";
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            File file = UISupport.getFileDialogs().openFile(this,
                    "Select Definition", null, "", null);

            // A cancelled dialog yields null and leaves both the field and the Next button
            // unchanged.
            if (file != null) {
                selectedPath = file.getAbsolutePath();
                urlField.setText(selectedPath);

                // Next is enabled directly here, because setText does not fire the field's key
                // listener that normally toggles it.
                getParentDialog().setNextButtonEnabled(true);
            }
        }

        public String getSelectedDirectory() {
            return selectedPath;
        }
    }
}
