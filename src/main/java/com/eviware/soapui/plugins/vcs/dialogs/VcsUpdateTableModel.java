/*
 * Table model for VCS updates that resolves each changed file to the project model item it belongs
 * to. setRepositoryUpdates copies the updates and, in the same order, fills a parallel list of
 * items by walking the project tree with findModelItem. getValueAt reads both lists by row. The
 * File column is computed on every call by relativizing the absolute file against the project
 * folder.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.support.loadsave.CompositeProjectSaver;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per changed file: the model item the file belongs to, the kind of change and the file
 * path relative to the project folder.
 */
public class VcsUpdateTableModel extends AbstractTableModel {
    private static final String[] COLUMNS = {"Item", "Change", "File"};

    private final WsdlProjectPro project;
    /**
     * updates and items are parallel lists: index i of items holds the model item for index i of
     * updates, so the two are always cleared and appended together.
     */
    private final List<VcsUpdate> updates = new ArrayList<>();
    private final List<ModelItem> items = new ArrayList<>();

    public VcsUpdateTableModel(WsdlProjectPro project, Collection<VcsUpdate> updates) {
        this.project = project;
        setRepositoryUpdates(updates);
    }

    /**
     * Replaces every row and fires a full data change, and an empty collection gives an empty
     * table. Each file is made absolute first because findModelItem compares absolute paths.
     */
    public void setRepositoryUpdates(Collection<VcsUpdate> repositoryUpdates) {
        updates.clear();
        items.clear();
        for (VcsUpdate update : repositoryUpdates) {
            updates.add(update);
            ModelItem item = findModelItem(project, update.getFile().getAbsoluteFile());
            // Files of no particular item (the project's own files) belong to the project.
            items.add(item == null ? project : item);
        }
        fireTableDataChanged();
    }

    public VcsUpdate getUpdate(int row) {
        return updates.get(row);
    }

    /**
     * Items stored as folders (interfaces, test suites, mock services) are searched inside; items
     * stored as files match their file.
     */
    private static ModelItem findModelItem(ModelItem parent, File file) {
        for (ModelItem child : parent.getChildren()) {
            // Children are checked in order, and the first child whose file equals the target or
            // whose folder contains it wins.
            File itemFile = CompositeProjectSaver.getModelItemFile(child).getAbsoluteFile();
            if (itemFile.equals(file)) {
                return child;
            }
            // Path.startsWith compares whole name elements, so a folder /p/Suite does not match
            // /p/Suite2/x. Inside a matching folder a deeper item is preferred; if none matches,
            // the folder's own item is returned, so a stray file in a suite folder resolves to the
            // suite.
            if (itemFile.isDirectory() && file.toPath().startsWith(itemFile.toPath())) {
                ModelItem inner = findModelItem(child, file);
                return inner == null ? child : inner;
            }
        }
        // null means no child owns the file, and setRepositoryUpdates maps that case to the
        // project.
        return null;
    }

    @Override
    public int getRowCount() {
        return updates.size();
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
        return column == 0 ? ModelItem.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        VcsUpdate update = updates.get(row);
        switch (column) {
            case 0:
                return items.get(row);
            case 1:
                return update.getType().name();
            default:
                File projectDir = new File(project.getPath()).getAbsoluteFile();
                // For example, project folder /w/proj and file /w/proj/Suite/case.xml give
                // Suite/case.xml, while a file outside the folder gives a path with .. segments.
                return projectDir.toPath().relativize(update.getFile().getAbsoluteFile().toPath()).toString();
        }
    }
}
