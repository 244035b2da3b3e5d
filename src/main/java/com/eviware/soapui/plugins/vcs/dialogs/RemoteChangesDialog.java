/*
 * Shows incoming remote changes in a read-only table. The constructor asks the integration
 * provided by the base dialog for the remote updates of the project folder. buildContent wraps
 * those updates in a VcsUpdateTableModel drawn with the changes dialog's item renderer, and OK has
 * nothing to apply.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUpdate;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

/**
 * Read-only list of the changes in the remote repository that the local one does not have yet.
 * The changes are fetched in the constructor, so a failure surfaces before the dialog shows.
 */
public class RemoteChangesDialog extends VcsSimpleDialog {
    private final Collection<VcsUpdate> remoteUpdates;

    public RemoteChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) throws VcsPluginNotFoundException {
        super(project, vcsIntegrationRegistry, "Remote Changes",
                "Changes in the remote repository not yet in project " + project.getName(), null, true);
        setPreferredSize(new Dimension(500, 400));
        // The project path is passed as it is given, and the table model later makes each update's
        // file absolute before matching it to items.
        remoteUpdates = vcsIntegration.getRemoteRepositoryUpdates(new File(project.getPath()));
    }

    @Override
    protected Component buildContent() {
        // Column 0 reports ModelItem as its class, so registering the renderer for ModelItem.class
        // makes it draw the item cells.
        JTable table = new JTable(new VcsUpdateTableModel(project, remoteUpdates));
        table.setDefaultRenderer(ModelItem.class, new VcsChangesDialog.ModelItemRenderer());
        JPanel content = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[grow,fill]8"));
        content.add(new JScrollPane(table));
        return content;
    }

    @Override
    protected boolean handleOk() {
        // There is nothing to apply, so OK always reports success.
        return true;
    }
}
