/*
 * Dialog that lists the project's local changes, where the user selects rows to commit with a
 * message or to revert. buildContent stacks an optional current-branch panel, the change table
 * with a Revert button, and the commit-message area. Building the table fetches the updates from
 * the integration and preselects every row. The Commit button and the Revert button are enabled or
 * disabled by the table's selection listener. Committing and closing both reload the project,
 * while reverting only refreshes the table.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.CommitResult;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsPluginNotFoundException;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class VcsChangesDialog extends VcsSimpleDialog {

	private static final MessageSupport messages = MessageSupport.getMessages(VcsChangesDialog.class);

	/**
	 * The selection listener in buildChangesPanel toggles this button's enabled state.
	 */
	JButton revertButton = new JButton("Revert");
	JLabel commitMessageLabel = new JLabel();
	JTextArea commitMessageArea = new JTextArea();

	/**
	 * Both fields are assigned in buildChangesPanel, so they stay null until buildContent runs.
	 * getSelectedUpdates and handleOk rely on them.
	 */
	VcsUpdateTableModel updateTableModel;
	JTable updateTable;
	/**
	 * Used as the OK button's label, and by getCommitButton to find that button by its text.
	 */
	public static final String COMMIT_BUTTON_NAME = "Commit";

	public VcsChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) throws VcsPluginNotFoundException {

		super(project, vcsIntegrationRegistry, messages.get("VcsChangesDialog.dialog.title"),
				messages.get("VcsChangesDialog.dialog.description"), null, true);
		this.setPreferredSize(new Dimension(500, 600));
		setOkButtonLabel(COMMIT_BUTTON_NAME);
		setCancelButtonLabel("Close");
		// Commit starts disabled. It becomes enabled once rows are selected, which happens during
		// the build whenever the table has rows.
		setOkButtonEnabled(false);
	}

	private JPanel buildChangesPanel() {

		// Updates are fetched from the integration when the content is built, not in the
		// constructor.
		updateTableModel = createVcsUpdateTableModel(project, vcsIntegration.getLocalRepositoryUpdates(project));
		updateTable = new JTable(updateTableModel);

		updateTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				boolean isSelected = updateTable.getSelectedRowCount() > 0;
				setOkButtonEnabled(isSelected);
				revertButton.setEnabled(isSelected);
			}

		});
		// Applies to any column whose class the model reports as ModelItem.
		updateTable.setDefaultRenderer(ModelItem.class, new ModelItemRenderer());

		JPanel changesPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[grow,fill]0[shrink]8"));
		changesPanel.add(new JScrollPane(updateTable));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttonPanel.add(revertButton);
		revertButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					// Only the selected rows are reverted. The model is then refilled from a new
					// fetch, so the table matches the integration's current list. On failure the
					// old rows stay.
					vcsIntegration.revert(getSelectedUpdates());
					updateTableModel.setRepositoryUpdates(vcsIntegration.getLocalRepositoryUpdates(project));
				} catch (VcsIntegrationException e1) {
					UISupport.showErrorMessage(messages.get("VcsChangesDialog.error.message.failed.to.revert"));
					log.error(messages.get("VcsChangesDialog.error.log.message.failed.to.revert"), e1);
				}
			}
		});

		changesPanel.add(buttonPanel);
		// Selects every row by default, so three updates give the interval 0..2. This fires the
		// listener that enables Commit and Revert. An empty table stays unselected and Commit
		// stays disabled.
		if (updateTable.getRowCount() > 0) {
			updateTable.getSelectionModel().setSelectionInterval(0, updateTable.getRowCount() - 1);
		}

		return changesPanel;
	}

	/**
	 * Protected factory, so a subclass can supply its own table model.
	 */
	protected VcsUpdateTableModel createVcsUpdateTableModel(WsdlProjectPro project, Collection<VcsUpdate> collection) {
		return new VcsUpdateTableModel(project, collection);
	}

	private JPanel buildCommitPanel() {
		JPanel commitPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[t,grow]8"));
		commitMessageLabel.setText("Commit Message: ");
		commitPanel.add(commitMessageLabel);
		commitPanel.add(buildCommitMessageScrollPane());
		return commitPanel;
	}

	private JScrollPane buildCommitMessageScrollPane() {
		JScrollPane commitMessageAreaScroll = new JScrollPane(commitMessageArea);
		commitMessageAreaScroll.setPreferredSize(new Dimension(100, 200));
		return commitMessageAreaScroll;
	}

	/**
	 * The table has no row sorter, so view row indices are used directly as model indices. Returns
	 * an empty list when nothing is selected.
	 */
	private Collection<VcsUpdate> getSelectedUpdates() {
		List<VcsUpdate> selectedItems = new ArrayList<VcsUpdate>();
		for (int index : updateTable.getSelectedRows()) {
			selectedItems.add(updateTableModel.getUpdate(index));
		}
		return selectedItems;
	}

	@Override
	protected Component buildContent() {
		final JPanel content = new JPanel();
		final Optional<JPanel> currentBranchPanel = buildCurrentBranchPanel();
		if (currentBranchPanel.isPresent()) {
			// With the branch panel there are four rows: branch, changes, commit panel, and a
			// final shrinking row. Without it there are three.
			content.setLayout(new MigLayout("wrap", "0[grow,fill]0", "0[grow,fill]8[grow,fill]8[t,grow,fill]8[shrink]0"));
			content.add(currentBranchPanel.get());
		} else {
			content.setLayout(new MigLayout("wrap", "0[grow,fill]0", "0[grow,fill]8[t,grow,fill]8[shrink]0"));
		}

		content.add(buildChangesPanel());
		content.add(buildCommitPanel());
		return content;
	}

	@Override
	protected boolean handleOk() {
		// A partial selection, for example 2 of 5 rows, only shows an informational warning. The
		// commit still goes ahead.
		if (getSelectedUpdates().size() < updateTableModel.getRowCount()) {
			UISupport.showInfoMessage(messages.get("VcsChangesDialog.info.message.message.commit.might.break"),
					messages.get("VcsChangesDialog.info.message.title.commit.might.break"));
		}
		String commitMessage = commitMessageArea.getText();
		try {
			CommitResult commitResult;
			// The wait cursor covers both the commit and the reload. The finally block restores
			// the normal cursor even if the commit throws.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			commitResult = vcsIntegration.commit(getSelectedUpdates(), commitMessage);
			// The project reloads before any result message appears, whatever the commit status.
			// It is skipped when commit throws.
			reloadProject();
			if (commitResult.getCommitStatus() == CommitResult.CommitStatus.SUCCESSFUL) {
				UISupport.showInfoMessage(messages.get("VcsChangesDialog.Commit.Successful"),
						messages.get("VcsChangesDialog.Commit.Result"));
			} else {
				// Any status other than SUCCESSFUL shows the integration's own result message
				// instead of the fixed success text.
				UISupport.showInfoMessage(commitResult.getResultMessage(), messages.get("VcsChangesDialog.Commit.Result"));
			}
		} catch (VcsIntegrationException e) {
			UISupport.showErrorMessage(messages.get("VcsChangesDialog.error.message.failed.to.commit"));
			log.error(messages.get("VcsChangesDialog.error.log.message.failed.to.commit"), e);
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}
		// Returns true even after a failed commit.
		return true;
	}

	@Override
	protected boolean handleCancel() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		reloadProject();
		setCursor(Cursor.getDefaultCursor());
		return true;
	}

	protected JButton getCommitButton() {
		// Scans the base dialog's button panel for a JButton whose text equals COMMIT_BUTTON_NAME.
		// Returns null if no such button exists yet.
		Component[] buttonArray = buttons.getComponents();

		for (Component button : buttonArray) {
			if (button instanceof JButton && ((JButton) button).getText().equals(COMMIT_BUTTON_NAME)) {
				return (JButton) button;
			}
		}

		return null;
	}

	@VisibleForTesting
	protected void initDialogForTests() {
		// Gives tests access to the base class init.
		super.init();
	}

	static class ModelItemRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// The super call sets the default colours and text first. Values that are not
			// ModelItems keep that default rendering.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value instanceof ModelItem) {
				ModelItem item = (ModelItem) value;
				setIcon(item.getIcon());
				setText(item.getName());
				setToolTipText(buildTooltipPath(item));
			}

			return this;
		}

		/**
		 * Walks up the parent chain and collects names, stopping before the item that has no
		 * parent, then reverses the list. For example, item C under B under root A yields "B ->
		 * C".
		 */
		private String buildTooltipPath(ModelItem item) {
			List<String> path = new ArrayList<>();

			ModelItem i = item;
			while (i.getParent() != null) {
				path.add(i.getName());
				i = i.getParent();
			}

			return Joiner.on(" -> ").join(Lists.reverse(path));
		}
	}
}
