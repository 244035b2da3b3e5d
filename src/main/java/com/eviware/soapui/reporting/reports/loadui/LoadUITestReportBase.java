/*
 * Base for reports on a LoadUITestPro, filling metric rows in three sections from the test's
 * LoadUITestReportData. The sections are the test description, the allocation properties and the
 * overview counts. onGenerate refreshes every row from current data before the superclass
 * generates, so output reflects the test's state at generation time. Section names and row labels
 * are read from a message bundle keyed on this class. The warm-up time and allocation parameter
 * rows are updated only when their values are non-null.
 */
package com.eviware.soapui.reporting.reports.loadui;

import com.eviware.soapui.loadui.LoadUITestPro;
import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.util.ModelItemIconFactory;
import com.eviware.soapui.reporting.reports.loadui.model.LoadUITestReportData;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.types.StringToObjectMap;

public abstract class LoadUITestReportBase extends LoadUIReportBase {
    private static final MessageSupport messages = MessageSupport.getMessages( LoadUITestReportBase.class );

    /**
     * Resolved once when the class loads, so the section names do not follow later changes to the
     * bundle.
     */
    private static final String overviewSectionName = messages.get( "LoadUITestReportBase.Overview.SectionName" );
    private static final String overviewTestDescription = messages.get( "LoadUITestReportBase.Overview.TestDescription" );
    private static final String allocationProperties = messages.get( "LoadUITestReportBase.Overview.AllocationProperties" );


    public LoadUITestReportBase(LoadUITestPro modelItem) {
        super( modelItem );
        // Registers the Project row in the test description section with no value and no icon.
        // updateTestMetrics later supplies both.
        addMetric( overviewTestDescription, messages.get( "LoadUITestReportBase.Overview.Project"), null, null );
    }

    /**
     * Looks up the icon by model class. Only the Project and load test rows get an icon; all other
     * rows pass null.
     */
    private String getIconPath(Class clazz) {
        return ModelItemIconFactory.getIconPath( clazz );
    }

    public void updateTestMetrics() {
        // Reads the report data once per refresh, and every row below takes its value from this
        // one snapshot.
        LoadUITestReportData loadUITestReportData = getModelItem().getTestReportData();

        // loadui test info
        updateMetric( overviewTestDescription, messages.get( "LoadUITestReportBase.Overview.Project"),
                loadUITestReportData.getProjectName(), getIconPath( Project.class ) );
        updateMetric( overviewTestDescription, messages.get( "LoadUITestReportBase.Overview.Description" ),
                loadUITestReportData.getProjectDescription(), null );
        updateMetric( overviewTestDescription, messages.get( "LoadUITestReportBase.Overview.LoadUINGTestName" ),
                loadUITestReportData.getLoadTestName(), getIconPath( LoadTestModelItem.class ) );
        updateMetric( overviewTestDescription, messages.get( "LoadUITestReportBase.Overview.Duration" ),
                loadUITestReportData.getLoadTestDuration(), null );
        // When the test has no warm-up time this row is not touched, rather than being set to
        // null.
        if (loadUITestReportData.getWarmUpTime() != null) {
            updateMetric( overviewTestDescription, messages.get( "LoadUITestReportBase.Overview.WarmUpTime" ),
                    loadUITestReportData.getWarmUpTime(), null );
        }

        // allocation properties
        updateMetric( allocationProperties, messages.get( "LoadUITestReportBase.Overview.LoadType" ),
                loadUITestReportData.getLoadType(), null );
        updateMetric( allocationProperties, messages.get( "LoadUITestReportBase.Overview.LoadAllocation" ),
                loadUITestReportData.getLoadAllocation(), null );
        // Allocation parameters follow the same rule: null means the row is left untouched.
        if (loadUITestReportData.getLoadAllocationAdditionalData() != null ){
            updateMetric( allocationProperties, messages.get( "LoadUITestReportBase.Overview.AllocationParameters" ),
                    loadUITestReportData.getLoadAllocationAdditionalData(), null );
        }

        // project metrics
        updateMetric( overviewSectionName, messages.get( "LoadUITestReportBase.BaseMetrics.ScenariosNumber" ),
                loadUITestReportData.getScenariosNumber(), null );
        // The agents row shows the local agent count, while cloud agents are reported under the
        // cloud controllers label below.
        updateMetric( overviewSectionName, messages.get( "LoadUITestReportBase.BaseMetrics.AgentsNumber" ),
                loadUITestReportData.getLocalAgentNumber(), null );
        updateMetric( overviewSectionName, messages.get( "LoadUITestReportBase.BaseMetrics.CloudControllersNumber" ),
                loadUITestReportData.getCloudAgentNumber(), null );
        updateMetric( overviewSectionName, messages.get( "LoadUITestReportBase.BaseMetrics.MonitorsNumber" ),
                loadUITestReportData.getMonitorsNumber(), null );
        updateMetric( overviewSectionName, messages.get( "LoadUITestReportBase.BaseMetrics.AssertionsNumber" ),
                loadUITestReportData.getAssertionNumber(), null );
    }

    @Override
    public void onGenerate(StringToObjectMap settings) {
        // Metrics must be refreshed before super.onGenerate, or the report would be generated from
        // the previous values.
        updateTestMetrics();
        super.onGenerate( settings );
    }
}
