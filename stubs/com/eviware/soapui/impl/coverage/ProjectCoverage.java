// Stand-in for the platform's class ProjectCoverage: counts which mock operations the handled requests hit.
package com.eviware.soapui.impl.coverage;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockResult;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.mock.MockOperation;
import com.eviware.soapui.model.mock.MockService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectCoverage
{
	private final CoverageConfig coverageConfig;
	private final List<MockService> mockServices = new ArrayList<MockService>();
	private final LinkedList<ModelItem> hits = new LinkedList<ModelItem>();
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<Runnable>();
	private long maxResults = Long.MAX_VALUE;

	/**
	 * @param allMockServices true to cover every mock service of the project, false to add them one by one
	 */
	public ProjectCoverage( WsdlProject project, CoverageConfig coverageConfig, boolean allMockServices )
	{
		this.coverageConfig = coverageConfig;
		if( allMockServices )
			mockServices.addAll( project.getMockServiceList() );
	}

	public CoverageConfig getCoverageConfig()
	{
		return coverageConfig;
	}

	public void addMockService( MockService mockService )
	{
		mockServices.add( mockService );
		fireChanged();
	}

	public List<MockOperation> getMockOperations()
	{
		List<MockOperation> operations = new ArrayList<MockOperation>();
		for( MockService mockService : mockServices )
			operations.addAll( mockService.getMockOperationList() );
		return operations;
	}

	/**
	 * Keeps at most the given number of results; the oldest are dropped first.
	 */
	public synchronized void setMaxResults( long maxResults )
	{
		this.maxResults = maxResults;
		while( hits.size() > maxResults )
			hits.removeFirst();
		fireChanged();
	}

	/**
	 * Counts the result for the mock operation whose response answered it.
	 */
	public void accumulateMockResult( MockService mockService, WsdlMockResult result )
	{
		if( !mockServices.contains( mockService ) || result.getMockResponse() == null )
			return;
		synchronized( this )
		{
			hits.addLast( result.getMockResponse().getParent() );
			while( hits.size() > maxResults )
				hits.removeFirst();
		}
		fireChanged();
	}

	public synchronized int getHitCount( MockOperation operation )
	{
		int count = 0;
		for( ModelItem hit : hits )
			count += hit == operation ? 1 : 0;
		return count;
	}

	public void addChangeListener( Runnable listener )
	{
		changeListeners.add( listener );
	}

	public void removeChangeListener( Runnable listener )
	{
		changeListeners.remove( listener );
	}

	private void fireChanged()
	{
		for( Runnable listener : changeListeners )
			listener.run();
	}

	public synchronized void release()
	{
		mockServices.clear();
		hits.clear();
		changeListeners.clear();
	}
}
