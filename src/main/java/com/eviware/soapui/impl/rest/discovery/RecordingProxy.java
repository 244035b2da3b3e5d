/*
 * Receives proxied HTTP requests on a loopback port and sends each one again through a Java
 * HttpClient. It builds a DiscoveredRequest with its DiscoveredResponse, adds it to the model
 * builder, then copies the upstream status, headers and body back to the caller. The constructor
 * turns the builder's recording flag on and stop turns it off, so only exchanges made while the
 * proxy runs are kept.
 */
package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.support.types.StringToStringsMap;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * A plain HTTP proxy on a loopback port that forwards each request and, while it runs, records the
 * exchange with the time the response took in the model builder of a discovery session.
 */
public class RecordingProxy
{
	/**
	 * HTTP/1.1 is fixed for the upstream connection.
	 */
	private final HttpClient client = HttpClient.newBuilder().version( HttpClient.Version.HTTP_1_1 ).build();
	private final ModelBuilder modelBuilder;
	private final Runnable onRecorded;
	private final HttpServer server;

	/**
	 * Starts the proxy on a free port and turns recording on; onRecorded runs on the UI thread after
	 * each recorded exchange.
	 */
	public RecordingProxy( ModelBuilder modelBuilder, Runnable onRecorded ) throws IOException
	{
		this.modelBuilder = modelBuilder;
		this.onRecorded = onRecorded;
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default. The
		// address is loopback only.
		server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
		// The root context matches every path, so every request goes to forward.
		server.createContext( "/", this::forward );
		// Recording is turned on before the server starts, so the first exchange is not dropped.
		modelBuilder.setRecording( true );
		server.start();
	}

	public String getAddress()
	{
		return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop()
	{
		// Recording is switched off first, so exchanges still finishing are not kept. stop(0)
		// closes the server without waiting.
		modelBuilder.setRecording( false );
		server.stop( 0 );
	}

	private void forward( HttpExchange exchange ) throws IOException
	{
		// The body is read in full. An empty body is sent with noBody rather than as an empty byte
		// array.
		byte[] requestBody = exchange.getRequestBody().readAllBytes();
		HttpRequest.Builder request = HttpRequest.newBuilder( exchange.getRequestURI() ).method(
				exchange.getRequestMethod(), requestBody.length == 0 ? HttpRequest.BodyPublishers.noBody()
						: HttpRequest.BodyPublishers.ofByteArray( requestBody ) );
		// Headers are copied one value at a time, so repeated headers keep all their values.
		for( Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet() )
			for( String value : header.getValue() )
			{
				try
				{
					request.header( header.getKey(), value );
				}
				catch( IllegalArgumentException restricted )
				{
					// Host, Connection, Content-Length and the like are set by the client itself.
				}
			}

		// Only the upstream send is timed, not reading the request or writing the reply.
		long start = System.currentTimeMillis();
		HttpResponse<byte[]> response;
		try
		{
			response = client.send( request.build(), HttpResponse.BodyHandlers.ofByteArray() );
		}
		catch( InterruptedException e )
		{
			// The handler may only throw IOException, so an interrupt while waiting for the
			// upstream reply is wrapped in one.
			throw new IOException( e );
		}
		long timeTaken = System.currentTimeMillis() - start;

		StringToStringsMap requestHeaders = new StringToStringsMap();
		requestHeaders.putAll( exchange.getRequestHeaders() );
		StringToStringsMap responseHeaders = new StringToStringsMap();
		responseHeaders.putAll( response.headers().map() );
		DiscoveredRequest discoveredRequest = new DiscoveredRequest( exchange.getRequestURI().toString(),
				RestRequestInterface.HttpMethod.valueOf( exchange.getRequestMethod() ), requestHeaders,
				new String( requestBody, StandardCharsets.UTF_8 ) );
		discoveredRequest.setResponse( new DiscoveredResponse( response.statusCode(), responseHeaders,
				response.headers().firstValue( "Content-Type" ).orElse( null ),
				new String( response.body(), StandardCharsets.UTF_8 ), timeTaken ) );
		modelBuilder.addRequest( discoveredRequest );
		// Runs after every forwarded exchange, even when addRequest did not keep it.
		SwingUtilities.invokeLater( onRecorded );

		// Content-Length and Transfer-Encoding are left out because sendResponseHeaders sets the
		// framing from its length argument.
		for( Map.Entry<String, List<String>> header : response.headers().map().entrySet() )
			if( !header.getKey().equalsIgnoreCase( "Content-Length" ) && !header.getKey().equalsIgnoreCase( "Transfer-Encoding" ) )
				exchange.getResponseHeaders().put( header.getKey(), header.getValue() );
		// A length of -1 tells HttpServer there is no body. Any other value is sent as a fixed
		// length, for example 512 bytes gives Content-Length 512.
		exchange.sendResponseHeaders( response.statusCode(), response.body().length == 0 ? -1 : response.body().length );
		exchange.getResponseBody().write( response.body() );
		exchange.close();
	}
}
