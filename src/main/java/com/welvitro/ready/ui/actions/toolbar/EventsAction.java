/*
 * Panel shown in a modal dialog for editing the event handlers stored in the project
 * configuration. The table model reads rows straight from the config on every call, so each add or
 * remove is followed by fireTableDataChanged to refresh the view. Selecting a row releases the
 * previous script editor and opens a new one bound to that handler through ScriptModel, whose
 * writes go straight into the handler's config element. Add collects a type and a name in a form
 * dialog; Remove asks for confirmation first.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.config.EventHandlerConfig;
import com.eviware.soapui.config.ProjectConfig;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.AbstractGroovyEditorModel;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the event handlers kept in the project (event type, name and script): a table with Add and
 * Remove, and the selected handler's script in a script editor. Scripts are kept, not run.
 */
public class EventsAction extends OpenProjectDependentModalDialogToolbarAction
{
	private static final MessageSupport messages = MessageSupport.getMessages(EventsAction.class);
	/**
	 * Choices for the type combo box in the Add form; the chosen string is stored as the handler's
	 * type.
	 */
	private static final String[] EVENT_TYPES = { "ProjectRunListener.beforeRun", "ProjectRunListener.afterRun",
			"TestSuiteRunListener.beforeRun", "TestSuiteRunListener.afterRun", "TestRunListener.beforeRun",
			"TestRunListener.afterRun", "TestRunListener.beforeStep", "TestRunListener.afterStep",
			"SubmitListener.beforeSubmit", "SubmitListener.afterSubmit", "MockRunListener.onMockResult" };
	/**
	 * Serves both as a table column header and as a form field name, so dialog.getValue(TYPE)
	 * reads the combo box.
	 */
	private static final String TYPE = "Event Type";
	private static final String NAME = "Name";

	public EventsAction()
	{
		super("Events", "Configure project events");
	}

	@Override
	protected Component buildComponent(WsdlProjectPro project)
	{
		return new EventHandlersPanel(project);
	}

	private static class EventHandlersPanel extends JPanel
	{
		private final WsdlProjectPro project;
		private final ProjectConfig config;
		private final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		/**
		 * Nothing is cached: row counts and values come from config on each call, so the table
		 * shows whatever the config holds when it repaints.
		 */
		private final AbstractTableModel tableModel = new AbstractTableModel()
		{
			public int getRowCount()
			{
				return config.sizeOfEventHandlerArray();
			}

			public int getColumnCount()
			{
				return 2;
			}

			public String getColumnName(int column)
			{
				return column == 0 ? TYPE : NAME;
			}

			public Object getValueAt(int row, int column)
			{
				// Column 0 is the type; any other column gives the name.
				EventHandlerConfig handler = config.getEventHandlerArray(row);
				return column == 0 ? handler.getType() : handler.getName();
			}
		};
		private final JTable table = new JTable(tableModel);
		private final RemoveAction removeAction = new RemoveAction();
		private GroovyEditorComponent editor;

		EventHandlersPanel(WsdlProjectPro project)
		{
			super(new BorderLayout());
			this.project = project;
			config = project.getConfig();
			JXToolBar toolbar = UISupport.createSmallToolbar();
			toolbar.addFixed(UISupport.createToolbarButton(new AddAction()));
			toolbar.addFixed(UISupport.createToolbarButton(removeAction));
			add(toolbar, BorderLayout.NORTH);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Fires on every selection change, including a cleared selection, where getSelectedRow
			// is -1 and the editor is removed.
			table.getSelectionModel().addListSelectionListener(e -> showScript(table.getSelectedRow()));
			split.setTopComponent(new JScrollPane(table));
			add(split, BorderLayout.CENTER);
			// Starts with no selection, so Remove is disabled and the bottom pane is empty.
			showScript(-1);
		}

		/**
		 * Shows the script of the handler in the row in the editor, or an empty panel for no row.
		 */
		private void showScript(int row)
		{
			removeAction.setEnabled(row != -1);
			// Releases the previous editor before it is replaced, so at most one editor is bound
			// to a handler at a time.
			if (editor != null)
				editor.release();
			editor = row == -1 ? null
					: new GroovyEditorComponent(new ScriptModel(project, config.getEventHandlerArray(row)), null);
			split.setBottomComponent(editor == null ? new JPanel() : editor);
			// The divider goes back to 150 pixels from the top on every change of selection.
			split.setDividerLocation(150);
		}

		private class AddAction extends AbstractAction
		{
			AddAction()
			{
				putValue(SMALL_ICON, UISupport.createImageIcon("/add.png"));
				putValue(SHORT_DESCRIPTION, messages.get("EventsAction.Add"));
			}

			public void actionPerformed(ActionEvent e)
			{
				XFormDialogBuilder builder = XFormFactory.createDialogBuilder(messages.get("EventsAction.Add"));
				XForm form = builder.createForm("Event");
				form.addComboBox(TYPE, EVENT_TYPES, messages.get("EventsAction.Type"));
				form.addTextField(NAME, messages.get("EventsAction.Name"), XForm.FieldType.SINGLE_LINE_TEXT);
				XFormDialog dialog = builder.buildDialog(builder.buildOkCancelActions(), messages.get("EventsAction.Add"), null);
				// Cancelling or closing the form leaves the config untouched.
				if (!dialog.show())
					return;
				EventHandlerConfig handler = config.addNewEventHandler();
				handler.setType(dialog.getValue(TYPE));
				handler.setName(dialog.getValue(NAME));
				// A new handler starts with an empty script, which the editor then shows.
				handler.setScript("");
				// A full data change makes the JTable clear its selection, so the next line must
				// reselect.
				tableModel.fireTableDataChanged();
				// The new handler is appended last; with four handlers now present, row 3 is
				// selected, and that opens its script.
				table.setRowSelectionInterval(tableModel.getRowCount() - 1, tableModel.getRowCount() - 1);
			}
		}

		private class RemoveAction extends AbstractAction
		{
			RemoveAction()
			{
				putValue(SMALL_ICON, UISupport.createImageIcon("/delete.png"));
				putValue(SHORT_DESCRIPTION, messages.get("EventsAction.Remove"));
			}

			public void actionPerformed(ActionEvent e)
			{
				int row = table.getSelectedRow();
				// Nothing happens without a selected row; the confirmation text names the handler
				// being removed.
				if (row != -1 && UISupport.confirm(
						messages.get("EventsAction.RemoveQuestion", config.getEventHandlerArray(row).getName()),
						messages.get("EventsAction.Remove")))
				{
					config.removeEventHandler(row);
					// The full data change clears the selection, so the listener runs with -1,
					// which disables Remove and empties the editor.
					tableModel.fireTableDataChanged();
				}
			}
		}
	}

	/**
	 * Edits the script of one event handler in its element of the project.
	 */
	private static class ScriptModel extends AbstractGroovyEditorModel
	{
		private final EventHandlerConfig handler;

		ScriptModel(WsdlProjectPro project, EventHandlerConfig handler)
		{
			super(new String[] { "log", "context" }, project, handler.getName());
			this.handler = handler;
		}

		public String getScript()
		{
			// Reads and writes go directly to the handler element, so script edits land in the
			// project config with no separate save step here.
			return handler.getScript();
		}

		public void setScript(String script)
		{
			handler.setScript(script);
		}
	}
}
