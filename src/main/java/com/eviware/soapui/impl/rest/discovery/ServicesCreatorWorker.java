/*
 * Runs as a progress-dialog worker that turns discovered REST requests into services in the
 * project. It can optionally add each resulting request as a step in a target test case and then
 * create a load test from that test case. The caller sets the target test case and the load-test
 * flag before construct starts. onCancel sets a volatile flag that construct checks before each
 * selected request, so cancellation takes effect between requests.
 */
package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.actions.ProRestServiceBuilder;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.registry.RestRequestStepFactory;
import com.eviware.x.dialogs.Worker;
import com.eviware.x.dialogs.XProgressMonitor;
import com.welvitro.ready.core.Registries;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServicesCreatorWorker implements Worker
{
    private static final Logger logger = LogManager.getLogger(ServicesCreatorWorker.class);

    /**
     * Written only by onCancel and only to true, so once set it stays set for this worker
     * instance.
     */
    private volatile boolean cancelRequested = false;
    private WsdlProject project;
    private List<DiscoveredRequest> discoveredRequests;
    private Map<DiscoveredRequest, Object> selectedRequests;
    private ProRestServiceBuilder requestBuilder;
    private WsdlTestCase targetTestCase;
    private boolean generateLoadTest;

    public ServicesCreatorWorker( WsdlProject project, List<DiscoveredRequest> discoveredRequests,
            Map<DiscoveredRequest, Object> selectedRequests, ProRestServiceBuilder requestBuilder )
    {
        this.project = project;
        this.discoveredRequests = discoveredRequests;
        this.selectedRequests = selectedRequests;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public Object construct( XProgressMonitor monitor )
    {
        int progress = 0;
        // Iterates in discoveredRequests order and skips requests that are not keys of
        // selectedRequests; the map's values are ignored.
        for( DiscoveredRequest discoveredRequest : discoveredRequests )
        {
            if( selectedRequests.containsKey( discoveredRequest ) )
            {
                if( cancelRequested )
                    return null;
                try
                {
                    RestRequest request = requestBuilder.createRestServiceHeadless( project, discoveredRequest );

                    if( request != null && targetTestCase != null )
                    {
                        String stepName = buildUniqueStepName( request );
                        targetTestCase.insertTestStep( RestRequestStepFactory.createConfig( request, stepName ), -1 );
                    }
                    // Progress counts only requests that completed without an exception; a failing
                    // request is logged and the loop moves on to the next one.
                    progress++;
                    monitor.setProgress( progress, null );
                }
                catch( Exception e )
                {
                    logger.error( "Error importing discovered request", e );
                }
            }
        }

        // Reached only when the loop was not cancelled, since cancellation returns early, so the
        // load test is built from the fully filled test case.
        if( generateLoadTest )
        {
            Registries.getActionRegistry().getAction( "AddNewLoadTestFromTestCaseAction" )
                    .perform( targetTestCase, ReadyApiActions.CREATE_LOAD_TEST_FROM_REST_DISCOVERY );
        }
        return null;
    }

    /**
     * Builds "method - request" and appends " 1", " 2" and so on until no step has that name. For
     * example, if "List - users" and "List - users 1" exist, the result is "List - users 2".
     * Called only when targetTestCase is set.
     */
    private String buildUniqueStepName( RestRequest request )
    {
        String baseStepName = new StringBuilder().append( request.getRestMethod().getName() ).append( " - " )
                .append( request.getName() ).toString();

        int counter = 1;
        String stepName = baseStepName;
        while( targetTestCase.getTestStepByName( stepName.trim() ) != null )
        {
            stepName = new StringBuilder().append( baseStepName ).append( " " ).append( counter++ ).toString();
        }

        return stepName;
    }

    @Override
    public void finished()
    {
    }

    @Override
    public boolean onCancel()
    {
        this.cancelRequested = true;
        return true;
    }

    public boolean isCancelled()
    {
        return cancelRequested;
    }

    public void setTargetTestCase( WsdlTestCase testCase )
    {
        this.targetTestCase = testCase;
    }

    public void setGenerateLoadTest( boolean generate )
    {
        this.generateLoadTest = generate;
    }
}
