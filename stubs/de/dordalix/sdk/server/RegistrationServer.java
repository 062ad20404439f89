package de.dordalix.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK server, which is not rebuilt here: an HTTP server at the address of the
 * app's sg_server_url setting that records each registration posted to it and answers with its
 * number.
 */
public class RegistrationServer
{
	private final HttpServer server;
	private final List<String> registrations = new ArrayList<String>();

	public RegistrationServer(String url) throws IOException
	{
		final URI uri = URI.create(url);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				final byte[] answer;
				synchronized (registrations)
				{
					registrations.add(URLDecoder.decode(body, StandardCharsets.UTF_8));
					answer = ("registered " + registrations.size()).getBytes(StandardCharsets.UTF_8);
				}
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(answer);
				}
			}
		});
		server.start();
	}

	/** The decoded bodies of the registrations received so far. */
	public List<String> registrations()
	{
		synchronized (registrations)
		{
			return new ArrayList<String>(registrations);
		}
	}

	public void stop()
	{
		server.stop(0);
	}
}
