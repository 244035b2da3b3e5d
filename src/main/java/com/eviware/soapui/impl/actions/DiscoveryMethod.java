package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.discovery.DiscoveredRequest;

import java.util.List;

/**
 * A way of discovering the requests of an API, offered when a project is created by discovery.
 */
public interface DiscoveryMethod extends Labeled
{
	String getDescription();

	/**
	 * True when {@link #discoverResourcesSynchronously} gives the requests at once; otherwise
	 * {@link #discoverResources} starts a discovery that carries on by itself.
	 */
	boolean isSynchronous();

	List<DiscoveredRequest> discoverResourcesSynchronously(WorkspaceImpl workspace);

	/**
	 * The return type is void, so discovered requests do not come back from this call.
	 */
	void discoverResources(WorkspaceImpl workspace);
}
