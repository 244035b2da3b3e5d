/*
 * Assembles every data source that a scenario section of a LoadUI report needs and exposes them
 * through getters for the report template. All of them are built in the constructor from one
 * LoadUIScenarioResultsData. Test results come from LoadUIScenarioTestResultsWrapper. Load targets
 * and notable test cases are wrapped one bean per entry, and the chart sources come from
 * LoadUIScenarioSummaryData.
 */
package com.eviware.soapui.reporting.reports.support;

import com.eviware.soapui.reporting.reports.loadui.model.LoadUILoadTargetData;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUINotableTestCaseData;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUIScenarioResultsData;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUITestReportData;
import com.eviware.soapui.reporting.reports.loadui.test.LoadUIScenarioSummaryData;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for building a LoadUI scenarioData report.
 */
public class LoadUIScenarioResultsWrapper {
    private int scenariosCount;
    private String scenarioName;
    private ExportableJRBeanCollectionDataSource testResults;
    private ExportableJRBeanCollectionDataSource loadTargets;
    private ExportableJRBeanCollectionDataSource loadTargetsContinue;
    private ExportableJRBeanCollectionDataSource topTestCases;
    private ExportableJRBeanCollectionDataSource bottomTestCases;
    private ExportableJRBeanCollectionDataSource graphicalData;
    /**
     * Final, unlike the other fields, though every field is assigned only in the constructor.
     */
    private final ExportableJRBeanCollectionDataSource top5Dispersion;

    public LoadUIScenarioResultsWrapper(int ordinal, LoadUITestReportData testdata,
            LoadUIScenarioResultsData scenarioData, String projectName) {
        // Holds the ordinal passed in, which getScenariosCount returns.
        scenariosCount = ordinal;
        // scenarioData is dereferenced directly, so it must not be null here, although the
        // LoadUIScenarioSummaryData builders called below accept null.
        scenarioName = scenarioData.getScenarioName();
        testResults = new LoadUIScenarioTestResultsWrapper(scenarioData.getScenarioTestResults(), true, projectName)
                .getTestResults();

        // One wrapper per load target, in list order.
        List<LoadUILoadTargetWrapper> targetWrappers = new ArrayList<LoadUILoadTargetWrapper>();
        for (LoadUILoadTargetData data : scenarioData.getLoadTargets()) {
            targetWrappers.add(new LoadUILoadTargetWrapper(data));
        }

        loadTargets = new ExportableJRBeanCollectionDataSource<LoadUILoadTargetWrapper>(targetWrappers,
                LoadUILoadTargetWrapper.class, "loadTargets", "loadTarget");
        // Backed by the same wrapper list as loadTargets and differing only in data set name; both
        // use the item name "loadTarget".
        loadTargetsContinue = new ExportableJRBeanCollectionDataSource<LoadUILoadTargetWrapper>(targetWrappers,
                LoadUILoadTargetWrapper.class, "LoadTargetsContinue", "loadTarget");

        // Top and bottom test cases each get their own source, built the same way under different
        // data set names.
        topTestCases = buildNotableDataSource(scenarioData.getTopTestCases(), "LoadUIScenarioTopTestCases");
        bottomTestCases = buildNotableDataSource(scenarioData.getBottomTestCases(), "LoadUIScenarioBottomTestCases");

        // The same scenario data also feeds the charts: the graphical metrics here and the
        // top/bottom dispersion scatter below.
        graphicalData = LoadUIScenarioSummaryData.buildScenarioDataSource("GraphicalData", testdata, scenarioData);

        top5Dispersion = LoadUIScenarioSummaryData.buildDispersionScenarioDataSource("Top5Dispersion", testdata,
                scenarioData);
    }

    /**
     * Builds the datasource for the Notable Testcases.
     * 
     * @return {@link ExportableJRBeanCollectionDataSource}
     */
    private ExportableJRBeanCollectionDataSource buildNotableDataSource(List<LoadUINotableTestCaseData> testCases,
            String dataSetName) {
        List<LoadUIExecutionNotableWrapper> nWrappers = new ArrayList<LoadUIExecutionNotableWrapper>();
        // One LoadUIExecutionNotableWrapper per entry, in input order; an empty list gives an
        // empty data source, and every source built here uses the item name "executionNotable".
        for (LoadUINotableTestCaseData notable : testCases) {
            nWrappers.add(new LoadUIExecutionNotableWrapper(notable));
        }

        return new ExportableJRBeanCollectionDataSource<LoadUIExecutionNotableWrapper>(nWrappers,
                LoadUIExecutionNotableWrapper.class, dataSetName, "executionNotable");
    }

    public int getScenariosCount() {
        return scenariosCount;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public ExportableJRBeanCollectionDataSource getTestResults() {
        return testResults;
    }

    public ExportableJRBeanCollectionDataSource getLoadTargets() {
        return loadTargets;
    }

    public ExportableJRBeanCollectionDataSource getTopTestCases() {
        return topTestCases;
    }

    public ExportableJRBeanCollectionDataSource getBottomTestCases() {
        return bottomTestCases;
    }

    public ExportableJRBeanCollectionDataSource getGraphicalData() {
        return graphicalData;
    }

    public ExportableJRBeanCollectionDataSource getTop5Dispersion() {
        return top5Dispersion;
    }

    public ExportableJRBeanCollectionDataSource getLoadTargetsContinue() {
        return loadTargetsContinue;
    }
}
