/*
 * Panel that offers three project creators (empty, REST URI and discovery) as a list whose
 * selection switches the CardLayout page named by the creator's label. Each creator loads its
 * saved state at start and stores it only after a successful creation. OK is enabled only while
 * the selected creator is armed, kept in step by the list selection listener and by each creator's
 * ARMED_PROPERTY changes. OK on success and Cancel both call onClose, which the caller supplies to
 * close the dialog.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.MessageSupport;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * Content of the New Project dialog: the ways of creating a project listed on the left, the page
 * of the chosen one on the right, and OK and Cancel below.
 */
public class NewProjectView extends JPanel
{
	private static final MessageSupport messages = MessageSupport.getMessages(NewProjectView.class);

	private final List<ProjectCreatorView> views;
	private final JList<String> viewList;
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel viewPanel = new JPanel(cardLayout);
	private final JButton okButton = new JButton(messages.get("NewProjectView.OK"));
	private final Runnable onClose;

	public NewProjectView(WorkspaceImpl workspace, @Nullable Object target, Runnable onClose)
	{
		super(new BorderLayout());
		this.onClose = onClose;
		// This order sets the list order and decides which view index 0 selects first.
		views = Arrays.asList(new EmptyProjectCreatorView(workspace, target),
				new RestUriProjectCreatorView(workspace, target), new DiscoveryProjectCreatorView(workspace, target));

		String[] labels = new String[views.size()];
		for (int i = 0; i < views.size(); i++)
		{
			ProjectCreatorView view = views.get(i);
			labels[i] = view.getLabel();
			// Labels serve both as list entries and as card names, so each view's label must be
			// unique.
			viewPanel.add(view.getPanel(), labels[i]);
			view.loadState();
			// An armed change from any view, selected or not, rechecks the currently selected
			// view.
			view.addPropertyChangeListener(e -> {
				if (ProjectCreatorView.ARMED_PROPERTY.equals(e.getPropertyName()))
				{
					updateOkButton();
				}
			});
		}
		viewList = new JList<>(labels);
		viewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		viewList.addListSelectionListener(e -> {
			cardLayout.show(viewPanel, viewList.getSelectedValue());
			updateOkButton();
		});
		// Selecting the first entry fires the listener, which shows that page and sets OK's
		// enabled state before the panel is displayed.
		viewList.setSelectedIndex(0);

		okButton.addActionListener(this::onOk);
		JButton cancelButton = new JButton(messages.get("NewProjectView.Cancel"));
		cancelButton.addActionListener(e -> onClose.run());
		JPanel buttons = new JPanel(new MigLayout("", "push[][]8"));
		buttons.add(okButton);
		buttons.add(cancelButton);

		add(new JScrollPane(viewList), BorderLayout.WEST);
		add(viewPanel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	private ProjectCreatorView getSelectedView()
	{
		return views.get(viewList.getSelectedIndex());
	}

	/**
	 * Creates the project with the chosen view when it is armed, and stores the view's state and
	 * closes the dialog when that succeeds.
	 */
	public void onOk(ActionEvent event)
	{
		ProjectCreatorView view = getSelectedView();
		// Checked again even though OK is disabled when unarmed, since onOk is public and can be
		// called directly.
		if (!view.armed)
		{
			return;
		}
		// A failed creation keeps the dialog open and leaves the stored state unchanged.
		if (view.createProject())
		{
			view.storeState();
			onClose.run();
		}
	}

	private void updateOkButton()
	{
		okButton.setEnabled(getSelectedView().armed);
	}
}
