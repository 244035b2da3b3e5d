// Stand-in for the platform's interface ScannableReadyApiModule: a named Guice module of the application.
package com.welvitro.ready.core;

public interface ScannableReadyApiModule
{
	String getName();
}
