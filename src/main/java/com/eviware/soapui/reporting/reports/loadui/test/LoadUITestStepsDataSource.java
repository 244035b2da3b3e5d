/*
 * Feeds the rows of a Swing table model to a Jasper report, one row per next() call. The
 * constructor indexes column positions by their model names. getFieldValue maps each report field
 * to a column name, looks up that column's index and reads the cell at the current row, formatting
 * some numeric cells as text. The row cursor starts before the first row, so next() must be called
 * before any field is read, and moveFirst() rewinds it for another pass.
 */
package com.eviware.soapui.reporting.reports.loadui.test;

import com.eviware.soapui.reporting.reports.support.ExportableJRTableModelDataSource;
import com.eviware.soapui.support.StringUtils;

import java.util.HashMap;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Report data source for LoadUI test step statistics, backed by a table model.
 * Report field names are mapped to the model's column names.
 */
public class LoadUITestStepsDataSource extends ExportableJRTableModelDataSource {
    private int rowIndex = -1;
    /**
     * Built once in the constructor; with duplicate column names the last index wins, and a null
     * model leaves the map empty.
     */
    private HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();

    public LoadUITestStepsDataSource(TableModel loadUITestModel, String subReportName) {
        super(loadUITestModel, StringUtils.getValidFileName(subReportName), "item");
        if (loadUITestModel != null) {
            for (int i = 0; i < loadUITestModel.getColumnCount(); i++) {
                columnIndexes.put(loadUITestModel.getColumnName(i), i);
            }
        }
    }

    public boolean next() {
        // Index -1 moves to 0 on the first call; a null model or an exhausted row count ends the
        // iteration.
        rowIndex++;
        return (getTableModel() != null && rowIndex < getTableModel().getRowCount());
    }

    @Override
    public String getColumnName(int columnIndex) {
        String colName = getTableModel().getColumnName(columnIndex);
        if (StringUtils.isNullOrEmpty(colName))
            return "Test Step";

        return colName;
    }

    @Override
    public Object getFieldValue(JRField jrField) throws JRException {
        String fieldName = jrField.getName();
        String columnName;

        switch (fieldName) {
        // The step name lives in the column whose model name is empty, which getColumnName
        // presents as "Test Step".
        case "testStepName":
            columnName = "";
            break;
        case "transactionCount":
            columnName = "cnt";
            break;
        case "averageTimeTaken":
            columnName = "avg";
            break;
        case "medianTimeTaken":
            // "%1.0f" prints no decimals and rounds half up, so 12.5 becomes "13". The cell must
            // hold a floating-point or BigDecimal value, or String.format throws
            // IllegalFormatConversionException.
            return String.format("%1.0f", getTableModel().getValueAt(rowIndex, columnIndexes.get("median")));
        case "percentile90":
        case "percentile95":
        case "percentile98":
            // The three percentile fields use their own field name as the column key and keep two
            // decimals.
            return String.format("%.2f", getTableModel().getValueAt(rowIndex, columnIndexes.get(fieldName)));
        case "minTimeTaken":
            columnName = "min";
            break;
        case "maxTimeTaken":
            columnName = "max";
            break;
        case "tPS":
            return String.format("%1.0f", getTableModel().getValueAt(rowIndex, columnIndexes.get("tps")));
        case "failedAssertionsCount":
            columnName = "failure";
            break;
        case "failedRatio":
            return String.format("%1.0f", getTableModel().getValueAt(rowIndex, columnIndexes.get("failure_ratio")));
        case "testLastTime":
            columnName = "last";
            break;
        default:
            throw new JRException(String.format("Unknown field name: %s.", jrField.getName()));
        }

        Integer columnIndex = columnIndexes.get(columnName);
        if (columnIndex == null)
            throw new JRException(String.format("Unknown column name: \"%s\".", columnName));

        return getTableModel().getValueAt(rowIndex, columnIndex);
    }

    public void moveFirst() {
        rowIndex = -1;
    };
}
