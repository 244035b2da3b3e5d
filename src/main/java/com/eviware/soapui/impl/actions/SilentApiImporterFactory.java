package com.eviware.soapui.impl.actions;

/**
 * Registered in the factory registry; makes the silent importer for one definition format.
 */
public interface SilentApiImporterFactory
{
	SilentApiImporter createSilentImporter();

	Class<?> getFactoryType();

	/**
	 * The name of the definition format this factory's importer reads.
	 */
	String getFormatName();
}
