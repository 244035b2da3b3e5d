package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.impl.actions.ProRestServiceBuilder;
import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the requests discovered while recording and turns them into REST services.
 */
public class ModelBuilder
{
	private final List<DiscoveredRequest> requests = new ArrayList<>();
	/**
	 * Recording is off until setRecording(true); requests added while it is off are dropped.
	 */
	private boolean recording;

	public void setRecording(boolean recording)
	{
		this.recording = recording;
	}

	/**
	 * Keeps the request only while recording.
	 */
	public synchronized void addRequest(DiscoveredRequest request)
	{
		if (recording)
		{
			requests.add(request);
		}
	}

	public synchronized List<DiscoveredRequest> getRequests()
	{
		// Returns a copy taken under the lock, so callers can iterate while proxy threads keep
		// adding.
		return new ArrayList<>(requests);
	}

	/**
	 * A worker that creates the services for those of the collected requests that are keys of
	 * the selection.
	 */
	public ServicesCreatorWorker generateServicesCreatorWorker(WsdlProject project,
			Map<DiscoveredRequest, Object> selectedRequests)
	{
		return new ServicesCreatorWorker(project, getRequests(), selectedRequests, new ProRestServiceBuilder());
	}

	/**
	 * Creates the services for all collected requests at once.
	 */
	public void generateServices(WsdlProject project)
	{
		// Each request maps to itself, so every collected request counts as selected.
		Map<DiscoveredRequest, Object> all = new IdentityHashMap<>();
		for (DiscoveredRequest request : getRequests())
		{
			all.put(request, request);
		}
		// The worker runs on the calling thread, and progress updates are discarded.
		generateServicesCreatorWorker(project, all).construct((progress, text) -> {
		});
	}
}
