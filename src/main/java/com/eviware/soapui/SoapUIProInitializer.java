/*
 * Hands the product's user-interface actions, desktop panel builders, importer and discovery
 * factories, test step types and a security scan listener to the platform's registries, all from
 * the injected constructor. Each registry gets entries from a private static helper, so the class
 * keeps no state after construction. Actions are keyed by the model class they act on, or by the
 * desktop toolbar group together with a model class. Panel builders are keyed by the model class
 * whose desktop panel they create. Swing actions that do not fit the platform's action type are
 * wrapped in a small adapter before registration.
 */
package com.eviware.soapui;

import com.eviware.soapui.actions.DiscoverRestResourcesProAction;
import com.eviware.soapui.actions.plugin.PluginManagerAction;
import com.eviware.soapui.impl.actions.DiscoveryMethodFactory;
import com.eviware.soapui.impl.actions.ImportCompositeWsdlProjectAction;
import com.eviware.soapui.impl.actions.NewProjectWizardAction;
import com.eviware.soapui.impl.actions.ProImportWsdlProjectAction;
import com.eviware.soapui.impl.actions.SilentApiImporterFactory;
import com.eviware.soapui.impl.actions.SilentSwaggerApiImporterFactory;
import com.eviware.soapui.impl.actions.SilentWadlApiImporterFactory;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryMethod;
import com.eviware.soapui.impl.rest.discovery.RestDiscoveryMethodFactory;
import com.eviware.soapui.impl.rest.panels.request.ProRestRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.WsdlLoadTestPro;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.actions.iface.tools.soapui.ProLoadTestRunnerAction;
import com.eviware.soapui.impl.wsdl.actions.project.ProReloadProjectAction;
import com.eviware.soapui.impl.wsdl.actions.testcase.GenerateSecurityScansAction;
import com.eviware.soapui.impl.wsdl.actions.testcase.ProAddNewSecurityTestAction;
import com.eviware.soapui.impl.wsdl.history.SecurityScanStatCollector;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.eviware.soapui.impl.wsdl.panels.loadtest.ProWsdlLoadTestPanelBuilder;
import com.eviware.soapui.impl.wsdl.panels.mock.ProWsdlMockServicePanelBuilder;
import com.eviware.soapui.impl.wsdl.panels.project.ProWsdlProjectPanelBuilder;
import com.eviware.soapui.impl.wsdl.panels.testcase.ProWsdlTestCaseDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.testsuite.ProWsdlTestSuiteDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.DataSinkTestStepDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.FTPTestStepDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.FileWaitDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.JMSTestStepDesktopPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.ProRestTestRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.DataSinkTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.FTPTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.FileWaitTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.JMSTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.registry.WsdlTestStepRegistry;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.plugins.vcs.actions.ShowProjectVcsHistoryAction;
import com.eviware.soapui.plugins.vcs.actions.ShowRemoteChangesAction;
import com.eviware.soapui.plugins.vcs.actions.SwitchBranchAction;
import com.eviware.soapui.plugins.vcs.actions.UpdateProjectFromRemoteVcsRepoAction;
import com.eviware.soapui.plugins.vcs.actions.VcsCommitAction;
import com.eviware.soapui.plugins.vcs.actions.VcsShareProjectAction;
import com.eviware.soapui.plugins.vcs.actions.VcsTagAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.actions.SecurityTestOptionsAction;
import com.eviware.soapui.security.panels.ProSecurityTestDektopPanelBuilder;
import com.eviware.soapui.security.support.SecurityTestRunListener;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.ui.desktop.PanelBuilderRegistry;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.google.inject.Inject;
import com.welvitro.ready.core.FactoryRegistry;
import com.welvitro.ready.core.Registries;
import com.welvitro.ready.db.repository.SecurityScanResultRepository;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.ui.actions.file.QuickCreateFunctionalTestAction;
import com.welvitro.ready.ui.actions.toolbar.EventsFromToolbarAction;
import com.welvitro.ready.ui.actions.toolbar.JdbcFromToolbarAction;
import com.welvitro.ready.ui.actions.toolbar.JmsAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Registers the product's actions, panel builders, factories and listeners with the platform's
 * registries; created once, eagerly, when the injector is built.
 */
public class SoapUIProInitializer
{
	/**
	 * Guice supplies the core, the project panel builder and the scan result repository. All
	 * registration happens in this constructor, so nothing is registered until the injector builds
	 * this object.
	 */
	@Inject
	public SoapUIProInitializer( SoapUICore core, ProWsdlProjectPanelBuilder projectPanelBuilder,
			SecurityScanResultRepository scanResults )
	{
		// Actions go first, then panel builders, then the core's factories, and last the scan
		// statistics collector. The collector takes the repository and is registered as a listener
		// for security test runs.
		registerActions( Registries.getActionRegistry() );
		registerPanelBuilders( Registries.getPanelBuilderRegistry(), projectPanelBuilder );
		registerFactories( core.getFactoryRegistry() );
		Registries.getListenerRegistry().addListener( SecurityTestRunListener.class,
				new SecurityScanStatCollector( scanResults ) );
	}

	private static void registerActions( SoapUIActionRegistry registry )
	{
		// The target type for each of these actions comes from its ActionConfiguration annotation;
		// DiscoverRestResourcesProAction, for example, registers under WsdlProjectPro. Any class
		// added to this array must carry that annotation, because getAnnotation returns null
		// without it and the chained targetType call would then throw.
		for( AbstractSoapUIAction<?> action : new AbstractSoapUIAction<?>[] { new ProImportWsdlProjectAction(),
				new ImportCompositeWsdlProjectAction(), new NewProjectWizardAction(), new VcsShareProjectAction(),
				new VcsCommitAction(), new VcsTagAction(), new UpdateProjectFromRemoteVcsRepoAction(),
				new DiscoverRestResourcesProAction() } )
			registry.addAction( action.getClass().getAnnotation( ActionConfiguration.class ).targetType(), action );

		// These actions carry no annotation here, so their target model class is given explicitly.
		// The VCS branch and history actions need the product project type, while reload and load
		// test runner apply to any WsdlProject.
		registry.addAction( WsdlProjectPro.class, new SwitchBranchAction() );
		registry.addAction( WsdlProjectPro.class, new ShowProjectVcsHistoryAction() );
		registry.addAction( WsdlProjectPro.class, new ShowRemoteChangesAction() );
		registry.addAction( WsdlProject.class, new ProReloadProjectAction() );
		registry.addAction( WsdlProject.class, new ProLoadTestRunnerAction() );
		registry.addAction( WsdlTestCase.class, new ProAddNewSecurityTestAction() );
		registry.addAction( SecurityTest.class, new GenerateSecurityScansAction() );
		registry.addAction( SecurityTest.class, new SecurityTestOptionsAction() );

		// Plain Swing actions do not extend AbstractSoapUIAction, so they are wrapped before being
		// registered as workspace actions.
		registry.addAction( Workspace.class, new SwingActionAdapter( new QuickCreateFunctionalTestAction() ) );
		registry.addAction( Workspace.class, new SwingActionAdapter( new PluginManagerAction() ) );

		// This overload adds a group key, so these three actions are listed among the desktop
		// toolbar actions for product projects rather than among the menu actions.
		registry.addAction( SoapUIDesktop.TOOLBAR_ACTIONS, WsdlProjectPro.class, new JmsAction() );
		registry.addAction( SoapUIDesktop.TOOLBAR_ACTIONS, WsdlProjectPro.class, new EventsFromToolbarAction() );
		registry.addAction( SoapUIDesktop.TOOLBAR_ACTIONS, WsdlProjectPro.class, new JdbcFromToolbarAction() );
	}

	/**
	 * Offers a plain Swing action, such as a quick-start wizard or the plugin manager, among the
	 * workspace actions.
	 */
	private static class SwingActionAdapter extends AbstractSoapUIAction<Workspace>
	{
		/**
		 * The wrapped Swing action; it supplies the name, description and id, and it does the
		 * work.
		 */
		private final Action action;

		/**
		 * The label and tooltip are read from the Swing action's NAME and SHORT_DESCRIPTION
		 * values. For PluginManagerAction these are "Plugin Manager" and "Shows the installed
		 * plugins". Both values are cast to String, so a non-String value would fail here.
		 */
		SwingActionAdapter( Action action )
		{
			super( ( String )action.getValue( Action.NAME ), ( String )action.getValue( Action.SHORT_DESCRIPTION ) );
			this.action = action;
		}

		/**
		 * The id is the wrapped class's simple name, for example "PluginManagerAction".
		 */
		@Override
		public String getId()
		{
			return action.getClass().getSimpleName();
		}

		/**
		 * The extra param is dropped. The Swing action gets the workspace as the event source and
		 * the id as the action command.
		 */
		@Override
		public void perform( Workspace workspace, Object param )
		{
			action.actionPerformed( new ActionEvent( workspace, ActionEvent.ACTION_PERFORMED, getId() ) );
		}
	}

	/**
	 * The project panel builder comes from the injector. The other builders are created here, and
	 * some are given as constructor references or lambdas that take the model item and return its
	 * panel.
	 */
	private static void registerPanelBuilders( PanelBuilderRegistry registry, ProWsdlProjectPanelBuilder projectPanelBuilder )
	{
		registry.register( WsdlProjectPro.class, projectPanelBuilder );
		registry.register( WsdlLoadTestPro.class, new ProWsdlLoadTestPanelBuilder() );
		registry.register( WsdlMockService.class, new ProWsdlMockServicePanelBuilder() );
		registry.register( SecurityTest.class, new ProSecurityTestDektopPanelBuilder<SecurityTest>() );
		registry.register( WsdlTestCase.class, ProWsdlTestCaseDesktopPanel::new );
		registry.register( WsdlTestSuite.class, ProWsdlTestSuiteDesktopPanel::new );
		// Both REST panels receive the license manager service factory instance, so they can look
		// up license state themselves.
		registry.register( RestRequest.class,
				request -> new ProRestRequestDesktopPanel( request, LicenseManagerServiceFactory.getInstance() ) );
		registry.register( RestTestRequestStep.class,
				step -> new ProRestTestRequestDesktopPanel( step, LicenseManagerServiceFactory.getInstance() ) );
		registry.register( FTPTestStep.class, FTPTestStepDesktopPanel::new );
		registry.register( FileWaitTestStep.class, FileWaitDesktopPanel::new );
		registry.register( JMSTestStep.class, JMSTestStepDesktopPanel::new );
		registry.register( DataSinkTestStep.class, DataSinkTestStepDesktopPanel::new );
	}

	private static void registerFactories( FactoryRegistry registry )
	{
		// Both silent importer factories are stored under the same SilentApiImporterFactory key,
		// which gives one entry per definition format.
		for( SilentApiImporterFactory factory : new SilentApiImporterFactory[] { new SilentSwaggerApiImporterFactory(),
				new SilentWadlApiImporterFactory() } )
			registry.addFactory( SilentApiImporterFactory.class, factory );
		// One discovery method factory is added for each RestDiscoveryMethod constant, so a new
		// constant appears among the discovery choices without further changes here.
		for( RestDiscoveryMethod method : RestDiscoveryMethod.values() )
			registry.addFactory( DiscoveryMethodFactory.class, new RestDiscoveryMethodFactory( method ) );
		// Step factories go into the singleton test step registry, keyed by each step class's
		// STEP_TYPE, with the step constructor as the factory.
		WsdlTestStepRegistry steps = WsdlTestStepRegistry.getInstance();
		steps.addFactory( JMSTestStep.STEP_TYPE, JMSTestStep::new );
		steps.addFactory( FTPTestStep.STEP_TYPE, FTPTestStep::new );
		steps.addFactory( FileWaitTestStep.STEP_TYPE, FileWaitTestStep::new );
		steps.addFactory( DataSinkTestStep.STEP_TYPE, DataSinkTestStep::new );
	}
}
