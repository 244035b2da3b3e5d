/*
 * Table model over a list of history entries, with one HistoryEntry per row and the columns mapped
 * in order to version, date, author and message. The list is stored as it is passed in, and this
 * code fires no change events, so later edits to that list are not announced to the table.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.HistoryEntry;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per commit; column 3 holds the commit message.
 */
public class VcsHistoryTableModel extends AbstractTableModel {
    private static final String[] COLUMNS = {"Version", "Date", "Author", "Message"};

    private final List<HistoryEntry> historyEntries;

    public VcsHistoryTableModel(List<HistoryEntry> historyEntries) {
        this.historyEntries = historyEntries;
    }

    @Override
    public int getRowCount() {
        return historyEntries.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Reporting Date for column 1 lets JTable use its built-in Date renderer for that column
        // instead of plain text.
        return column == 1 ? Date.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        HistoryEntry entry = historyEntries.get(row);
        switch (column) {
            case 0:
                return entry.getVersion();
            case 1:
                return entry.getDate();
            case 2:
                return entry.getAuthor();
            // Any column past 2 falls back to the message; with COLUMNS holding four names, only
            // column 3 reaches this branch.
            default:
                return entry.getMessage();
        }
    }
}
