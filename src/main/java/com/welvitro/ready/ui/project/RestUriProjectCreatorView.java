/*
 * Creates a REST project from a URI typed into the panel and an HTTP method picked from a combo
 * box. createProject reads both fields built by getPanel, so getPanel must run first. It creates a
 * project named from "REST Project", builds a service and request through RestServiceBuilder, then
 * either opens TestCaseCreationDialog or, when that dialog is switched off in settings, creates a
 * test case only if another setting asks for it. Any exception removes the project created so far
 * and reports failure.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.RestServiceBuilder;
import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.registry.RestRequestStepFactory;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.util.List;

import javax.annotation.Nullable;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Project creator that allows for a URI to be entered that is then used for creating a project.
 */
public class RestUriProjectCreatorView extends ProjectCreatorView {
    private static final MessageSupport messageSupport = MessageSupport.getMessages(RestUriProjectCreatorView.class);
    private static final String REST_PROJECT_DEFAULT_NAME = "REST Project";
    /**
     * Created in getPanel and read by createProject.
     */
    private JTextField restURIPanelUriTextField;
    private JComboBox<RestRequestInterface.HttpMethod> methodsComboBox;

    public RestUriProjectCreatorView(WorkspaceImpl workspace) {
        this(workspace, null);
    }

    public RestUriProjectCreatorView(WorkspaceImpl workspace, @Nullable Object target) {
        super(workspace, target);
        armed = true;
    }

    @Override
    public JPanel getPanel() {
        // Rows for title, URI field, example text, method label and method combo box, with no
        // outer margin since the wrapper adds it.
        JPanel restURIMainPanel = new JPanel(new MigLayout("wrap", "0[grow, fill]0", "0[]8[]0[]0"));
        JLabel restUriPanelMainLabel = new JLabel(messageSupport.get("NewProjectDialog.Item.URI.MainLabel"));
        JLabel restUriPanelMethodsLabel = new JLabel(
                messageSupport.get("NewProjectDialog.Item.URI.DefaultMethodLabel"));
        // Lists every HttpMethod value; the first value is selected until the user changes it.
        methodsComboBox = new JComboBox<RestRequestInterface.HttpMethod>(RestRequestInterface.HttpMethod.values());
        restUriPanelMainLabel.setFont(GlobalStyles.titleFont());
        restURIPanelUriTextField = new JTextField();
        JLabel restUriPanelUriExampleLabel = new JLabel(messageSupport.get("NewProjectDialog.Item.URI.URIExample"));
        restUriPanelUriExampleLabel.setForeground(GlobalStyles.subtleInformationColor());
        restURIMainPanel.add(restUriPanelMainLabel);
        restURIMainPanel.add(restURIPanelUriTextField);
        restURIMainPanel.add(restUriPanelUriExampleLabel);
        restURIMainPanel.add(restUriPanelMethodsLabel);
        restURIMainPanel.add(methodsComboBox);
        restURIMainPanel.setBorder(BorderFactory.createEmptyBorder());
        return getBaseProjectViewPanel(restURIMainPanel, "/projects/create/url.html",
                messageSupport.get("NewProjectDialog.Item.URI.Help"));
    }

    /**
     * Same layout as the empty-project view: tool panel growing above, help link 4 pixels below,
     * 8-pixel margins around both.
     */
    private JPanel getBaseProjectViewPanel(JPanel toolPanel, String helpLink, String helpLabel) {
        JPanel linkPanel = new JPanel(new MigLayout("wrap", "0[grow, fill]0", "0[]0"));
        linkPanel.add(UISupport.createLabelLink(helpLink, helpLabel));
        JPanel displayPanel = new JPanel(new MigLayout("wrap", "8[grow, fill]8", "8[grow, fill]4[]8"));
        displayPanel.setBorder(BorderFactory.createEmptyBorder());
        displayPanel.add(toolPanel);
        displayPanel.add(linkPanel);
        return displayPanel;
    }

    @Override
    public String getLabel() {
        return messageSupport.get("NewProjectDialog.Menu.UrlItemName");
    }

    @Override
    public boolean createProject() {
        WsdlProject project = null;
        try {
            String uri = restURIPanelUriTextField.getText();

            // An empty or null URI shows an error and returns false without creating any project.
            if (!StringUtils.isNullOrEmpty(uri)) {
                project = getWorkspace().createProject(
                        createProjectName(REST_PROJECT_DEFAULT_NAME, getWorkspace().getProjectList()), null);
                RestServiceBuilder restServiceBuilder = new RestServiceBuilder();
                // The combo box holds only HttpMethod values, so the cast of the selected item
                // matches its contents.
                RestRequest request = restServiceBuilder.createRestService(project, uri,
                        (RestRequestInterface.HttpMethod) methodsComboBox.getSelectedItem());

                Settings settings = ApplicationEnvironment.getSoapUICore().getSettings();
                // The dialog is shown unless the user has suppressed it, since the default is
                // false; only when suppressed does CREATE_TESTCASE_ON_REST_PROJECT_CREATION
                // decide, again defaulting to false so no test case is made.
                if (!settings.getBoolean(UISettings.DONT_SHOW_TEST_CASE_CREATION_OPTION, false)) {
                    showOptionDialogForTestCaseCreation(project, request, settings);
                } else {
                    if (settings.getBoolean(UISettings.CREATE_TESTCASE_ON_REST_PROJECT_CREATION, false)) {
                        createTestCase(project, request);
                    }
                }
                Analytics.trackAction(getReadyApiAction(), new String[] {"Type", "REST", "Source", "URI"});
                // Success is true here unless the workspace returned a null project.
                return project != null;

            } else {
                UISupport.showErrorMessage(messageSupport.get("NewProjectDialog.Item.URI.URIIsEmpty"));
            }
        } catch (Exception e) {
            // The exception message is shown, and a project created before the failure is removed
            // so the workspace is not left with a half-built project.
            UISupport.showErrorMessage(e.getMessage());
            if (project != null) {
                getWorkspace().removeProject(project);
            }
        }
        return false;
    }

    @Override
    public void storeState() {

    }

    @Override
    public void loadState() {

    }

    private void createTestCase(WsdlProject project, RestRequest request) {
        AbstractRestService service = request.getResource().getInterface();
        // Suite and case are named after the service, so a service "Users" gives "Users TestSuite"
        // and "Users TestCase", holding one step "Request 1" configured from the request.
        WsdlTestSuite ts = project.addNewTestSuite(service.getName() + " TestSuite");
        WsdlTestCase wtc = ts.addNewTestCase(service.getName() + " TestCase");
        wtc.addTestStep(RestRequestStepFactory.createConfig(request, "Request 1"));
        // Opens the new test case in the SOAPUI_NG module.
        UISupport.selectAndShow(wtc, ModuleType.SOAPUI_NG.getId());
    }

    private void showOptionDialogForTestCaseCreation(WsdlProject project, RestRequest request, Settings settings) {
        TestCaseCreationDialog.show(project, request, settings);
    }

    /**
     * Delegates to ModelItemNamer, which starts from defaultName and keeps the result distinct
     * from the names of the given projects.
     */
    public String createProjectName(String defaultName, List<? extends Project> projects) {
        return ModelItemNamer.createName(defaultName, projects);
    }
}
