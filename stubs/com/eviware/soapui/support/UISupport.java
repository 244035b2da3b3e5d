// Stand-in for the platform's class UISupport: Swing helpers; every prompt goes through the replaceable getDialogs()/getFileDialogs().
package com.eviware.soapui.support;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.eviware.x.dialogs.XDialogs;
import com.eviware.x.dialogs.XFileDialogs;
import com.eviware.x.impl.swing.SwingDialogs;
import com.eviware.x.impl.swing.SwingFileDialogs;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.core.module.ModuleType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UISupport
{
	private static final String HELP_URL_ROOT = "http://docs.example";
	public static final ImageIcon OPTIONS_ICON = createImageIcon( "/options.png" );

	private static XDialogs dialogs = new SwingDialogs();
	private static XFileDialogs fileDialogs = new SwingFileDialogs();
	private static String activeModuleId = ModuleType.PROJECTS.getId();

	public static XDialogs getDialogs()
	{
		return dialogs;
	}

	public static void setDialogs( XDialogs newDialogs )
	{
		dialogs = newDialogs;
	}

	public static XFileDialogs getFileDialogs()
	{
		return fileDialogs;
	}

	public static void setFileDialogs( XFileDialogs newFileDialogs )
	{
		fileDialogs = newFileDialogs;
	}

	public static JFrame getMainFrame()
	{
		return SoapUI.getDesktop() == null ? null : SoapUI.getDesktop().getMainFrame();
	}

	public static void showErrorMessage( String message )
	{
		dialogs.showErrorMessage( message );
	}

	public static void showErrorMessage( Throwable e )
	{
		Logging.logError( e );
		dialogs.showErrorMessage( e.getMessage() == null ? e.toString() : e.getMessage() );
	}

	public static void showInfoMessage( String message )
	{
		showInfoMessage( message, "Information" );
	}

	public static void showInfoMessage( String message, String title )
	{
		dialogs.showInfoMessage( message, title );
	}

	public static void showExtendedInfo( String title, String description, String content, Dimension size )
	{
		dialogs.showExtendedInfo( title, description, content, size );
	}

	public static boolean confirm( String question, String title )
	{
		return dialogs.confirm( question, title );
	}

	public static Boolean confirmOrCancel( String question, String title )
	{
		return dialogs.confirmOrCancel( question, title );
	}

	public static void showDialog( JDialog dialog )
	{
		dialogs.show( dialog );
	}

	public static void invokeLater( Runnable runnable )
	{
		SwingUtilities.invokeLater( runnable );
	}

	public static boolean isMac()
	{
		return System.getProperty( "os.name", "" ).toLowerCase().startsWith( "mac" );
	}

	/**
	 * Selects the item in the navigator; does nothing without a desktop.
	 */
	public static void select( ModelItem modelItem )
	{
		SoapUIDesktop desktop = SoapUI.getDesktop();
		if( desktop != null )
			desktop.selectModelItem( modelItem );
	}

	/**
	 * Selects the item and opens its desktop panel; null without a desktop or a panel builder.
	 */
	public static DesktopPanel selectAndShow( ModelItem modelItem )
	{
		select( modelItem );
		SoapUIDesktop desktop = SoapUI.getDesktop();
		return desktop == null ? null : desktop.showDesktopPanel( modelItem );
	}

	/**
	 * Switches to the given module of the main window and shows the item there.
	 */
	public static DesktopPanel selectAndShow( ModelItem modelItem, String moduleId )
	{
		activeModuleId = moduleId;
		return selectAndShow( modelItem );
	}

	public static String getActiveModuleId()
	{
		return activeModuleId;
	}

	/**
	 * The image at the resource path, or a blank 16x16 placeholder image when it is not there.
	 */
	public static URL getImageUrlByPath( String path )
	{
		URL url = UISupport.class.getResource( path.startsWith( "/" ) ? path : "/" + path );
		return url != null ? url : UISupport.class.getResource( "blank.png" );
	}

	public static ImageIcon createImageIcon( String path )
	{
		return new ImageIcon( getImageUrlByPath( path ) );
	}

	public static List<Image> getFrameIcons()
	{
		return List.of( createImageIcon( "/ready-api-icon-16.png" ).getImage(),
				createImageIcon( "/ready-api-icon-32.png" ).getImage() );
	}

	public static JXToolBar createToolbar()
	{
		JXToolBar toolbar = new JXToolBar();
		toolbar.setFloatable( false );
		return toolbar;
	}

	public static JXToolBar createSmallToolbar()
	{
		JXToolBar toolbar = createToolbar();
		toolbar.setBorder( null );
		return toolbar;
	}

	public static JButton createToolbarButton( Action action )
	{
		JButton button = new JButton( action );
		if( action.getValue( Action.SMALL_ICON ) != null )
			button.setText( null );
		button.setFocusable( false );
		return button;
	}

	public static JButton createToolbarButton( Action action, boolean enabled )
	{
		JButton button = createToolbarButton( action );
		button.setEnabled( enabled );
		return button;
	}

	public static JPanel buildPanelWithToolbar( JComponent top, JComponent content )
	{
		JPanel panel = new JPanel( new BorderLayout() );
		panel.add( top, BorderLayout.NORTH );
		panel.add( content, BorderLayout.CENTER );
		return panel;
	}

	public static JComponent createPanelWithLearnAboutLink( JComponent content, JComponent link )
	{
		JPanel panel = new JPanel( new BorderLayout() );
		if( content != null )
			panel.add( content, BorderLayout.CENTER );
		panel.add( link, BorderLayout.SOUTH );
		return panel;
	}

	public static void setPreferredHeight( JComponent component, int height )
	{
		component.setPreferredSize( new Dimension( component.getPreferredSize().width, height ) );
	}

	/**
	 * A link-styled label that opens the help page when clicked.
	 */
	public static JLabel createLabelLink( String url, String text )
	{
		JLabel label = new JLabel( "<html><u>" + text + "</u></html>" );
		label.setForeground( new Color( 0x1a5fb4 ) );
		label.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
		label.setToolTipText( url );
		label.addMouseListener( new MouseAdapter()
		{
			public void mouseClicked( MouseEvent e )
			{
				openHelpUrl( url );
			}
		} );
		return label;
	}

	/**
	 * Opens a help page in the browser; paths without a scheme are taken under HELP_URL_ROOT.
	 */
	public static void openHelpUrl( String url )
	{
		String address = url.contains( "://" ) ? url : HELP_URL_ROOT + ( url.startsWith( "/" ) ? "" : "/" ) + url;
		try
		{
			if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) )
				Desktop.getDesktop().browse( new URI( address ) );
			else
				showInfoMessage( address, "Help" );
		}
		catch( Exception e )
		{
			showErrorMessage( e );
		}
	}
}
