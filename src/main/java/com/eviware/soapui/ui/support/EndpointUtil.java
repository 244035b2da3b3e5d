/*
 * Finds HTTP requests with a null or empty endpoint among interfaces, test cases, load-test
 * targets or a whole model subtree, then asks for endpoints one request at a time through a dialog
 * and writes each answer through the owning project's endpoint support. Each boolean checkEndpoint
 * variant only builds the list of requests lacking an endpoint and hands it to showEndpointDialog,
 * whose result is true when every gap was filled and false when an answer came back empty. The
 * single-request checkEndpoint instead returns the endpoint string and shows no dialog outside a
 * graphical environment.
 */
package com.eviware.soapui.ui.support;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.support.AbstractHttpRequest;
import com.eviware.soapui.impl.support.http.HttpRequestTestStep;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.iface.Operation;
import com.eviware.soapui.model.iface.Request;
import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.support.EndpointDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Endpoint utils
 */
public class EndpointUtil {

    /**
     * Stops at the first interface whose prompting returns false, leaving later interfaces
     * unchecked; an empty list returns true.
     */
    public static boolean checkEndpoint(@Nonnull List<Interface> interfaces) {
        for (Interface anInterface : interfaces) {
            if (!checkInterfaceForMissedEndpoints(anInterface)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkEndpoint(@Nonnull Interface anInterface) {
        return checkInterfaceForMissedEndpoints(anInterface);
    }

    /**
     * For a REST resource, requests come from the resource itself and from its child resources at
     * any depth.
     */
    private static boolean checkInterfaceForMissedEndpoints(@Nonnull Interface anInterface) {
        List<Operation> operationList = anInterface.getOperationList();
        List<Request> allRequestsFromInterface = new ArrayList<>();
        List<AbstractHttpRequest> requestsWithMissedEndpoint = new ArrayList<>();

        for (Operation operation : operationList) {
            // A REST resource's own requests are added in both branches; the child-resource check
            // only decides whether requests of its descendants are added as well.
            if (operation instanceof RestResource) {
                RestResource[] allResources = ((RestResource) operation).getAllChildResources();
                if (allResources.length > 0) {
                    allRequestsFromInterface.addAll(operation.getRequestList());
                    for (RestResource restResource : allResources) {
                        allRequestsFromInterface.addAll(restResource.getRequestList());
                    }
                } else {
                    allRequestsFromInterface.addAll(operation.getRequestList());
                }
            } else {
                allRequestsFromInterface.addAll(operation.getRequestList());
            }
        }
        // Only AbstractHttpRequest instances are kept, so other request types are skipped even
        // when their endpoint is empty.
        requestsWithMissedEndpoint.addAll(allRequestsFromInterface.stream()
                .filter(request -> request instanceof AbstractHttpRequest && StringUtils.isNullOrEmpty(request.getEndpoint()))
                .map(AbstractHttpRequest.class::cast)
                .collect(Collectors.toList()));

        return showEndpointDialog(anInterface, requestsWithMissedEndpoint);
    }

    /**
     * Checks only the test case's direct HttpRequestTestStep steps, and does not filter out
     * disabled ones as the ModelItem variant does.
     */
    public static boolean checkEndpoint(@Nonnull TestCase testCase) {
        List<AbstractHttpRequest> requestsWithMissedEndpoint = new ArrayList<>();

        requestsWithMissedEndpoint.addAll(testCase.getTestStepList().stream()
                .filter(testStep -> testStep instanceof HttpRequestTestStep && StringUtils.isNullOrEmpty(((HttpRequestTestStep) testStep).getHttpRequest().getEndpoint()))
                .map(testStep -> ((HttpRequestTestStep) testStep).getHttpRequest())
                .collect(Collectors.toList()));

        return showEndpointDialog(testCase, requestsWithMissedEndpoint);
    }

    /**
     * Walks the whole subtree through getRequestsWithMissedEndpoint, skipping disabled suites,
     * cases and steps.
     */
    public static boolean checkEndpoint(ModelItem modelItem) {
        List<AbstractHttpRequest> requestsWithMissedEndpoint = new ArrayList<>();

        getRequestsWithMissedEndpoint(modelItem, requestsWithMissedEndpoint);

        return showEndpointDialog(modelItem, requestsWithMissedEndpoint);
    }

    /*
    * Check endpoints of the HTTP request steps in the given test cases
    */
    public static boolean checkEndpointsForLoadTest(LoadTestModelItem loadTest, List<TestCase> targetTestCases) {
        List<AbstractHttpRequest> requestsWithMissedEndpoint = new ArrayList<>();

        // Steps of all target test cases are flattened into one list; disabled cases and steps are
        // not filtered out here.
        requestsWithMissedEndpoint.addAll(targetTestCases.stream()
                .flatMap(testCase -> testCase.getTestStepList().stream())
                .filter(testStep -> testStep instanceof HttpRequestTestStep && StringUtils.isNullOrEmpty(((HttpRequestTestStep) testStep).getHttpRequest().getEndpoint()))
                .map(testStep -> ((HttpRequestTestStep) testStep).getHttpRequest())
                .collect(Collectors.toList()));

        return showEndpointDialog(loadTest, requestsWithMissedEndpoint);
    }

    /**
     * Prompts for the head of the list until the list is empty, passing the pending count to the
     * dialog. An empty answer returns false, keeping endpoints already set; apply-to-all writes
     * the answer to every pending request, the current one included, and returns true. For
     * example, with 3 pending, answering A for the first and then B with apply-to-all sets the
     * remaining 2 to B.
     */
    private static boolean showEndpointDialog(ModelItem modelItem, List<AbstractHttpRequest> requestsWithMissedEndpoint) {
        EndpointDialog endpointDialog;

        while (requestsWithMissedEndpoint.size() > 0) {
            Request request = requestsWithMissedEndpoint.get(0);
            endpointDialog = new EndpointDialog(modelItem, request, requestsWithMissedEndpoint.size());
            UISupport.showDialog(endpointDialog);

            if (StringUtils.isNullOrEmpty(endpointDialog.getEndpoint())) {
                return false;
            } else if (endpointDialog.applyToAll()) {
                setAllEndpoints(requestsWithMissedEndpoint, endpointDialog.getEndpoint());
                return true;
            } else {
                setEndpoint(request, endpointDialog.getEndpoint());
                // remove(Object) scans from index 0, so it drops the head just prompted for and
                // the next pass prompts for the following request.
                requestsWithMissedEndpoint.remove(request);
            }
        }
        return true;
    }

    /**
     * Depth-first collector that appends to missedEndpoints. A disabled suite, case or HTTP step
     * ends the walk for its subtree, and requests flagged for load tests are not collected but
     * fall through to the final branch, which walks their children.
     */
    private static void getRequestsWithMissedEndpoint(ModelItem modelItem, List<AbstractHttpRequest> missedEndpoints) {
        if ((modelItem instanceof TestSuite && ((TestSuite) modelItem).isDisabled())
                || (modelItem instanceof TestCase && ((TestCase) modelItem).isDisabled())
                || (modelItem instanceof HttpRequestTestStep && ((HttpRequestTestStep) modelItem).isDisabled())) {
            return;
        }
        if (modelItem instanceof AbstractHttpRequest && !((AbstractHttpRequest) modelItem).isForLoadTest()) {
            if (StringUtils.isNullOrEmpty(((AbstractHttpRequest) modelItem).getEndpoint())) {
                missedEndpoints.add(((AbstractHttpRequest) modelItem));
            }
        } else if (modelItem instanceof HttpRequestTestStep && !((HttpRequestTestStep) modelItem).isDisabled()) {
            getRequestsWithMissedEndpoint(((HttpRequestTestStep) modelItem).getHttpRequest(), missedEndpoints);
        } else if (modelItem instanceof Project) {
            ((Project) modelItem).getTestSuiteList().forEach(item -> getRequestsWithMissedEndpoint(item, missedEndpoints));
        } else if (modelItem instanceof TestCase && !((TestCase) modelItem).isDisabled()) {
            ((TestCase) modelItem).getTestStepList().forEach(item -> getRequestsWithMissedEndpoint(item, missedEndpoints));
        } else if (modelItem instanceof SecurityTest) {
            getRequestsWithMissedEndpoint(((SecurityTest) modelItem).getTestCase(), missedEndpoints);
        } else {
            // Any other item, test suites included, is walked through getChildren.
            for (ModelItem item : modelItem.getChildren()) {
                getRequestsWithMissedEndpoint(item, missedEndpoints);
            }
        }
    }

    private static void setAllEndpoints(List<AbstractHttpRequest> requests, String endpoint) {
        requests.forEach(request -> setEndpoint(request, endpoint));
    }

    private static final Logger logger = LoggerFactory.getLogger(EndpointUtil.class);

    /**
     * Returns the endpoint to use, or null when the user gives none. Without a graphical
     * environment it only logs a warning for an empty value and returns the argument unchanged,
     * without setting it on the request; with one, a non-empty argument is written as is and an
     * empty one opens the dialog first.
     */
    public static String checkEndpoint(@Nonnull Request request, String endpoint) {

        if (!SoapUI.usingGraphicalEnvironment()) {
            if (StringUtils.isNullOrEmpty(endpoint)) {
                logger.warn("Endpoint for {} is not set", request.getName());
            }
            return endpoint;
        }

        if (StringUtils.isNullOrEmpty(endpoint)) {
            EndpointDialog endpointDialog = new EndpointDialog(request);
            UISupport.showDialog(endpointDialog);
            endpoint = endpointDialog.getEndpoint();

            if (StringUtils.isNullOrEmpty(endpoint))
                return null;
        }

        setEndpoint(request, endpoint);
        return endpoint;
    }

    /**
     * Only AbstractHttpRequest instances are updated, and other Request types are left unchanged;
     * the owning project must be a WsdlProject for the cast to succeed.
     */
    private static void setEndpoint(@Nonnull Request request, String endpoint) {
        if (request instanceof AbstractHttpRequest) {
            WsdlProject project = (WsdlProject) ModelSupport.getModelItemProject(request);
            project.getEndpointSupport().setEndpoint((AbstractHttpRequest) request, endpoint);
        }
    }
}
