/*
 * Central table of help page links for the extended edition's dialogs and panels, grouped by
 * feature area. As an interface it holds only constants. They are public, static and final whether
 * written out or not. Any class can reference them by name or inherit them by implementing the
 * interface.
 */
package com.eviware.soapui.support;

public interface ProHelpUrls
{
	/**
	 * General licence management page; the pages for specific licence problems are grouped at the
	 * end.
	 */
	public static final String LICENSE_URL = "http://help.example/soapui/licensemanagement";

	/**
	 * Clone and requirements dialogs; the clone-assertions link holds the same value as
	 * ASSERTIONTESTSTEP_HELP_URL, so both open one page.
	 */
	public static final String CLONETESTSTEPS_HELP_URL = "http://help.example/soapui/Functional_Testing/working_with_teststeps";
	public static final String CLONEASSERTIONS_HELP_URL = "http://help.example/soapui/Functional_Testing/assertion_test_step";
	public static final String REQUIREMENTSEDITOR_HELP_URL = "http://help.example/soapui/Working_with_Projects/managing_requirements";

	public static final String DATASINKSTEP_HELP_URL = "http://help.example/soapui/Data_Driven_Testing/datasinks";

	/**
	 * One coverage page per scope that coverage can be viewed for: project, test suite, test case,
	 * mock service and monitor, plus a page for coverage options.
	 */
	public static final String COVERAGE_PROJECT = "http://help.example/soapui/Coverage/project";
	public static final String COVERAGE_TESTSUITE = "http://help.example/soapui/Coverage/testsuite";
	public static final String COVERAGE_TESTCASE = "http://help.example/soapui/Coverage/testcase";
	public static final String COVERAGE_MOCKSERVICE = "http://help.example/soapui/Coverage/mockservice";
	public static final String COVERAGE_MONITOR = "http://help.example/soapui/Coverage/monitor";
	public static final String COVERAGE_OPTIONS = "http://help.example/soapui/Coverage/coverage_options";

	public static final String REFACTOR_INTERFACE_HELP_URL = "http://help.example/soapui/refactoring";

	/**
	 * Holds the same value as REPORTING_HELP_URL, so both constants lead to the reporting
	 * getting-started page.
	 */
	public static final String JR_HELP_URL = "http://help.example/soapui/Reporting/getting_started_with_reporting";

	public static final String EVENT_HANDLERS_HELP_URL = "http://help.example/soapui/Scripting_Properties/custom_event_handlers";

	/**
	 * Request copying and the import of pro settings point to general SOAP and main-window pages
	 * rather than dedicated ones.
	 */
	public static final String COPYREQUESTTOTESTREQUESTS_HELP_URL = "http://help.example/soapui/SOAP_and_WSDL/concept";
	public static final String IMPORTPROSETTINGS_HELP_URL = "http://help.example/soapui/Working_with_soapUI/main_window";

	/**
	 * Data-driven steps and message editors each get their own page here.
	 */
	public static final String DATASOURCESTEP_HELP_URL = "http://help.example/soapui/Data_Driven_Testing/datasources";
	public static final String DATASOURCELOOPSTEP_HELP_URL = "http://help.example/soapui/functional/datasourceloopstep";
	public static final String FORM_EDITOR_URL = "http://help.example/soapui/formeditor";
	public static final String OUTLINE_EDITOR_URL = "http://help.example/soapui/working_with_messages";
	public static final String DATAGEN_TESTSTEP_HELP_URL = "http://help.example/soapui/Functional_Testing/dynamic_properties";

	public static final String REPORTING_HELP_URL = "http://help.example/soapui/Reporting/getting_started_with_reporting";
	/**
	 * Environment handling, test case debugging and assertion pages used by the functional testing
	 * views.
	 */
	public static final String ENVIRONMENTS_HELP_URL = "http://help.example/soapui/Functional_Testing/environment_handling_in_soapui";
	public static final String TESTCASEDEBUGGING_HELP_URL = "http://help.example/soapui/Functional_Testing/testcase_debugging";
	public static final String ASSERTIONTESTSTEP_HELP_URL = "http://help.example/soapui/Functional_Testing/assertion_test_step";
	public static final String CHANGE_ASSERTION_SOURCE_AND_PROPERTY = "http://help.example/Functional_Testing/assertion_test_step";
	public static final String MESSAGE_CONTENT_HELP_URL = "http://help.example/soapui/Assertions/message_content";
	public static final String EQUALSASSERTION_HELP_URL = "????";
	public static final String BINARY_EQUALS_ASSERTION_HELP_URL = "????";

	/**
	 * Coverage link kept apart from the other coverage constants because it sits under a different
	 * help section.
	 */
	public static final String VIRT_COVERAGE = "http://help.example/servicev/coverage";

	/**
	 * Each REST discovery stage has its own page: the internal browser, proxy capture, selection,
	 * proxy configuration and service generation.
	 */
	public static final String REST_DISCOVERY_INTERNAL_BROWSER = "http://help.example/soapui/REST_Discovery/rest_discovery_internal_browser";
	public static final String REST_DISCOVERY_PROXY = "http://help.example/soapui/REST_Discovery/rest_discovery_proxy";
	public static final String REST_DISCOVERY_SELECTION = "http://help.example/soapui/REST_Discovery/rest_discovery_selection";
	public static final String REST_DISCOVERY_PROXY_CONFIGURATION = "http://help.example/soapui/REST_Discovery/rest_discovery_proxy_configuration";
	public static final String REST_DISCOVERY_GENERATE_SERVICES = "http://help.example/soapui/REST_Discovery/rest_discovery_generate_services";
	/**
	 * Plugin manager and plugin browser pages.
	 */
	public static final String PLUGIN_MANAGER_URL = "http://help.example/soapui/Plugins/plugin_manager";
	public static final String PLUGIN_BROWSER_URL = "http://help.example/soapui/Plugins/plugin_browser";

	/**
	 * One page for each licence failure: corrupted, not found, expired, invalid trial and invalid.
	 */
	public static final String LICENSE_CORRUPTED_URL = "http://help.example/soapui/Licenses/license_corrupted";
	public static final String LICENSE_NOT_FOUND_URL = "http://help.example/soapui/Licenses/license_not_found";
	public static final String LICENSE_EXPIRED_URL = "http://help.example/soapui/Licenses/license_expired";
	public static final String LICENSE_INVALID_TRIAL_URL = "http://help.example/soapui/Licenses/license_invalid_trial";
	public static final String LICENSE_INVALID_URL = "http://help.example/soapui/Licenses/license_invalid";
}
