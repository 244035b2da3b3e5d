/*
 * Stores one record for each finished security scan. The runner calls afterSecurityScan after each
 * scan. It takes the step that the context reports as current and passes it, with the scan result,
 * to createScan. createScan builds a SecureScanRun from the result and from the step's test case,
 * suite, project and workspace, and the record goes to the repository given at construction.
 * Environment fields are filled only when the project is a WsdlProjectPro.
 */
package com.eviware.soapui.impl.wsdl.history;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.security.SecurityTestRunContext;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.eviware.soapui.security.support.SecurityTestRunListenerAdapter;
import com.welvitro.ready.db.model.dashboard.SecureScanRun;
import com.welvitro.ready.db.repository.SecurityScanResultRepository;

import java.sql.Timestamp;

public class SecurityScanStatCollector extends SecurityTestRunListenerAdapter {
    private final SecurityScanResultRepository repository;

    public SecurityScanStatCollector(SecurityScanResultRepository repository) {
        this.repository = repository;
    }

    /**
     * Flattens the model chain step → test case → suite → project → workspace into name and id
     * pairs on one record, so every level must be present when this is called. The context's model
     * item must be a TestModelItem for the two casts below to succeed.
     */
    public SecureScanRun createScan(SecurityTestRunContext securityTestRunContext, SecurityScanResult result,
                                    TestStep testStep) {
        SecureScanRun scan = new SecureScanRun();
        scan.setExecutionId(securityTestRunContext.getExecutionId());
        scan.setScanId(result.getSecurityScan().getId());
        scan.setScanName(result.getSecurityScan().getName());
        scan.setDuration(result.getTimeTaken());
        // The status is stored as the enum constant's name, so renaming a constant changes the
        // stored values.
        scan.setStatus(result.getStatus().name());
        // Timestamp(long) reads the value as milliseconds since the epoch.
        scan.setStarted(new Timestamp(result.getTimeStamp()));
        scan.setRequestName(testStep.getName());
        scan.setRequestId(testStep.getId());
        TestCase testCase = testStep.getTestCase();
        scan.setTestCaseName(testCase.getName());
        scan.setTestCaseId(testCase.getId());
        TestSuite testSuite = testCase.getTestSuite();
        scan.setTestSuiteName(testSuite.getName());
        scan.setTestSuiteId(testSuite.getId());
        Project project = testSuite.getProject();
        scan.setProjectName(project.getName());
        scan.setProjectId(project.getId());
        Workspace workspace = project.getWorkspace();
        scan.setWorkspaceName(workspace.getName());
        scan.setWorkspacePath(workspace.getPath());
        scan.setWorkspaceId(workspace.getCid());
        scan.setSecurityTestId(((TestModelItem) securityTestRunContext.getModelItem()).getId());
        scan.setSecurityTestName(((TestModelItem) securityTestRunContext.getModelItem()).getName());
        // For any other project type the environment id and name stay unset on the record.
        if (project instanceof WsdlProjectPro) {
            WsdlProjectPro proProject = (WsdlProjectPro) project;
            scan.setEnvironmentId(proProject.getActiveEnvironment().getId());
            scan.setEnvironmentName(proProject.getActiveEnvironment().getName());
        }
        return scan;
    }

    @Override
    public void afterSecurityScan(TestCaseRunner runner, SecurityTestRunContext context, SecurityScanResult result) {
        // The step is read from the context at callback time, so the record is attributed to
        // whichever step the context reports as current when the scan ends.
        TestStep currentStep = context.getCurrentStep();
        SecureScanRun scan = createScan(context, result, currentStep);
        // Exactly one repository add happens per finished scan.
        repository.add(scan);
    }
}
