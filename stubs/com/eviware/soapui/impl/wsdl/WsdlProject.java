// Stand-in for the platform's class WsdlProject: a project loaded from and saved to its project XML file.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.InterfaceConfig;
import com.eviware.soapui.config.MockOperationConfig;
import com.eviware.soapui.config.MockServiceConfig;
import com.eviware.soapui.config.ProjectConfig;
import com.eviware.soapui.config.RESTMockServiceConfig;
import com.eviware.soapui.config.RestServiceConfig;
import com.eviware.soapui.config.SoapuiProjectDocumentConfig;
import com.eviware.soapui.config.TestSuiteConfig;
import com.eviware.soapui.config.WsdlInterfaceConfig;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.support.AbstractInterface;
import com.eviware.soapui.impl.support.AbstractMockOperation;
import com.eviware.soapui.impl.support.AbstractMockService;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockOperation;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.eviware.soapui.impl.wsdl.support.EndpointSupport;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.project.ProjectListener;
import com.eviware.soapui.model.project.SaveStatus;
import com.eviware.soapui.support.SoapUIException;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WsdlProject extends AbstractWsdlModelItem<ProjectConfig> implements Project
{
	protected SoapuiProjectDocumentConfig projectDocument;
	private String path;
	private final WorkspaceImpl workspace;
	private final List<AbstractInterface<?>> interfaces = new ArrayList<AbstractInterface<?>>();
	private final List<WsdlTestSuite> testSuites = new ArrayList<WsdlTestSuite>();
	private final List<WsdlMockService> mockServices = new ArrayList<WsdlMockService>();
	private final List<AbstractMockService> restMockServices = new ArrayList<AbstractMockService>();
	private final List<ProjectListener> projectListeners = new ArrayList<ProjectListener>();
	private final EndpointSupport endpointSupport = new EndpointSupport();

	/**
	 * Loads the project file at the path; a null or missing path gives a new empty project.
	 */
	public WsdlProject( String path, WorkspaceImpl workspace ) throws SoapUIException
	{
		super( null, null, "/project.png" );
		this.workspace = workspace;
		this.path = path;
		try
		{
			InputStream in = path == null ? null : openProject( new File( path ) );
			projectDocument = in == null ? SoapuiProjectDocumentConfig.Factory.newInstance()
					: SoapuiProjectDocumentConfig.Factory.parse( in );
		}
		catch( XmlException | IOException e )
		{
			throw new SoapUIException( "Failed to load project from [" + path + "]: " + e.getMessage(), e );
		}
		if( projectDocument.getSoapuiProject() == null )
			projectDocument.addNewSoapuiProject();
		setConfig( projectDocument.getSoapuiProject() );
		for( InterfaceConfig iface : getConfig().getInterfaceList() )
			interfaces.add( createInterface( iface ) );
		for( TestSuiteConfig testSuite : getConfig().getTestSuiteList() )
			testSuites.add( new WsdlTestSuite( this, testSuite ) );
		for( MockServiceConfig mockService : getConfig().getMockServiceList() )
			mockServices.add( new WsdlMockService( this, mockService ) );
		for( RESTMockServiceConfig mockService : getConfig().getRestMockServiceList() )
			restMockServices.add( new RestMockService( this, mockService ) );
	}

	/**
	 * Opens the stored project for reading, or returns null when there is none yet.
	 */
	protected InputStream openProject( File file ) throws IOException
	{
		return file.exists() ? new java.io.FileInputStream( file ) : null;
	}

	private AbstractInterface<?> createInterface( InterfaceConfig config )
	{
		if( config instanceof RestServiceConfig )
			return new RestService( this, ( RestServiceConfig )config );
		return new WsdlInterface( this, ( WsdlInterfaceConfig )config );
	}

	public SoapuiProjectDocumentConfig getProjectDocument()
	{
		return projectDocument;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath( String path )
	{
		this.path = path;
	}

	public WorkspaceImpl getWorkspace()
	{
		return workspace;
	}

	public boolean isOpen()
	{
		// Always true in this stub, while soapUI reports false for a closed project.
		return true;
	}

	/**
	 * A project that cannot be read fails to load instead, so a loaded project is never disabled.
	 */
	public boolean isDisabled()
	{
		return false;
	}

	public EndpointSupport getEndpointSupport()
	{
		return endpointSupport;
	}

	public List<AbstractInterface<?>> getInterfaceList()
	{
		return interfaces;
	}

	public int getInterfaceCount()
	{
		return interfaces.size();
	}

	public AbstractInterface<?> getInterfaceAt( int index )
	{
		return interfaces.get( index );
	}

	public AbstractInterface<?> getInterfaceByName( String name )
	{
		for( AbstractInterface<?> iface : interfaces )
			if( iface.getName().equals( name ) )
				return iface;
		return null;
	}

	/**
	 * Adds an empty interface of the type ("rest" or "wsdl").
	 */
	public AbstractInterface<?> addNewInterface( String name, String type )
	{
		InterfaceConfig config = getConfig().addNewInterface();
		config = ( InterfaceConfig )config.changeType( RestService.TYPE.equals( type ) ? RestServiceConfig.type
				: WsdlInterfaceConfig.type );
		config.setType( type );
		config.setName( name );
		AbstractInterface<?> iface = createInterface( config );
		interfaces.add( iface );
		for( ProjectListener listener : projectListeners.toArray( new ProjectListener[0] ) )
			listener.interfaceAdded( iface );
		return iface;
	}

	public void removeInterface( AbstractInterface<?> iface )
	{
		int index = interfaces.indexOf( iface );
		if( index < 0 )
			return;
		interfaces.remove( index );
		getConfig().removeInterface( index );
		for( ProjectListener listener : projectListeners.toArray( new ProjectListener[0] ) )
			listener.interfaceRemoved( iface );
		iface.release();
	}

	public List<WsdlTestSuite> getTestSuiteList()
	{
		return testSuites;
	}

	public int getTestSuiteCount()
	{
		return testSuites.size();
	}

	public WsdlTestSuite getTestSuiteAt( int index )
	{
		return testSuites.get( index );
	}

	public WsdlTestSuite getTestSuiteByName( String name )
	{
		for( WsdlTestSuite testSuite : testSuites )
			if( testSuite.getName().equals( name ) )
				return testSuite;
		return null;
	}

	public WsdlTestSuite addNewTestSuite( String name )
	{
		WsdlTestSuite testSuite = new WsdlTestSuite( this, getConfig().addNewTestSuite() );
		testSuite.setName( name );
		testSuites.add( testSuite );
		for( ProjectListener listener : projectListeners.toArray( new ProjectListener[0] ) )
			listener.testSuiteAdded( testSuite );
		return testSuite;
	}

	public List<WsdlMockService> getMockServiceList()
	{
		return mockServices;
	}

	public List<AbstractMockService> getRestMockServiceList()
	{
		return restMockServices;
	}

	public List<ModelItem> getChildren()
	{
		List<ModelItem> children = new ArrayList<ModelItem>( interfaces );
		children.addAll( testSuites );
		children.addAll( mockServices );
		children.addAll( restMockServices );
		return children;
	}

	public void addProjectListener( ProjectListener listener )
	{
		projectListeners.add( listener );
	}

	public void removeProjectListener( ProjectListener listener )
	{
		projectListeners.remove( listener );
	}

	protected List<ProjectListener> getProjectListeners()
	{
		return projectListeners;
	}

	public SaveStatus save() throws IOException
	{
		// A project with no path is simply not saved here, while soapUI first asks the user for a
		// file and cancels only when none is chosen.
		if( path == null )
			return SaveStatus.CANCELLED;
		return saveIn( new File( path ) );
	}

	public SaveStatus saveAs( String fileName ) throws IOException
	{
		path = fileName;
		return save();
	}

	protected SaveStatus saveIn( File file ) throws IOException
	{
		for( ProjectListener listener : projectListeners.toArray( new ProjectListener[0] ) )
			listener.beforeSave( this );
		beforeSave();
		projectDocument.save( file, new XmlOptions().setSavePrettyPrint() );
		return SaveStatus.SUCCESS;
	}

	public void reload() throws SoapUIException
	{
		reload( path );
	}

	/**
	 * Loads the project again from the path and puts the new instance in this one's place in the workspace.
	 */
	public void reload( String path ) throws SoapUIException
	{
		workspace.reloadProject( this, path );
	}

	/**
	 * A REST virtual service kept with the project.
	 */
	private static class RestMockService extends AbstractMockService
	{
		RestMockService( WsdlProject project, RESTMockServiceConfig config )
		{
			super( config, project, config.getRestMockActionList() );
		}

		protected AbstractMockOperation createMockOperation( MockOperationConfig config )
		{
			return new AbstractMockOperation( config, this )
			{
			};
		}
	}
}
