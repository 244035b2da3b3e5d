/*
 * Lets the user create a project with no services: getPanel shows only a title, a subtitle and a
 * help link, and createProject reads nothing from the panel, so it works whether or not the panel
 * was built. No choice is remembered between dialog openings, so storeState and loadState do
 * nothing.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;

import javax.annotation.Nullable;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Project Creator for creating empty SoapUI Projects. The project has no services and is named
 * from "Project" plus whatever ModelItemNamer adds to keep it distinct from existing projects.
 */
public class EmptyProjectCreatorView extends ProjectCreatorView {
    private final static MessageSupport messageSupport = MessageSupport.getMessages(EmptyProjectCreatorView.class);

    public EmptyProjectCreatorView(WorkspaceImpl workspace) {
        this(workspace, null);
    }

    public EmptyProjectCreatorView(WorkspaceImpl workspace, @Nullable Object target) {
        super(workspace, target);
        armed = true;
    }

    @Override
    public JPanel getPanel() {
        JPanel displayPanel = new JPanel(new MigLayout("wrap", "0[grow, fill]0", "0[]8[]8"));
        JLabel emptyLabel = new JLabel(messageSupport.get("NewProjectDialog.Item.Empty.MainLabel"));
        emptyLabel.setFont(GlobalStyles.titleFont());
        JLabel emptySubLabel = new JLabel(messageSupport.get("NewProjectDialog.Item.Empty.SubLabel"));
        displayPanel.add(emptyLabel);
        displayPanel.add(emptySubLabel);
        displayPanel.setBorder(BorderFactory.createEmptyBorder());
        return getBaseProjectViewPanel(displayPanel, "/projects/add.html",
                messageSupport.get("NewProjectDialog.Item.Empty.Help"));
    }

    @Override
    public String getLabel() {
        return messageSupport.get("NewProjectDialog.Menu.EmptyProjectName");
    }

    @Override
    public boolean createProject() {
        try {
            // The new project is selected and shown straight away; the second argument to
            // createProject is null.
            UISupport.selectAndShow(getWorkspace().createProject(
                    ModelItemNamer.createName("Project", getWorkspace().getProjectList()), null));
        } catch (SoapUIException e) {
            // On failure the error is shown and false is returned before the analytics call, so
            // only successful creations are tracked.
            UISupport.showErrorMessage(e);
            return false;
        }
        // Tracked under the action chosen by the base constructor, with type "Empty".
        Analytics.trackAction(getReadyApiAction(), new String[] {"Type", "Empty"});
        return true;
    }

    @Override
    public void storeState() {
        //Not Implemented
    }

    @Override
    public void loadState() {
        //Not Implemented
    }

    /**
     * Places the tool panel above the help link: the tool row grows and fills, the link row sits 4
     * pixels below it, and the whole is framed by 8-pixel margins.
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
}
