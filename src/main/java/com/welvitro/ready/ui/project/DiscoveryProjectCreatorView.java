/*
 * Offers one radio choice per discovery method built from the registered factories, and creates a
 * project from whatever the chosen method finds. getPanel builds the radio group, selects the
 * first method and keeps selectedMethod in step through item listeners. createProject either runs
 * the method synchronously and turns the returned requests into a new project, or hands discovery
 * to UISupport.invokeLater. storeState saves the chosen label under a settings key and loadState
 * reselects the matching button, so createProject, storeState and loadState all depend on getPanel
 * having run first to create the group and set the selection.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.DiscoveryMethod;
import com.eviware.soapui.impl.actions.DiscoveryMethodFactory;
import com.eviware.soapui.impl.rest.discovery.DiscoveredRequest;
import com.eviware.soapui.impl.rest.discovery.ModelBuilder;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.annotation.Nullable;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * Project creation view for discovering services, offering one choice per
 * registered discovery method.
 */
public class DiscoveryProjectCreatorView extends ProjectCreatorView {
    private static final MessageSupport messageSupport = MessageSupport
            .getMessages(DiscoveryProjectCreatorView.class);
    private static final String CHOICE_SETTING = DiscoveryProjectCreatorView.class
            .getSimpleName()
            + "@discoveryType";
    /**
     * Filled during construction, one method per registered factory in the registry's order; this
     * order decides the order of the radio buttons and which method is preselected.
     */
    private List<DiscoveryMethod> discoveryMethods = getAllDiscoveryMethods();
    private ButtonGroup discoveryRadioGroup;
    private DiscoveryMethod selectedMethod;

    public DiscoveryProjectCreatorView(WorkspaceImpl workspace) {
        this(workspace, null);
    }

    public DiscoveryProjectCreatorView(WorkspaceImpl workspace, @Nullable Object target) {
        super(workspace, target);
        armed = true;
    }

    /**
     * Asks each DiscoveryMethodFactory for a new DiscoveryMethod, so a registry with no factories
     * yields an empty list and a panel with no radio buttons.
     */
    private List<DiscoveryMethod> getAllDiscoveryMethods() {
        List<DiscoveryMethodFactory> factories = ApplicationEnvironment
                .getSoapUICore()
                .getFactoryRegistry()
                .getFactories(DiscoveryMethodFactory.class);
        List<DiscoveryMethod> methods = new ArrayList<DiscoveryMethod>(factories.size());
        for (final DiscoveryMethodFactory factory : factories) {
            DiscoveryMethod method = factory.createNewDiscoveryMethod();
            methods.add(method);
        }

        return methods;
    }

    @Override
    public JPanel getPanel() {
        // Four rows: title, subtitle, the growing radio panel and the help link, with 8-pixel gaps
        // and margins.
        JPanel panel = new JPanel(new MigLayout("wrap", "8[grow, fill]8", "8[]8[]8[grow,fill]8[]8"));
        JLabel mainLabel = new JLabel(messageSupport.get("NewProjectDialog.Item.Discovery.MainLabel"));
        mainLabel.setFont(GlobalStyles.titleFont());
        JLabel subLabel = new JLabel(messageSupport.get("NewProjectDialog.Item.Discovery.SubLabel"));
        panel.add(mainLabel);
        panel.add(subLabel);
        panel.add(createRadioPanel());
        panel.add(createHelpPanel("/projects/discover/about.html",
                messageSupport.get("NewProjectDialog.Item.Discovery.Help")));
        return panel;
    }

    private JPanel createRadioPanel() {
        // The row pattern "[]0[]8" is repeated once per method, giving a button row and a
        // description row each; with two methods the string is "8[]0[]8[]0[]8".
        JPanel panel =
                new JPanel(new MigLayout("wrap", "0[grow, fill]0",
                        "8" + StringUtils.repeat("[]0[]8", discoveryMethods.size())));
        discoveryRadioGroup = new ButtonGroup();
        // The first method starts selected, so selectedMethod is set even if the user never
        // clicks; with no methods it stays null.
        boolean first = true;
        for (final DiscoveryMethod discoveryMethod : discoveryMethods) {
            JRadioButton discoveryMethodRadioButton = new JRadioButton(discoveryMethod.getLabel());
            if (first) {
                discoveryMethodRadioButton.setSelected(true);
                selectedMethod = discoveryMethod;
                first = false;
            }
            // Each listener captures its own method and records it only on SELECTED, ignoring the
            // DESELECTED event sent to the button losing the selection.
            discoveryMethodRadioButton.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        selectedMethod = discoveryMethod;
                    }
                }
            });
            discoveryRadioGroup.add(discoveryMethodRadioButton);
            panel.add(discoveryMethodRadioButton);
            JLabel jLabel = new JLabel(discoveryMethod.getDescription());
            // The 20-pixel left inset indents the description under its button's label.
            jLabel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
            jLabel.setForeground(GlobalStyles.subtleInformationColor());
            panel.add(jLabel);
        }
        return panel;
    }

    private JPanel createHelpPanel(String helpUrl, String label) {
        JPanel panel = new JPanel(new MigLayout("wrap", "0[grow, fill]0", "0[]0"));
        panel.add(UISupport.createLabelLink(helpUrl, label));
        return panel;
    }

    @Override
    public String getLabel() {
        return messageSupport.get("NewProjectDialog.Menu.DiscoveryItemName");
    }

    @Override
    public boolean createProject() {
        // A synchronous method returns its requests at once; a project is built only if at least
        // one request came back, and an empty result creates nothing but still reports success.
        if (selectedMethod.isSynchronous()) {
            List<DiscoveredRequest> discoveredRequests = selectedMethod.discoverResourcesSynchronously(getWorkspace());
            if (!discoveredRequests.isEmpty()) {
                try {
                    createProjectFromRequests(getWorkspace(), discoveredRequests);
                } catch (SoapUIException ex) {
                    Logging.logError(ex,
                            messageSupport.get("NewProjectDialog.Item.Description.ImportAction.ErrorMessage"));
                    UISupport.showErrorMessage(messageSupport
                            .get("NewProjectDialog.Item.Description.ImportAction.ErrorMessage"));
                }
            }
        } else {
            // An asynchronous method is deferred to UISupport.invokeLater and handles its own
            // results, so createProject returns without waiting for discovery.
            UISupport.invokeLater(new Runnable() {
                @Override
                public void run() {
                    selectedMethod.discoverResources(getWorkspace());
                }
            });

        }
        // The same REST/RestDiscovery analytics event is recorded on both paths, under the action
        // chosen in the base constructor.
        Analytics.trackAction(getReadyApiAction(), new String[] {"Type", "REST", "Source", "RestDiscovery"});
        return true;
    }

    @Override
    public void storeState() {
        try {
            // Stores the method label, which loadState later matches against button text; any
            // exception is swallowed so a failed save does not interrupt the dialog.
            ApplicationEnvironment.getSettings().setString(CHOICE_SETTING, selectedMethod.getLabel());
        } catch (Exception ignored) {
            return;
        }
    }

    @Override
    public void loadState() {
        // A null default means a missing setting leaves the first-method preselection untouched.
        setDiscoveryChoice(ApplicationEnvironment.getSettings().getString(CHOICE_SETTING, null));
    }

    private void createProjectFromRequests(WorkspaceImpl workspace, List<DiscoveredRequest> discoveredRequests)
            throws SoapUIException {
        // The name starts from "Discovery" and ModelItemNamer keeps it distinct from existing
        // project names.
        WsdlProject wsdlProject = workspace.createProject(ModelItemNamer.createName(
                "Discovery", workspace.getProjectList()));
        ModelBuilder builder = new ModelBuilder();
        // Requests are added between setRecording(true) and setRecording(false), and only then
        // does generateServices turn them into services on the new project.
        builder.setRecording(true);
        for (DiscoveredRequest discoveredRequest : discoveredRequests) {
            builder.addRequest(discoveredRequest);
        }
        builder.setRecording(false);
        builder.generateServices(wsdlProject);
        UISupport.selectAndShow(wsdlProject);
    }

    private void setDiscoveryChoice(String selectedType) {
        // Null or empty input keeps the current choice; otherwise the first button whose text
        // equals the stored label ignoring case is selected, which fires its listener and updates
        // selectedMethod, and no match changes nothing.
        if (!com.eviware.soapui.support.StringUtils.isNullOrEmpty(selectedType)) {
            Enumeration<AbstractButton> elements = discoveryRadioGroup.getElements();
            while (elements.hasMoreElements()) {
                JRadioButton button = (JRadioButton) elements.nextElement();
                if (selectedType.equalsIgnoreCase(button.getText())) {
                    button.setSelected(true);
                    break;
                }
            }
        }
    }
}
