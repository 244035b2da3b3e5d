/*
 * Provides a toolbar combo box for choosing the environment of the project behind the current
 * model selection. The component registers on the event bus so updateComboBox receives selection
 * messages; each message is resolved to its project, and the component either unbinds when there
 * is none or rebinds when the project differs or a forced select is requested, then enables the
 * box only for an open project. Binding attaches a holder that fills the box, an action listener
 * on the box and a project listener; unbinding detaches all three, empties the box and disables
 * it. Opening the drop-down reports the supplied actions to analytics.
 */
package com.welvitro.ready.functional.view;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.model.environment.EnvironmentChangeListener;
import com.eviware.soapui.model.environment.EnvironmentComboBoxListener;
import com.eviware.soapui.model.support.EnvironmentComboBoxHolder;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.swing.PopupMenuListenerAdapter;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.utils.TargetProviderUtil;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;

import net.engio.mbassy.listener.Handler;

public abstract class AbstractEnvironmentsComboBoxComponent implements ToolbarItem {

    /**
     * Fully transparent (alpha 0), used off Mac; on Mac the panel is painted white instead.
     */
    private static final Color BACKGROUND_COLOR = new Color(0, 0, 0, 0);

    private JComboBox<String> environmentComboBox;
    private EnvironmentComboBoxHolder environmentHolder;
    private EnvironmentComboBoxListener environmentListener;
    private EnvironmentChangeListener environmentChangeListener;
    /**
     * Project whose listeners are currently attached; null means nothing is bound.
     */
    private WsdlProjectPro currentProject;
    private JPanel panel;
    private ReadyApiActions actions;
    private EnvironmentPopupListener popupListener;

    public AbstractEnvironmentsComboBoxComponent(ReadyApiActions actions){
        this.actions =actions;
        this.popupListener = new EnvironmentPopupListener();
        // Registration lets the event bus deliver messages to the methods marked @Handler.
        EventBus.getEventBus().register(this);
        buildComponent();
    }

    private void buildComponent() {
        panel = new JPanel(new FlowLayout());
        panel.setBackground(UISupport.isMac() ? Color.WHITE : BACKGROUND_COLOR);
        environmentComboBox = new JComboBox<>();
        environmentComboBox.setToolTipText("Selects an Environment");
        // The same size is used as preferred, minimum and maximum so the layout cannot stretch or
        // shrink the box: 190x22 on Mac, 175x22 elsewhere.
        Dimension comboDimension = UISupport.isMac() ? new Dimension(190,22) :new Dimension(175,22);
        environmentComboBox.setPreferredSize(comboDimension);
        environmentComboBox.setMinimumSize(comboDimension);
        environmentComboBox.setMaximumSize(comboDimension);
        panel.setBorder(new EmptyBorder(2,0,0,0));
        panel.add(environmentComboBox);

        environmentComboBox.addPopupMenuListener(popupListener);
    }


    /**
     * Called by the event bus for each selection message. An unchanged project keeps its bindings
     * unless shouldForceSelect asks for a rebuild, and in both cases the box ends up disabled
     * while the project is closed.
     */
    @Handler
    public void updateComboBox(ModelItemSelectionMessage message) {
        WsdlProjectPro project = (WsdlProjectPro) TargetProviderUtil.getModelItemForType(message.getItemSelected(), WsdlProjectPro.class);

        if (project == null) {
            unbindProject();
            return;
        }

        if (!isCurrentProject(project) || message.shouldForceSelect()) {
            selectProject(project);
        }

        // Overrides the enable done in selectProject, so a closed project leaves the box disabled.
        environmentComboBox.setEnabled(project.isOpen());
    }

    /**
     * Two projects match only when ids match, with null read as "", and paths match: two HTTP
     * paths are compared as URIs, two local paths through Path.compareTo, and one HTTP with one
     * local path never match. Example: ids "p1" and "p1" with local paths "a/b.xml" and "a/b.xml"
     * give compareTo 0, so no rebind.
     */
    private boolean isCurrentProject(WsdlProjectPro project) {
        String newProjId = project.getId() == null ? "" : project.getId();
        String oldProjId = getCurrentProjectId() == null ? "" : getCurrentProjectId();
        if (!newProjId.equals(oldProjId)) {
            return false;
        }

        String projectPath = project.getPath();
        String currentProjectPath = getCurrentProjectPath();
        boolean isHttp = PathUtils.isHttpPath(projectPath);
        boolean isCurrentHttp = PathUtils.isHttpPath(currentProjectPath);
        if (isHttp && isCurrentHttp) {
            try {
                URI projectUri = projectPath == null ? new URI("") : new URI(projectPath);
                URI currentProjectUri = currentProjectPath == null ? new URI("") : new URI(currentProjectPath);
                return projectUri.equals(currentProjectUri);
            } catch (URISyntaxException e) {
                Logging.getErrorLog().error(e);
                return false;
            }
        } else if (!isHttp && !isCurrentHttp) {
            projectPath = projectPath == null ? "" : projectPath;
            currentProjectPath = currentProjectPath == null ? "" : currentProjectPath;
            return  (Paths.get(projectPath).compareTo(Paths.get(currentProjectPath)) == 0);
        }
        return false;
    }

    private String getCurrentProjectPath() {
        if (currentProject == null ) {
            return null;
        } else {
            return currentProject.getPath();
        }
    }

    private String getCurrentProjectId() {
        if (currentProject == null ) {
            return null;
        } else {
            return currentProject.getId();
        }
    }

    private void selectProject(WsdlProjectPro newProject) {
        // Unbinding first keeps listeners of the previous project from staying on the shared combo
        // box.
        unbindProject();
        // Needed because unbindProject always leaves the box disabled.
        environmentComboBox.setEnabled(true);
        currentProject = newProject;
        bindProject(newProject);
    }

    private void bindProject(WsdlProjectPro project) {
        // Each of the three bindings made here has a matching release in unbindProject, so a
        // binding added here also needs a removal there.
        environmentHolder = new EnvironmentComboBoxHolder(project, environmentComboBox);
        environmentHolder.updateComboBox();
        environmentListener = new EnvironmentComboBoxListener(project);
        environmentComboBox.addActionListener(environmentListener);
        environmentChangeListener = new EnvironmentChangeListener(project, environmentHolder);
        project.addProjectListener(environmentChangeListener);
    }

    private void unbindProject() {
        if (environmentHolder != null) {
            environmentHolder.release();
            environmentHolder = null;
        }

        if (environmentListener != null) {
            environmentComboBox.removeActionListener(environmentListener);
            environmentListener = null;
        }

        if (currentProject != null) {
            // Removal goes through the project itself, which is why currentProject is cleared only
            // after this step.
            currentProject.removeProjectListener(environmentChangeListener);
            environmentChangeListener = null;
        }

        currentProject = null;
        // Removing items can change the selection, and because the action listener was detached
        // above, that change does not reach the old project's listener.
        environmentComboBox.removeAllItems();
        environmentComboBox.setEnabled(false);
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Reports the actions passed at construction each time the drop-down is about to open.
     */
    private class EnvironmentPopupListener extends PopupMenuListenerAdapter {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            Analytics.trackAction(actions);
        }
    }
}
