/*
 * Dialog that shows a given list of history entries in a sortable, single-selection table, with
 * the selected entry's commit message in a read-only area below. The table model wraps the entries
 * passed to the constructor. Selecting a row copies model column 3 into the message area. The
 * first row is selected while the panel is built, so a message shows at once. OK performs no
 * action, and modifyButtons relabels the last button as Close.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.plugins.vcs.HistoryEntry;
import com.eviware.soapui.support.MessageSupport;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import net.miginfocom.swing.MigLayout;

import org.jfree.ui.DateCellRenderer;

public class VcsHistoryDialog extends SimpleDialog {

    private final static MessageSupport messages = MessageSupport.getMessages(VcsHistoryDialog.class);

    private List<HistoryEntry> historyEntries;
    private TableModel historyTableModel;

    private JTextArea commitMessageText = new JTextArea();

    public VcsHistoryDialog(Project project, List<HistoryEntry> historyEntries) {
        super(
                messages.get("VcsHistoryDialog.dialog.title"),
                messages.get("VcsHistoryDialog.dialog.description", new Object[]{project.getName()}),
                null,
                false);
        // The same list is wrapped by the table model in buildHistoryPanel.
        this.historyEntries = historyEntries;
    }

    private Component buildCommitMessagePanel() {

        // The text area is for display only, and each row selection replaces its text.
        commitMessageText.setEditable(false);

        JPanel commitMessagePanel = new JPanel(
                new MigLayout("wrap", "8[grow,fill]8", "0[shrink]8[grow,fill]0") );

        commitMessagePanel.add(new JLabel(messages.get("VcsHistoryDialog.prompt.commit.message")));
        commitMessagePanel.add(new JScrollPane(commitMessageText));

        return commitMessagePanel;
    }

    private Component buildHistoryPanel() {
        JPanel historyPanel = new JPanel(
                new MigLayout("", "8[grow,fill]8", "8[grow,fill]8"));

        historyTableModel = new VcsHistoryTableModel(this.historyEntries);
        final JTable table = new JTable(historyTableModel);

        // Sorting reorders only the view, which is why the listener converts the selected view row
        // to a model row before reading.
        table.setAutoCreateRowSorter(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent listSelectionEvent) {

                // Ignores intermediate events while a selection is still adjusting, and a cleared
                // selection.
                if(!listSelectionEvent.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
                    int selectedRow = table.getSelectedRow();
                    // After sorting, view row 0 may be model row 4. Reading with the unconverted
                    // index would show another entry's message.
                    int modelRow = table.convertRowIndexToModel(selectedRow);
                    // Column 3 of the model row is read as the commit message and turned into
                    // text.
                    commitMessageText.setText(String.valueOf(historyTableModel.getValueAt(modelRow, 3)));
                }
            }
        });

        // Date-typed cells render as year-month-day and hour:minute:second, using a 24-hour clock.
        table.setDefaultRenderer(Date.class, new DateCellRenderer(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        // Preselects the first row, which fires the listener and fills the message area. With an
        // empty history nothing is selected and the area stays blank.
        if(!this.historyEntries.isEmpty() ) {
            table.addRowSelectionInterval(0, 0);
        }

        historyPanel.add(new JScrollPane(table));

        return historyPanel;
    }

    protected void modifyButtons()
    {
        // This relies on the cancel button being the last component in the base dialog's button
        // panel.
        JButton cancelBtn = (JButton) buttons.getComponent(buttons.getComponentCount() -1 );
        cancelBtn.setText("Close");
    }

    @Override
    protected Component buildContent() {
        JPanel dialogPanel = new JPanel(
                new MigLayout("wrap", "0[grow,fill]0", "0[grow,fill]8[100!,fill]8"));

        dialogPanel.add(buildHistoryPanel());
        dialogPanel.add(buildCommitMessagePanel());
        return dialogPanel;
    }

    @Override
    protected boolean handleOk() {
        // No action is needed on OK, so it always reports success.
        return true;
    }
}
