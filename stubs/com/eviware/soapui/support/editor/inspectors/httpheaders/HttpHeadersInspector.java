// Stand-in for the platform's class HttpHeadersInspector: the "HTTP Headers" inspector tab, a table of a message's headers.
package com.eviware.soapui.support.editor.inspectors.httpheaders;

import com.eviware.soapui.support.components.JComponentInspector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class HttpHeadersInspector extends JComponentInspector<JTable>
{
	public static final String INSPECTOR_ID = "HTTP Headers";

	public HttpHeadersInspector( TableModel headersModel )
	{
		super( new JTable( headersModel ), INSPECTOR_ID, "HTTP headers of this message", true );
	}

	public JTable getHeadersTable()
	{
		return getContent();
	}
}
