// Stand-in for the platform's class WsdlProjectPro: a project that may be composite (a folder) and carries
// environments and its version control repository.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.EnvironmentConfig;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.support.loadsave.CompositeProjectSaver;
import com.eviware.soapui.impl.wsdl.support.connections.DatabaseConnectionContainer;
import com.eviware.soapui.impl.wsdl.support.connections.JmsServerContainer;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.environment.EnvironmentImpl;
import com.eviware.soapui.model.project.ProjectListener;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.plugins.vcs.VcsRepositoryInfo;
import com.eviware.soapui.support.SoapUIException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WsdlProjectPro extends WsdlProject
{
	private static final String VCS_NAME = "VcsRepositoryInfo@vcsName";
	private static final String VCS_REPOSITORY = "VcsRepositoryInfo@repositoryIdentifier";
	// no initializers: the project is read by the super constructor, before they would run
	private Map<String, Long> compositeTimestamps;
	private boolean composite;
	private boolean shouldShare;
	private JmsServerContainer jmsServerContainer;
	private DatabaseConnectionContainer databaseConnectionContainer;

	public WsdlProjectPro( String path, WorkspaceImpl workspace ) throws SoapUIException
	{
		super( path, workspace );
	}

	protected InputStream openProject( File file ) throws IOException
	{
		composite = CompositeProjectSaver.isComposite( file );
		if( !composite )
			return super.openProject( file );
		setCompositeTimestamps( "all-loaded", System.currentTimeMillis() );
		return CompositeProjectSaver.load( file );
	}

	public boolean isComposite()
	{
		return composite;
	}

	public void setComposite( boolean composite )
	{
		this.composite = composite;
	}

	protected SaveStatus saveIn( File file ) throws IOException
	{
		if( !composite )
			return super.saveIn( file );
		beforeSave();
		CompositeProjectSaver.saveSplitProject( this, file );
		if( shouldShare )
		{
			shouldShare = false;
			VcsLoadSaveSupport.shareProject( this );
		}
		return SaveStatus.SUCCESS;
	}

	public Long getCompositeTimestamps( String modelItemId )
	{
		return compositeTimestamps == null ? null : compositeTimestamps.get( modelItemId );
	}

	public void setCompositeTimestamps( String modelItemId, long timestamp )
	{
		if( compositeTimestamps == null )
			compositeTimestamps = new HashMap<String, Long>();
		compositeTimestamps.put( modelItemId, timestamp );
	}

	public VcsRepositoryInfo getVcsRepositoryInfo()
	{
		String vcsName = getSettings().getString( VCS_NAME, null );
		return vcsName == null ? null : new VcsRepositoryInfo( vcsName, getSettings().getString( VCS_REPOSITORY, null ) );
	}

	public void setVcsRepositoryInfo( VcsRepositoryInfo info )
	{
		getSettings().setString( VCS_NAME, info.getVcsName() );
		getSettings().setString( VCS_REPOSITORY, info.getRepositoryIdentifier() );
	}

	public void clearVcsRepositoryInfo()
	{
		getSettings().clearSetting( VCS_NAME );
		getSettings().clearSetting( VCS_REPOSITORY );
	}

	public JmsServerContainer getJmsServerContainer()
	{
		if( jmsServerContainer == null )
			jmsServerContainer = new JmsServerContainer( this );
		return jmsServerContainer;
	}

	public DatabaseConnectionContainer getDatabaseConnectionContainer()
	{
		if( databaseConnectionContainer == null )
			databaseConnectionContainer = new DatabaseConnectionContainer( this );
		return databaseConnectionContainer;
	}

	public void setShouldShare( boolean shouldShare )
	{
		this.shouldShare = shouldShare;
	}

	public List<Environment> getEnvironmentList()
	{
		List<Environment> result = new ArrayList<Environment>();
		for( EnvironmentConfig config : getConfig().getEnvironmentList() )
			result.add( new EnvironmentImpl( config ) );
		return result;
	}

	public Environment getEnvironmentByName( String name )
	{
		for( Environment environment : getEnvironmentList() )
			if( environment.getName().equals( name ) )
				return environment;
		return null;
	}

	/**
	 * The active environment, or the first one when none is chosen; a default one named "Default" for a
	 * project without environments.
	 */
	public Environment getActiveEnvironment()
	{
		Environment active = getEnvironmentByName( String.valueOf( getConfig().getActiveEnvironment() ) );
		List<Environment> environments = getEnvironmentList();
		if( active == null && environments.isEmpty() )
		{
			EnvironmentConfig config = EnvironmentConfig.Factory.newInstance();
			config.setName( "Default" );
			return new EnvironmentImpl( config );
		}
		return active != null ? active : environments.get( 0 );
	}

	public void setActiveEnvironment( Environment environment )
	{
		getConfig().setActiveEnvironment( environment.getName() );
		for( ProjectListener listener : getProjectListeners().toArray( new ProjectListener[0] ) )
			listener.environmentSwitched( environment );
	}

	public boolean isEnvironmentMode()
	{
		return getConfig().sizeOfEnvironmentArray() > 0;
	}

	public void renameEnviroment( String oldName, String newName )
	{
		EnvironmentImpl environment = ( EnvironmentImpl )getEnvironmentByName( oldName );
		if( environment == null )
			return;
		if( oldName.equals( getConfig().getActiveEnvironment() ) )
			getConfig().setActiveEnvironment( newName );
		environment.setName( newName );
	}
}
