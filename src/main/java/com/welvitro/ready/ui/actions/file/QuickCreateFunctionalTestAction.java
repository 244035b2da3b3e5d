/*
 * Builds the quick-start flow for a new functional test: a chooser dialog offering
 * definition-based, URL-based or existing-API-based creation, then a wizard whose step panels
 * depend on the chosen option. getQuickStartDialog offers the existing-API option only when the
 * workspace holds an enabled WsdlProject with at least one interface. getWizardDialog sizes the
 * window and asks makeWizardPanels for the steps, which also records an analytics action for the
 * path taken. Optional additionalData reaches the wizard unchanged, and when it holds an
 * "InspectionData" key the URL path skips URI setup.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.wizardpanels.AssertionsPanel;
import com.eviware.soapui.ui.readydialog.wizardpanels.DefinitionTestCaseGeneratorPanel;
import com.eviware.soapui.ui.readydialog.wizardpanels.ExistingAPIGeneratorPanel;
import com.eviware.soapui.ui.readydialog.wizardpanels.ExistingAPIPanel;
import com.eviware.soapui.ui.readydialog.wizardpanels.RestTestCaseGeneratorPanel;
import com.eviware.soapui.ui.readydialog.wizardpanels.SelectProjectPanel;
import com.eviware.soapui.ui.readydialog.wizardpanels.URISetupPanel;
import com.welvitro.analytics.AnalyticsManager;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.ImportDefinitionPanel;
import com.welvitro.ready.ui.QuickStartDialog;
import com.welvitro.ready.ui.QuickStartOption;
import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.WizardStepPanel;
import com.welvitro.ready.util.ScreenHelper;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QuickCreateFunctionalTestAction extends AbstractQuickStartAction {
    private final static MessageSupport messages = MessageSupport.getMessages(QuickCreateFunctionalTestAction.class);

    /**
     * These localized labels double as option keys: makeWizardPanels matches the chosen option
     * against them with equals, so the dialog must hand back one of these exact strings.
     */
    public final static String DEFINITION_OPTION = messages.get("QuickCreateFunctionalTestAction.Definitions");
    public final static String REST_URL_OPTION = messages.get("QuickCreateFunctionalTestAction.URL");
    public final static String EXISTING_API = messages.get("QuickCreateFunctionalTestAction.ExistingAPI");

    /**
     * License service for the SoapUIPro module, shared by the quick-start dialog and every test
     * case generator panel built below.
     */
    private final LicenseManagerService licenseManagerService = LicenseManagerServiceFactory.getInstance().getLicenseManagerServiceForModule(LicensedModule.SoapUIPro);

    public QuickCreateFunctionalTestAction() {
        this(messages.get("QuickCreateFunctionalTestAction.Caption"));
    }

    public QuickCreateFunctionalTestAction(String name) {
        super(name, "/functional_test_icon.png");
    }

    @Override
    protected void sendAnalytics() {
        Analytics.trackAction(AnalyticsManager.Category.ACTION, ReadyApiActions.START_QUICK_NEW_FUNCTIONAL_TEST_WIZARD);
    }

    @Override
    protected QuickStartDialog getQuickStartDialog() {
        List<QuickStartOption> options;
        // The existing-API option appears only when checkForProjectsExists finds a usable project;
        // otherwise just the definition and URL options are offered.
        if (checkForProjectsExists()) {
            options = Arrays.asList(
                    new QuickStartOption(DEFINITION_OPTION, messages.get("QuickCreateFunctionalTestAction.Definitions.Description")),
                    new QuickStartOption(REST_URL_OPTION, messages.get("QuickCreateFunctionalTestAction.URL.Description")),
                    new QuickStartOption(EXISTING_API, messages.get("QuickCreateFunctionalTestAction.ExistingAPI.Description"))
            );
        } else {
            options = Arrays.asList(
                    new QuickStartOption(DEFINITION_OPTION, messages.get("QuickCreateFunctionalTestAction.Definitions.Description")),
                    new QuickStartOption(REST_URL_OPTION, messages.get("QuickCreateFunctionalTestAction.URL.Description"))
            );
        }
        final QuickStartDialog quickStartDialog = new QuickStartDialog(
                "New Functional Test",
                options,
                "Learn about creating a test",
                "/soapui/tutorial/your-first-test/create-project.html",
                licenseManagerService,
                messages.get("QuickCreateFunctionalTestAction.Wizard.Description"));
        // Sizes the dialog to fit its options before it is returned to the caller.
        quickStartDialog.pack();

        return quickStartDialog;
    }

    @Override
    public WizardDialog getWizardDialog(String option) {
        // Passing null means the URL option never takes the inspection-page branch from this entry
        // point.
        return getWizardDialog(option, null);
    }

    /**
     * additionalData may be null; it is handed unchanged to the wizard dialog and is used to detect
     * a launch from the inspection page.
     */
    public WizardDialog getWizardDialog(String option, Map<String, Object> additionalData) {
        Dimension dimension;
        // On a Mac the window is 50 scaled pixels taller (800x750 against 800x700).
        if (UISupport.isMac()) {
            dimension = ScreenHelper.getScaledDimension(800, 750);
        } else {
            dimension = ScreenHelper.getScaledDimension(800, 700);
        }
        // The subtitle joins the option label and a localized suffix with a single space, e.g. the
        // URL option's label followed by the suffix.
        return new WizardDialog(
                "New Functional Test",
                String.format("%s %s", option, messages.get("QuickCreateFunctionalTestAction.Wizard.TitleSuffix")),
                dimension,
                makeWizardPanels(option, additionalData),
                "Learn about creating a test",
                "/soapui/tutorial/your-first-test/create-project.html",
                additionalData
        );
    }

    /**
     * Only the presence of the "InspectionData" key matters; its value is never read, and a null
     * map counts as not called from the inspection page.
     */
    private boolean calledFromInspectionPage(Map<String, Object> additionalData) {
        if (additionalData != null && additionalData.containsKey("InspectionData")) {
            return true;
        }
        return false;
    }

    private List<WizardStepPanel> makeWizardPanels(String option, Map<String, Object> additionalData) {
        boolean calledFromInspectionPage = calledFromInspectionPage(additionalData);

        // In each branch the order of the returned list is the order of the wizard steps.
        if (DEFINITION_OPTION.equals(option)) {
            Analytics.trackAction(AnalyticsManager.Category.ACTION, ReadyApiActions.START_QUICK_NEW_FUNCTIONAL_TEST_WIZARD_DEFINITION_BASED);
            return Arrays.asList(
                    new ImportDefinitionPanel(),
                    new SelectProjectPanel(),
                    new AssertionsPanel(DEFINITION_OPTION),
                    new DefinitionTestCaseGeneratorPanel(licenseManagerService)
            );
        }

        if (REST_URL_OPTION.equals(option)) {
            if (calledFromInspectionPage) {
                // The inspection page supplies URL and HTTP method lists under WizardDialog keys;
                // the casts are unchecked, and only the first entry of each list is sent to
                // analytics.
                List<String> urls = (List<String>) additionalData.get(WizardDialog.URLS);
                List<RestRequestInterface.HttpMethod> methods = (List<RestRequestInterface.HttpMethod>) additionalData.get(WizardDialog.METHODS);
                Analytics.trackAction(ReadyApiActions.EXPLORE_API_CREATE_TEST, "HTTPMethod", methods.get(0).name(), "Endpoint", urls.get(0));
                // The URL is already known here, so there is no URI setup step; the project
                // selection step is added only when a usable project exists.
                if (checkForProjectsExists()) {
                    return Arrays.asList(
                            new SelectProjectPanel(),
                            new AssertionsPanel(REST_URL_OPTION),
                            new RestTestCaseGeneratorPanel(licenseManagerService)
                    );
                } else {
                    return Arrays.asList(
                            new AssertionsPanel(REST_URL_OPTION),
                            new RestTestCaseGeneratorPanel(licenseManagerService)
                    );
                }
            } else {
                // Without inspection data the user must first enter the URL in URISetupPanel, then
                // pick a project.
                Analytics.trackAction(AnalyticsManager.Category.ACTION, ReadyApiActions.START_QUICK_NEW_FUNCTIONAL_TEST_WIZARD_URL_BASED);
                return Arrays.asList(
                        new URISetupPanel(),
                        new SelectProjectPanel(),
                        new AssertionsPanel(REST_URL_OPTION),
                        new RestTestCaseGeneratorPanel(licenseManagerService)
                );
            }
        }
        if (EXISTING_API.equals(option)) {
            Analytics.trackAction(AnalyticsManager.Category.ACTION, ReadyApiActions.START_QUICK_NEW_FUNCTIONAL_TEST_WIZARD_EXISTING_API_BASED);
            return Arrays.asList(
                    new ExistingAPIPanel(),
                    new ExistingAPIGeneratorPanel(licenseManagerService)
            );
        }

        // An option matching none of the three labels ends with an Error, not a checked exception,
        // whose message includes the unknown option.
        throw new Error(String.format(messages.get("QuickCreateFunctionalTestAction.Error.UnknownOption"), option));
    }

    private boolean checkForProjectsExists() {
        // Returns on the first enabled WsdlProject with at least one interface; an empty workspace
        // yields false.
        for (Project p : ApplicationEnvironment.getWorkspace().getProjectList()) {
            if (p instanceof WsdlProject && !p.isDisabled() && !p.getInterfaceList().isEmpty()) {
                return true;
            }
        }

        return false;
    }
}
