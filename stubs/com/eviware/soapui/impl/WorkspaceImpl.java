// Stand-in for the platform's class WorkspaceImpl: the open projects, listed in a workspace XML file.
package com.eviware.soapui.impl;

import com.eviware.soapui.config.SoapuiWorkspaceDocumentConfig;
import com.eviware.soapui.config.WorkspaceProjectConfig;
import com.eviware.soapui.impl.settings.SettingsImpl;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import org.apache.xmlbeans.XmlOptions;

import javax.swing.ImageIcon;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WorkspaceImpl implements Workspace
{
	private final String path;
	private final SoapuiWorkspaceDocumentConfig document;
	private final List<WsdlProject> projects = new ArrayList<WsdlProject>();
	private final Settings settings = new SettingsImpl();
	private final String cid = UUID.randomUUID().toString();

	/**
	 * Opens the workspace file and loads each project it lists; a missing file gives an empty workspace.
	 */
	public WorkspaceImpl( String path ) throws SoapUIException
	{
		this.path = path;
		try
		{
			File file = new File( path );
			document = file.exists() ? SoapuiWorkspaceDocumentConfig.Factory.parse( file )
					: SoapuiWorkspaceDocumentConfig.Factory.newInstance();
		}
		catch( Exception e )
		{
			throw new SoapUIException( "Failed to load workspace [" + path + "]: " + e.getMessage(), e );
		}
		if( document.getSoapuiWorkspace() == null )
			document.addNewSoapuiWorkspace().setName( "Projects" );
		for( WorkspaceProjectConfig entry : document.getSoapuiWorkspace().getProjectList() )
			projects.add( new WsdlProjectPro( resolve( entry.getStringValue() ), this ) );
	}

	private String resolve( String projectPath )
	{
		File file = new File( projectPath );
		return file.isAbsolute() ? projectPath : new File( new File( path ).getAbsoluteFile().getParentFile(), projectPath ).getPath();
	}

	public String getPath()
	{
		return path;
	}

	public String getName()
	{
		return document.getSoapuiWorkspace().getName();
	}

	public String getId()
	{
		return cid;
	}

	public String getCid()
	{
		return cid;
	}

	public String getDescription()
	{
		return path;
	}

	public ImageIcon getIcon()
	{
		return UISupport.createImageIcon( "/workspace.png" );
	}

	public Settings getSettings()
	{
		return settings;
	}

	public List<WsdlProject> getChildren()
	{
		return projects;
	}

	public ModelItem getParent()
	{
		return null;
	}

	/**
	 * The listener is ignored in this stub, so no property change of the workspace is ever
	 * reported to it; the platform's workspace keeps its listeners and notifies them.
	 */
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
	}

	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
	}

	public List<WsdlProject> getProjectList()
	{
		return projects;
	}

	public int getProjectCount()
	{
		return projects.size();
	}

	public WsdlProject getProjectAt( int index )
	{
		return projects.get( index );
	}

	public WsdlProject getProjectByName( String name )
	{
		for( WsdlProject project : projects )
			if( project.getName().equals( name ) )
				return project;
		return null;
	}

	public int getIndexOfProject( Project project )
	{
		return projects.indexOf( project );
	}

	public WsdlProject createProject( String name ) throws SoapUIException
	{
		return createProject( name, null );
	}

	/**
	 * Adds a new empty project, stored in the file when one is given.
	 */
	public WsdlProject createProject( String name, File file ) throws SoapUIException
	{
		WsdlProjectPro project = new WsdlProjectPro( file == null ? null : file.getAbsolutePath(), this );
		project.setName( name );
		projects.add( project );
		return project;
	}

	public WsdlProject importProject( String projectPath ) throws SoapUIException
	{
		WsdlProjectPro project = new WsdlProjectPro( resolve( projectPath ), this );
		projects.add( project );
		return project;
	}

	public void removeProject( Project project )
	{
		projects.remove( project );
	}

	public WsdlProject reloadProject( WsdlProject project, String projectPath ) throws SoapUIException
	{
		WsdlProjectPro reloaded = new WsdlProjectPro( projectPath, this );
		int index = projects.indexOf( project );
		if( index < 0 )
			projects.add( reloaded );
		else
			projects.set( index, reloaded );
		project.release();
		return reloaded;
	}

	/**
	 * Writes the workspace file listing the projects that have a path.
	 */
	public void save() throws IOException
	{
		document.getSoapuiWorkspace().setProjectArray( null );
		for( WsdlProject project : projects )
		{
			if( project.getPath() == null )
				continue;
			WorkspaceProjectConfig entry = document.getSoapuiWorkspace().addNewProject();
			entry.setName( project.getName() );
			entry.setStringValue( project.getPath() );
		}
		document.save( new File( path ), new XmlOptions().setSavePrettyPrint() );
	}
}
