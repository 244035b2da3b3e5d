// Stand-in for the platform's class AbstractHttpRequestDesktopPanel: a request panel with a run button, an endpoint combo, request and response editors and a status footer.
package com.eviware.soapui.impl.support.panels;

import com.eviware.soapui.impl.support.AbstractHttpRequestInterface;
import com.eviware.soapui.impl.support.FilteredEndpointsComboBoxModel;
import com.eviware.soapui.impl.support.components.ModelItemXmlEditor;
import com.eviware.soapui.impl.wsdl.WsdlSubmitContext;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.model.iface.SubmitListener;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

public abstract class AbstractHttpRequestDesktopPanel<T extends ModelItem, T2 extends AbstractHttpRequestInterface<?>>
		extends ModelItemDesktopPanel<T> implements SubmitListener
{
	private final T2 request;
	protected ComboBoxModel<String> endpointsModel;
	private Action runAction;
	private JLabel statusLabel;
	private ModelItemXmlEditor<?, ?> requestEditor;
	private ModelItemXmlEditor<?, ?> responseEditor;
	private volatile Submit submit;

	protected AbstractHttpRequestDesktopPanel( T modelItem, T2 request )
	{
		super( modelItem );
		this.request = request;
		request.addSubmitListener( this );
		init( request );
	}

	/**
	 * Builds the panel; called once from the constructor.
	 */
	protected void init( T2 request )
	{
		setEndpointsModel( request );
		runAction = new SubmitAction();
		JXToolBar toolbar = UISupport.createToolbar();
		toolbar.add( UISupport.createToolbarButton( runAction ) );
		toolbar.add( buildEndpointComponent() );
		requestEditor = buildRequestEditor();
		responseEditor = buildResponseEditor();
		JSplitPane split = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, requestEditor, responseEditor );
		split.setResizeWeight( 0.5 );
		add( toolbar, BorderLayout.NORTH );
		add( split, BorderLayout.CENTER );
		add( buildFooter(), BorderLayout.SOUTH );
	}

	public T2 getRequest()
	{
		return request;
	}

	public Action getRunAction()
	{
		return runAction;
	}

	/**
	 * The last submit started from this panel, null before the first.
	 */
	public Submit getSubmit()
	{
		return submit;
	}

	protected ModelItemXmlEditor<?, ?> getResponseEditor()
	{
		return responseEditor;
	}

	/**
	 * Offers all endpoints of the request's interface.
	 */
	public void setEndpointsModel( T2 request )
	{
		endpointsModel = new FilteredEndpointsComboBoxModel( request, endpoint -> true );
	}

	protected JComponent buildEndpointComponent()
	{
		JComboBox<String> endpointCombo = new JComboBox<String>( endpointsModel );
		endpointCombo.setEditable( true );
		return endpointCombo;
	}

	protected abstract ModelItemXmlEditor<?, ?> buildRequestEditor();

	protected abstract ModelItemXmlEditor<?, ?> buildResponseEditor();

	/**
	 * A status line showing how the last submit ended.
	 */
	protected JComponent buildFooter()
	{
		statusLabel = new JLabel( " " );
		return statusLabel;
	}

	public boolean beforeSubmit( Submit submit, SubmitContext context )
	{
		return true;
	}

	public void afterSubmit( Submit submit, SubmitContext context )
	{
		SwingUtilities.invokeLater( () -> statusLabel.setText( "Status: " + submit.getStatus() ) );
	}

	@Override
	protected boolean release()
	{
		request.removeSubmitListener( this );
		requestEditor.release();
		responseEditor.release();
		return super.release();
	}

	private class SubmitAction extends AbstractAction
	{
		SubmitAction()
		{
			putValue( SMALL_ICON, UISupport.createImageIcon( "/submit_request.png" ) );
			putValue( SHORT_DESCRIPTION, "Submits this request" );
		}

		public void actionPerformed( ActionEvent e )
		{
			try
			{
				submit = request.submit( new WsdlSubmitContext( request ), true );
			}
			catch( Exception ex )
			{
				UISupport.showErrorMessage( ex );
			}
		}
	}
}
