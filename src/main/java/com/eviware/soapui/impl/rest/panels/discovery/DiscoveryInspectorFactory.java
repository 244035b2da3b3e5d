package com.eviware.soapui.impl.rest.panels.discovery;

/**
 * Supplies the inspectors that the discovery window shows for a selected transaction.
 */
public interface DiscoveryInspectorFactory
{
}
