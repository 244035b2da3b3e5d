// Stand-in for the platform's class SoapUIExtensionClassLoader: loads plugin and extension jars.
package com.eviware.soapui;

import java.net.URL;
import java.net.URLClassLoader;

public class SoapUIExtensionClassLoader extends URLClassLoader
{
	public SoapUIExtensionClassLoader()
	{
		super( new URL[0], SoapUIExtensionClassLoader.class.getClassLoader() );
	}

	@Override
	public void addURL( URL url )
	{
		super.addURL( url );
	}

	/**
	 * Makes the core's extension class loader the context class loader of this thread; the state
	 * puts the previous one back.
	 */
	public static SoapUIClassLoaderState ensure()
	{
		Thread thread = Thread.currentThread();
		SoapUIClassLoaderState state = new SoapUIClassLoaderState( thread, thread.getContextClassLoader() );
		thread.setContextClassLoader( SoapUI.getSoapUICore().getExtensionClassLoader() );
		return state;
	}

	public static class SoapUIClassLoaderState
	{
		private final Thread thread;
		private final ClassLoader previous;

		SoapUIClassLoaderState( Thread thread, ClassLoader previous )
		{
			this.thread = thread;
			this.previous = previous;
		}

		public void restore()
		{
			thread.setContextClassLoader( previous );
		}
	}
}
