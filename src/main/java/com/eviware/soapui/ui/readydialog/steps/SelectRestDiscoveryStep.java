/*
 * Wizard step that shows every registered REST discovery method as a box selector and remembers
 * the one the user picks. The methods come from the factory registry at construction, with one new
 * instance per factory, and the panel is built from them. createProject runs the chosen method. A
 * synchronous method's requests are turned into a new project through ModelBuilder, while an
 * asynchronous method is queued on the Swing event thread. The workspace is read once from the
 * application environment when the step is created.
 */
package com.eviware.soapui.ui.readydialog.steps;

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
import com.welvitro.ready.ui.BoxSelector;
import com.welvitro.ready.ui.BoxSelectorGroup;
import com.welvitro.ready.ui.WizardStepPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SelectRestDiscoveryStep extends WizardStepPanel {

    private static final MessageSupport messages = MessageSupport.getMessages(SelectRestDiscoveryStep.class);
    private BoxSelectorGroup<String> selectorGroup;
    private List<BoxSelector<String>> selectors = new ArrayList<>();
    private List<DiscoveryMethod> discoveryMethods;
    /**
     * Null until a box is selected, and createProject requires it to be set.
     */
    private DiscoveryMethod selectedMethod;
    private WorkspaceImpl workspace = (WorkspaceImpl) ApplicationEnvironment.getWorkspace();


    public SelectRestDiscoveryStep() {
        discoveryMethods = loadDiscoveryMethods();
        doBuild();
    }

    /**
     * Builds a new panel on each call, and each build appends fresh selectors to the shared
     * selectors list.
     */
    protected Component build() {
        return buildPanel();
    }

    public boolean createProject() throws SoapUIException {
        // A synchronous method returns its requests here; an empty list creates no project, yet
        // true is still returned.
        if (selectedMethod.isSynchronous()) {
            final List<DiscoveredRequest> requests = selectedMethod.discoverResourcesSynchronously(workspace);
            if (!requests.isEmpty()) {
                try {
                    createProjectFromRequests(workspace, requests);
                } catch (SoapUIException e) {
                    // The error is logged and shown, then rethrown so the caller also sees the
                    // failure.
                    Logging.logError(e);
                    UISupport.showErrorMessage("");
                    throw e;
                }
            }

        } else {
            // Asynchronous discovery is queued on the event thread, and true is returned without
            // waiting for any results.
            UISupport.invokeLater(new Runnable() {
                @Override
                public void run() {
                    selectedMethod.discoverResources(workspace);
                }
            });
        }
        return true;
    }

    private void createProjectFromRequests(WorkspaceImpl workspace, List<DiscoveredRequest> requests) throws SoapUIException {
        // The name is built from "Discovery" by ModelItemNamer, checked against the workspace's
        // existing projects.
        WsdlProject project = workspace.createProject(ModelItemNamer.createName("Discovery", workspace.getProjectList()));
        ModelBuilder modelBuilder = new ModelBuilder();
        // Recording is switched on around the addRequest calls and off again before
        // generateServices builds the services into the new project.
        modelBuilder.setRecording(true);
        for (DiscoveredRequest request : requests) {
            modelBuilder.addRequest(request);
        }
        modelBuilder.setRecording(false);
        modelBuilder.generateServices(project);
        UISupport.selectAndShow(project);
    }

    private List<DiscoveryMethod> loadDiscoveryMethods() {
        // Each registered factory contributes one new method, kept in the order the registry
        // returns them.
        List<DiscoveryMethodFactory> discoveryMethodFactories = ApplicationEnvironment.getSoapUICore().getFactoryRegistry().getFactories(DiscoveryMethodFactory.class);
        List<DiscoveryMethod> discoveryMethods = new ArrayList<>(discoveryMethodFactories.size());

        for (DiscoveryMethodFactory factory : discoveryMethodFactories) {
            discoveryMethods.add(factory.createNewDiscoveryMethod());

        }
        return discoveryMethods;
    }

    private JPanel buildPanel() {
        // Two columns 20 px apart with no outer gaps, centred, with 20 px below each row.
        JPanel contentPanel = new JPanel(new MigLayout("wrap 2, center", "0[]20[]0", "[]20"));
        // Each method gets a box selector; picking it makes that method the selected one. The
        // group shows the boxes side by side.
        for (DiscoveryMethod discoveryMethod : discoveryMethods) {
            BoxSelector<String> selector = new BoxSelector<>(discoveryMethod.getLabel(), discoveryMethod.getDescription());
            // Only a change to selected updates the choice; a deselection leaves selectedMethod as
            // it was, so it follows the last box selected.
            selector.addPropertyChangeListener(BoxSelector.SELECTED_PROPERTY, e -> {
                if (Boolean.TRUE.equals(e.getNewValue())) {
                    selectedMethod = discoveryMethod;
                }
            });
            selectors.add(selector);

        }

        contentPanel.add(new BoxSelectorGroup<>(selectors));
        return contentPanel;
    }

    @Override
    public String getStepName() {
        return "REST Discovery";
    }

    @Override
    public boolean proceed() {
        return false;
    }
}
