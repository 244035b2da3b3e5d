/*
 * Turns one LoadUI scenario's results into the Jasper bean data sources that feed its summary
 * charts. buildScenarioDataSource collects pie and bar chart wrappers for targets, assertions,
 * requests and request times, and computes each failure percentage from count strings with
 * getFailureRatio. buildDispersionScenarioDataSource uses toPointData to turn the top and bottom
 * notable test cases into time/duration points, and wraps both series in a single scatter chart
 * wrapper. Both builders return an empty data source when no scenario data is given. All labels
 * are read from the class's message bundle.
 */
package com.eviware.soapui.reporting.reports.loadui.test;

import com.eviware.soapui.reporting.reports.common.ChartData;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUINotableTestCaseData;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUIScenarioResultsData;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUITestReportData;
import com.eviware.soapui.reporting.reports.support.ExportableJRBeanCollectionDataSource;
import com.eviware.soapui.support.MessageSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for building the DataSources for the various
 * charts used in LoadUI.
 */
public class LoadUIScenarioSummaryData {
    /**
     * Shared by every builder; each chart title, metric label and unit is looked up here by key.
     */
    private static MessageSupport messages = MessageSupport.getMessages(LoadUIScenarioSummaryData.class);

    /**
     * Builds the datasources for the various Load Test Charts
     * 
     * @return {@link ExportableJRBeanCollectionDataSource}
     */
    public static ExportableJRBeanCollectionDataSource buildScenarioDataSource(String dataSetName,
            LoadUITestReportData testData, LoadUIScenarioResultsData scenarioData) {
        // Left untyped so pie and bar wrappers can sit in one list.
        List wrappers = new ArrayList();

        // Without scenario data the data source stays empty
        if (scenarioData == null)
            return new ExportableJRBeanCollectionDataSource<ExtendedPieChartDataWrapper>(wrappers,
                    ExtendedPieChartDataWrapper.class, dataSetName, dataSetName);

        // Target chart: total executions, failed targets and their ratio. The two trailing empty
        // strings fill the positions where the request-time bar chart below passes its unit and
        // hint labels.
        wrappers.add(new ExtendedPieChartDataWrapper(testData,
                messages.get("LoadUITestResultsWrapper.Category.TargetMetrics"),
                messages.get("LoadUITestResultsWrapper.Metric.TargetExecutionsTotalNumber"), scenarioData
                        .getScenarioTestResults().getTargetCount(), messages
                        .get("LoadUITestResultsWrapper.Metric.TotalNumberOfFailedTargets"), scenarioData
                        .getScenarioTestResults().getFailedTargetCount(),
                messages.get("LoadUITestResultsWrapper.Metric.TargetFailureRatio"),
                LoadUIScenarioSummaryData.getFailureRatio(scenarioData.getScenarioTestResults().getTargetCount(),
                        scenarioData.getScenarioTestResults().getFailedTargetCount()), "", ""));

        // The assertion chart is added only when this text is not exactly "0", so the list holds
        // three or four wrappers; a value such as "0.0" would still add it.
        String assertionsNumber = scenarioData.getScenarioTestResults().getAssertionsNumber();
        if (!assertionsNumber.equals("0")) {
            wrappers.add(new ExtendedPieChartDataWrapper(testData,
                    messages.get("LoadUITestResultsWrapper.Category.AssertionMetrics"),
                    messages.get("LoadUITestResultsWrapper.Metric.AssertionsTotalNumber"), assertionsNumber, messages
                            .get("LoadUITestResultsWrapper.Metric.FailedAssertionsTotalNumber"), scenarioData
                            .getScenarioTestResults().getFailedAssertionsNumber(),
                    messages.get("LoadUITestResultsWrapper.Metric.AssertionFailureRatio"),
                    LoadUIScenarioSummaryData.getFailureRatio(scenarioData.getScenarioTestResults()
                            .getAssertionsNumber(), scenarioData.getScenarioTestResults().getFailedAssertionsNumber()),
                    "", ""));
        }

        wrappers.add(new ExtendedPieChartDataWrapper(testData,
                messages.get("LoadUITestResultsWrapper.Category.RequestMetrics"),
                messages.get("LoadUITestResultsWrapper.Metric.ExecutedRequests"), scenarioData
                        .getScenarioTestResults().getExecutedTestStepsCount(), messages
                        .get("LoadUITestResultsWrapper.Metric.FailedRequests"), scenarioData.getScenarioTestResults()
                        .getFailedTestStepsCount(), messages.get("LoadUITestResultsWrapper.Metric.FailedRatio"),
                LoadUIScenarioSummaryData.getFailureRatio(scenarioData.getScenarioTestResults()
                        .getExecutedTestStepsCount(), scenarioData.getScenarioTestResults().getFailedTestStepsCount()),
                "", ""));

        // Request-time bar chart with the maximum, minimum and average request times, plus a
        // millisecond unit label and a hint; it is always the last wrapper in the list.
        wrappers.add(new ExtendedBarChartDataWrapper(testData,
                messages.get("LoadUITestResultsWrapper.Metric.RequestTitle"),
                messages.get("LoadUITestResultsWrapper.Metric.RequestTimeMax"), scenarioData.getScenarioTestResults()
                        .getMaxRequestTime(), messages.get("LoadUITestResultsWrapper.Metric.RequestTimeMin"),
                scenarioData.getScenarioTestResults().getMinRequestTime(),
                messages.get("LoadUITestResultsWrapper.Metric.RequestTimeAvg"), scenarioData.getScenarioTestResults()
                        .getAvgRequestTime(), messages.get("LoadUITestResultsWrapper.Metric.ms"),
                messages.get("LoadUITestResultsWrapper.Metric.hint")));

        // dataSetName fills both name arguments here, unlike the load-target sources, which pass a
        // separate item name.
        return new ExportableJRBeanCollectionDataSource<ExtendedPieChartDataWrapper>(wrappers,
                ExtendedPieChartDataWrapper.class, dataSetName, dataSetName);
    }

    /**
     * Calculates a failure Percentage.
     */
    public static String getFailureRatio(String total, String failures) {
        // Both inputs are count strings parsed as doubles; text that is not a number makes
        // Double.valueOf throw NumberFormatException. Failures are parsed only when the total is
        // non-zero.
        double doubleTotal = Double.valueOf(total).doubleValue();

        double failureRatio;
        // A zero total yields 0% instead of dividing by zero, which for doubles would give NaN or
        // infinity.
        if (doubleTotal != 0)
            failureRatio = Double.valueOf(failures).doubleValue() / doubleTotal;
        else
            failureRatio = 0;
        Double result = failureRatio * 100;

        // intValue truncates rather than rounds: total "8" and failures "3" give 0.375, then 37.5,
        // then "37%"; failures "3" of total "3" give "100%".
        return String.valueOf(result.intValue()) + "%";
    }

    /**
     * Constructs the DataSource for Request Hit times of the top5 Longest and
     * shortest Request.
     */
    public static ExportableJRBeanCollectionDataSource buildDispersionScenarioDataSource(String dataSetName,
            LoadUITestReportData testData, LoadUIScenarioResultsData scenarioData) {
        List wrappers = new ArrayList();

        // Without scenario data the data source stays empty
        if (scenarioData == null)
            return new ExportableJRBeanCollectionDataSource<ExtendedPieChartDataWrapper>(wrappers,
                    ExtendedPieChartDataWrapper.class, dataSetName, dataSetName);
        // One scatter wrapper carries two point series, the top five and the bottom five test
        // cases, each with its own series label.
        wrappers.add(new ExtendedScatterChartWrapper(testData,
                messages.get("LoadUITestResultsWrapper.Metric.RequestDispersion"),
                messages.get("LoadUITestResultsWrapper.Metric.Time"),
                messages.get("LoadUITestResultsWrapper.Metric.Duration"),
                messages.get("LoadUITestResultsWrapper.Metric.Top5"),
                toPointData(scenarioData.getTopTestCases()),
                messages.get("LoadUITestResultsWrapper.Metric.Bottom5"),
                toPointData(scenarioData.getBottomTestCases()),
                messages.get("LoadUITestResultsWrapper.Metric.DispersionHint")));

        return new ExportableJRBeanCollectionDataSource<ExtendedPieChartDataWrapper>(wrappers,
                ExtendedPieChartDataWrapper.class, dataSetName, dataSetName);
    }

    /**
     * Converts the list of Notable TestCases into PointData to be used by the
     * ChartBuilder
     */
    private static List<ChartData.PointData> toPointData(List<LoadUINotableTestCaseData> dataList) {
        // The order of the input list is kept, and an empty list gives an empty series. Each start
        // time becomes the first coordinate and the time taken, parsed from text with
        // Double.parseDouble, the second; time text that is not a number throws
        // NumberFormatException.
        List<ChartData.PointData> result = new ArrayList<ChartData.PointData>();
        for (LoadUINotableTestCaseData data : dataList) {
            result.add(new ChartData.PointData(data.getStartTime(), Double.parseDouble(data.getTimeTaken())));
        }

        return result;
    }
}
