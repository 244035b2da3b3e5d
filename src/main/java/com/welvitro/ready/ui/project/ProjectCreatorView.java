/*
 * Base for the creator views shown in the new-project dialog: it holds the workspace and the
 * analytics action chosen at construction, offers property-change listener support, and declares
 * the panel, creation and state operations each creator supplies. The subclasses shown set armed
 * to true in their constructors and use getReadyApiAction when tracking a created project.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.Labeled;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.annotation.Nullable;

/**
 * Base class that acts as an interface class for creating visual representations
 * of project for the NewProjectDialog.
 */
public abstract class ProjectCreatorView implements Labeled {
    /**
     * Property name used for change events about the armed flag.
     */
    protected static final String ARMED_PROPERTY = "armed";
    public boolean armed;
    private final ReadyApiActions readyApiAction;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final WorkspaceImpl workspace;

    public ProjectCreatorView(WorkspaceImpl newWorkspace, @Nullable Object target) {
        this.workspace = newWorkspace;
        // Any target that is not a ReadyApiActions, including null, falls back to CREATE_PROJECT,
        // which the subclasses then pass to Analytics.trackAction.
        readyApiAction = target instanceof ReadyApiActions ?
                (ReadyApiActions) target : ReadyApiActions.CREATE_PROJECT;
    }

    public WorkspaceImpl getWorkspace() {
        return workspace;
    }

    public ReadyApiActions getReadyApiAction() {
        return readyApiAction;
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    public void firePropertyChange(String propertyName, boolean before, boolean after) {
        // PropertyChangeSupport fires nothing when before equals after, so only real changes reach
        // listeners.
        propertyChangeSupport.firePropertyChange(propertyName, before, after);
    }

    public abstract Component getPanel();

    public abstract boolean createProject();

    public abstract void storeState();

    public abstract void loadState();
}
