// Stand-in for the platform's interface TestModelItem: a model item that tests can run.
package com.eviware.soapui.model;

public interface TestModelItem extends ModelItem
{
}
