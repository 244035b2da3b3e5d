// Stand-in for the platform's class UISettings: ids of the user interface settings.
package com.eviware.soapui.settings;

public interface UISettings
{
	String LINEBREAK = UISettings.class.getSimpleName() + "@linebreak";
	String CREATE_TESTCASE_ON_REST_PROJECT_CREATION = UISettings.class.getSimpleName() + "@create-testcase-on-rest-project-creation";
	String DONT_SHOW_TEST_CASE_CREATION_OPTION = UISettings.class.getSimpleName() + "@dont-show-test-case-creation-option";
	String SHOW_REST_GET_DATA_HINT = UISettings.class.getSimpleName() + "@show-rest-get-data-hint";
	String SHOW_REST_GET_DATA_PAYLOAD_HINT = UISettings.class.getSimpleName() + "@show-rest-get-data-payload-hint";
}
