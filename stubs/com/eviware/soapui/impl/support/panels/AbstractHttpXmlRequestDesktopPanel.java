// Stand-in for the platform's class AbstractHttpXmlRequestDesktopPanel: a request panel whose editors show the request body, form and headers, and the last response.
package com.eviware.soapui.impl.support.panels;

import com.eviware.soapui.impl.support.components.ModelItemXmlEditor;
import com.eviware.soapui.impl.support.http.HttpRequestContentView;
import com.eviware.soapui.impl.support.http.HttpRequestInterface;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Response;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.support.editor.EditorView;
import com.eviware.soapui.support.editor.inspectors.httpheaders.HttpHeadersInspector;
import com.eviware.soapui.support.editor.views.xml.form2.FormEditorView;
import com.eviware.soapui.support.editor.views.xml.form2.support.ModelItemFormEditorModel;
import com.eviware.soapui.support.types.StringToStringsMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractHttpXmlRequestDesktopPanel<T extends ModelItem, T2 extends HttpRequestInterface<?>>
		extends AbstractHttpRequestDesktopPanel<T, T2>
{
	protected AbstractHttpXmlRequestDesktopPanel( T modelItem, T2 request )
	{
		super( modelItem, request );
	}

	@Override
	protected ModelItemXmlEditor<?, ?> buildRequestEditor()
	{
		return new HttpRequestMessageEditor( this, getRequest() );
	}

	@Override
	protected ModelItemXmlEditor<?, ?> buildResponseEditor()
	{
		return new HttpResponseMessageEditor( this, getRequest() );
	}

	/**
	 * The "HTTP Content" view of the request editor.
	 */
	protected EditorView<?> buildContentView( HttpRequestMessageEditor editor )
	{
		return new HttpRequestContentView( editor, getRequest() );
	}

	@Override
	public void afterSubmit( Submit submit, SubmitContext context )
	{
		super.afterSubmit( submit, context );
		Response response = submit.getResponse();
		if( response != null && getResponseEditor() instanceof HttpResponseMessageEditor )
			SwingUtilities.invokeLater( () -> ( ( HttpResponseMessageEditor )getResponseEditor() ).showResponse( response ) );
	}

	/**
	 * The request body as the editors see it.
	 */
	public static class HttpRequestDocument
	{
		private final HttpRequestInterface<?> request;

		public HttpRequestDocument( HttpRequestInterface<?> request )
		{
			this.request = request;
		}

		public HttpRequestInterface<?> getRequest()
		{
			return request;
		}

		public String getXml()
		{
			return request.getRequestContent();
		}

		public void setXml( String xml )
		{
			request.setRequestContent( xml );
		}
	}

	public static class HttpRequestMessageEditor extends ModelItemXmlEditor<HttpRequestInterface<?>, HttpRequestDocument>
	{
		public HttpRequestMessageEditor( AbstractHttpXmlRequestDesktopPanel<?, ?> panel, HttpRequestInterface<?> request )
		{
			super( new HttpRequestDocument( request ), request );
			addEditorView( panel.buildContentView( this ) );
			addEditorView( new FormEditorView( new ModelItemFormEditorModel() ) );
			createMissingInspectors();
		}

		@Override
		protected void createMissingInspectors()
		{
			if( getInspector( HttpHeadersInspector.INSPECTOR_ID ) == null )
				getInspectorPanel().addInspector( new HttpHeadersInspector( new RequestHeadersModel( getModelItem() ) ) );
		}
	}

	public static class HttpResponseMessageEditor extends ModelItemXmlEditor<HttpRequestInterface<?>, StringBuilder>
	{
		private final JTextArea contentArea = new JTextArea();
		private final DefaultTableModel headersModel = new DefaultTableModel( new Object[] { "Header", "Value" }, 0 );

		public HttpResponseMessageEditor( AbstractHttpXmlRequestDesktopPanel<?, ?> panel, HttpRequestInterface<?> request )
		{
			super( new StringBuilder(), request );
			contentArea.setEditable( false );
			addEditorView( new EditorView<StringBuilder>()
			{
				private final JScrollPane scrollPane = new JScrollPane( contentArea );

				public String getViewId()
				{
					return "Raw";
				}

				public JComponent getComponent()
				{
					return scrollPane;
				}
			} );
			createMissingInspectors();
		}

		@Override
		protected void createMissingInspectors()
		{
			if( getInspector( HttpHeadersInspector.INSPECTOR_ID ) == null )
				getInspectorPanel().addInspector( new HttpHeadersInspector( headersModel ) );
		}

		public void showResponse( Response response )
		{
			getDocument().setLength( 0 );
			getDocument().append( response.getContentAsString() );
			contentArea.setText( getDocument().toString() );
			headersModel.setRowCount( 0 );
			for( Map.Entry<String, List<String>> header : response.getResponseHeaders().entrySet() )
				for( String value : header.getValue() )
					headersModel.addRow( new Object[] { header.getKey(), value } );
		}
	}

	/**
	 * The request's headers, one row per value; values can be edited.
	 */
	private static class RequestHeadersModel extends DefaultTableModel
	{
		private final HttpRequestInterface<?> request;

		RequestHeadersModel( HttpRequestInterface<?> request )
		{
			super( new Object[] { "Header", "Value" }, 0 );
			this.request = request;
			for( Map.Entry<String, List<String>> header : request.getRequestHeaders().entrySet() )
				for( String value : header.getValue() )
					addRow( new Object[] { header.getKey(), value } );
		}

		@Override
		public boolean isCellEditable( int row, int column )
		{
			return column == 1;
		}

		@Override
		public void setValueAt( Object value, int row, int column )
		{
			super.setValueAt( value, row, column );
			StringToStringsMap headers = new StringToStringsMap();
			for( int i = 0; i < getRowCount(); i++ )
				headers.computeIfAbsent( String.valueOf( getValueAt( i, 0 ) ), name -> new ArrayList<String>() )
						.add( String.valueOf( getValueAt( i, 1 ) ) );
			request.setRequestHeaders( headers );
		}
	}
}
