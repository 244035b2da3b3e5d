// Stand-in for the platform's class SwingDialogs: the default prompts, shown with JOptionPane and modal dialogs.
package com.eviware.x.impl.swing;

import com.eviware.soapui.support.UISupport;
import com.eviware.x.dialogs.Worker;
import com.eviware.x.dialogs.XDialogs;
import com.eviware.x.dialogs.XProgressDialog;
import com.eviware.x.dialogs.XProgressMonitor;
import com.eviware.x.form.XFormDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class SwingDialogs implements XDialogs
{
	public void showErrorMessage( String message )
	{
		JOptionPane.showMessageDialog( UISupport.getMainFrame(), message, "Error", JOptionPane.ERROR_MESSAGE );
	}

	public void showInfoMessage( String message, String title )
	{
		JOptionPane.showMessageDialog( UISupport.getMainFrame(), message, title, JOptionPane.INFORMATION_MESSAGE );
	}

	public void showExtendedInfo( String title, String description, String content, Dimension size )
	{
		JPanel panel = new JPanel( new BorderLayout( 0, 5 ) );
		panel.add( new JLabel( description ), BorderLayout.NORTH );
		JTextArea text = new JTextArea( content );
		text.setEditable( false );
		JScrollPane scrollPane = new JScrollPane( text );
		scrollPane.setPreferredSize( size );
		panel.add( scrollPane, BorderLayout.CENTER );
		JOptionPane.showMessageDialog( UISupport.getMainFrame(), panel, title, JOptionPane.INFORMATION_MESSAGE );
	}

	public boolean confirm( String question, String title )
	{
		return JOptionPane.showConfirmDialog( UISupport.getMainFrame(), question, title,
				JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION;
	}

	public Boolean confirmOrCancel( String question, String title )
	{
		int answer = JOptionPane.showConfirmDialog( UISupport.getMainFrame(), question, title,
				JOptionPane.YES_NO_CANCEL_OPTION );
		return answer == JOptionPane.YES_OPTION ? Boolean.TRUE : answer == JOptionPane.NO_OPTION ? Boolean.FALSE : null;
	}

	public String prompt( String question, String title, String value )
	{
		return ( String )JOptionPane.showInputDialog( UISupport.getMainFrame(), question, title,
				JOptionPane.QUESTION_MESSAGE, null, null, value );
	}

	public XProgressDialog createProgressDialog( String label, int length, String initialValue, boolean canCancel )
	{
		return new ProgressDialog( label, length, initialValue, canCancel );
	}

	public void show( JDialog dialog )
	{
		dialog.setLocationRelativeTo( dialog.getOwner() );
		dialog.setVisible( true );
	}

	public boolean show( XFormDialog dialog )
	{
		return dialog.showSwingDialog();
	}

	/**
	 * Runs the worker on its own thread while a modal dialog shows its progress; run returns once the
	 * worker is done.
	 */
	private static class ProgressDialog implements XProgressDialog, XProgressMonitor
	{
		private final String label;
		private final boolean canCancel;
		private final JProgressBar progressBar;
		private volatile Throwable failure;

		ProgressDialog( String label, int length, String initialValue, boolean canCancel )
		{
			this.label = label;
			this.canCancel = canCancel;
			progressBar = new JProgressBar( 0, length );
			progressBar.setIndeterminate( true );
			progressBar.setStringPainted( initialValue != null );
			progressBar.setString( initialValue );
		}

		public void setDeterminate()
		{
			progressBar.setIndeterminate( false );
		}

		public void setProgress( int value, String string )
		{
			SwingUtilities.invokeLater( () -> {
				progressBar.setValue( value );
				if( string != null )
				{
					progressBar.setStringPainted( true );
					progressBar.setString( string );
				}
			} );
		}

		public void run( Worker worker ) throws Exception
		{
			JDialog dialog = new JDialog( UISupport.getMainFrame(), label, true );
			dialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
			JPanel panel = new JPanel( new BorderLayout( 0, 8 ) );
			panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
			panel.add( new JLabel( label ), BorderLayout.NORTH );
			panel.add( progressBar, BorderLayout.CENTER );
			if( canCancel )
			{
				JButton cancelButton = new JButton( "Cancel" );
				cancelButton.addActionListener( e -> cancelButton.setEnabled( !worker.onCancel() ) );
				panel.add( cancelButton, BorderLayout.SOUTH );
			}
			dialog.setContentPane( panel );
			dialog.setSize( 400, canCancel ? 140 : 110 );
			dialog.setLocationRelativeTo( dialog.getOwner() );

			Thread thread = new Thread( () -> {
				try
				{
					worker.construct( this );
				}
				catch( Throwable e )
				{
					failure = e;
				}
				finally
				{
					SwingUtilities.invokeLater( dialog::dispose );
				}
			}, "Progress: " + label );
			// started only once the dialog is open, so the closing dispose always follows the opening
			dialog.addWindowListener( new WindowAdapter()
			{
				public void windowOpened( WindowEvent e )
				{
					thread.start();
				}
			} );
			dialog.setVisible( true );
			thread.join();
			worker.finished();
			if( failure instanceof Exception )
				throw ( Exception )failure;
			if( failure != null )
				throw new Exception( failure );
		}
	}
}
