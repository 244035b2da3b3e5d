/*
 * Swing panel that shows a DatabaseConnectionContainer's connections in a table, with toolbar
 * buttons to configure or test the selected row. The constructor registers a listener on the
 * container that forwards add, remove and update events to the table model. release() removes that
 * listener, so an owner discarding the panel must call it. A selection listener keeps
 * selectedConnection and the enabled state of both actions in step with the selected row.
 * Double-click and both actions hand the row index straight to the container.
 */
package com.eviware.soapui.impl.wsdl.panels;

import com.eviware.soapui.impl.support.actions.ShowOnlineHelpAction;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.support.connections.DBConnectionContainerListener;
import com.eviware.soapui.impl.wsdl.support.connections.DatabaseConnection;
import com.eviware.soapui.impl.wsdl.support.connections.DatabaseConnectionContainer;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.swing.JTableFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class DatabaseConnectionPanel extends JPanel {
    private ConfigureDataConnectionAction configureDataConnectionAction;
    private TestConnectionAction testConnectionAction;
    private JTable dataConnectionTable;
    private DatabaseConnectionContainer dataConnectionContainer;
    private DatabaseConnection selectedConnection;
    private InternalDBConnectionListener internalDBConnectionListener;
    private ModelItem modelItem;
    private JButton configureButton;
    private JButton testConnectionButton;

    public DatabaseConnectionPanel(WsdlProject project, DatabaseConnectionContainer connectionContainer) {
        super(new BorderLayout());
        // The container is stored before the table is built because
        // buildDataConnectionConfigurationTable binds the table model to this field.
        setDataConnectionContainer(connectionContainer);
        setModelItem(project);
        internalDBConnectionListener = new InternalDBConnectionListener();
        // The listener casts dataConnectionTable's model, so container events are expected only
        // once the table below has been built.
        connectionContainer.addDataConnectionContainerListener(internalDBConnectionListener);

        // The toolbar must be built before the table: the table's selection listener enables
        // configureDataConnectionAction and testConnectionAction, which exist only after
        // buildDataConnectionToolbar runs.
        add(buildDataConnectionToolbar(), BorderLayout.NORTH);
        add(buildDataConnectionConfigurationTable(), BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
        add(UISupport.createLabelLink("/testing/data-driven/manager.html", "Learn about JDBC database connections"),
                BorderLayout.SOUTH);
    }

    public void setDataConnectionContainer(DatabaseConnectionContainer databaseConnectionContainer) {
        dataConnectionContainer = databaseConnectionContainer;
    }

    public DatabaseConnectionContainer getDataConnectionContainer() {
        return dataConnectionContainer;
    }

    public JTable getDataConnectionTable() {
        return dataConnectionTable;
    }

    public void setModelItem(ModelItem modelItem) {
        this.modelItem = modelItem;
    }

    public ConfigureDataConnectionAction getConfigureDataConnectionAction() {
        return configureDataConnectionAction;
    }

    public DatabaseConnection getSelectedConnection() {
        return selectedConnection;
    }

    /**
     * The table's selection listener overwrites this value on the next selection change.
     */
    public void setSelectedConnection(DatabaseConnection selectedConnection) {
        this.selectedConnection = selectedConnection;
    }

    public TestConnectionAction getTestConnectionAction() {
        return testConnectionAction;
    }

    /**
     * Creates both actions and their buttons before calling addToolbarActions, so an overriding
     * hook can rely on configureButton and testConnectionButton being set. Both actions start
     * disabled.
     */
    protected Component buildDataConnectionToolbar() {
        JXToolBar toolbar = UISupport.createSmallToolbar();
        configureDataConnectionAction = new ConfigureDataConnectionAction();
        configureButton = UISupport.createToolbarButton(configureDataConnectionAction);
        testConnectionAction = new TestConnectionAction();
        testConnectionButton = UISupport.createToolbarButton(testConnectionAction);
        addToolbarActions(toolbar);
        return toolbar;
    }

    protected void addToolbarActions(JXToolBar toolbar) {
        toolbar.addFixed(configureButton);
        toolbar.addFixed(testConnectionButton);
        toolbar.addGlue();
        // The glue pushes the help button to the far end of the toolbar.
        toolbar.addFixed(UISupport.createToolbarButton(new ShowOnlineHelpAction("/testing/environments/jdbc.html")));
    }

    /**
     * Column widths 100, 200 and 300 are set on indices 0 to 2, so the model must have at least
     * three columns.
     */
    protected JComponent buildDataConnectionConfigurationTable() {
        DataConnectionTableModel dataConnectionTableModel = new DataConnectionTableModel();
        dataConnectionTableModel.setDatabaseConnectionContainer(dataConnectionContainer);

        dataConnectionTable = JTableFactory.getInstance().makeJTable(dataConnectionTableModel);
        TableColumnModel tcm = dataConnectionTable.getColumnModel();
        tcm.getColumn(0).setPreferredWidth(100);
        tcm.getColumn(1).setPreferredWidth(200);
        tcm.getColumn(2).setPreferredWidth(300);

        dataConnectionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // getSelectedRow gives -1 when nothing is selected. Selecting row 2 sets
                // selectedConnection to the container's connection at index 2 and enables both
                // actions. Clearing the selection sets it to null and disables them.
                int ix = dataConnectionTable.getSelectedRow();
                // The view row index is used directly as the container index, so table rows must
                // stay in container order, with no sorting or filtering.
                selectedConnection = ix == -1 ? null : dataConnectionContainer.getDatabaseConnectionAt(ix);
                configureDataConnectionAction.setEnabled(ix != -1);
                testConnectionAction.setEnabled(ix != -1);
            }
        });

        dataConnectionTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double-click already selected the row on its first click, so the selected row
                // is the one to configure.
                if (e.getClickCount() == 2) {
                    int ix = dataConnectionTable.getSelectedRow();
                    if (ix == -1)
                        return;

                    dataConnectionContainer.configureDatabaseConnectionAt(ix);
                }
            }
        });

        return new JScrollPane(dataConnectionTable);
    }

    public class ConfigureDataConnectionAction extends AbstractAction {
        public ConfigureDataConnectionAction() {
            putValue(Action.SMALL_ICON, UISupport.createImageIcon("/options.png"));
            putValue(Action.SHORT_DESCRIPTION, "Configures the selected Data Connection using a wizard");
            // Disabled until the selection listener sees a row selected.
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            int ix = dataConnectionTable.getSelectedRow();
            // Guards against firing with no selection, for example when invoked programmatically.
            if (ix == -1)
                return;

            dataConnectionContainer.configureDatabaseConnectionAt(ix);
        }
    }

    public class TestConnectionAction extends AbstractAction {

        public TestConnectionAction() {
            putValue(Action.SMALL_ICON, UISupport.createImageIcon("/start.png"));
            putValue(Action.SHORT_DESCRIPTION, "Test the current Connection");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            int ix = dataConnectionTable.getSelectedRow();
            if (ix == -1)
                return;

            // Passes the project given to the constructor, along with the row index, to the
            // container's test.
            dataConnectionContainer.testDatabaseConnectionAt(modelItem, ix);

        }

    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Each callback casts the table's model to DataConnectionTableModel, so the model installed in
     * buildDataConnectionConfigurationTable must not be replaced.
     */
    private class InternalDBConnectionListener implements DBConnectionContainerListener {
        public void databaseConnectionAdded(DatabaseConnection connection) {
            ((DataConnectionTableModel) dataConnectionTable.getModel()).databaseConnectionAdded(connection);
        }

        public void databaseConnectionRemoved(DatabaseConnection connection) {
            ((DataConnectionTableModel) dataConnectionTable.getModel()).databaseConnectionRemoved(connection);
        }

        public void databaseConnectionUpdated(DatabaseConnection connection) {
            ((DataConnectionTableModel) dataConnectionTable.getModel()).databaseConnectionUpdated(connection);
        }
    }

    /**
     * Without this call the container keeps a reference to the listener, and through it to this
     * panel.
     */
    public void release() {
        dataConnectionContainer.removeDataConnectionContainerListener(internalDBConnectionListener);
    }

}
