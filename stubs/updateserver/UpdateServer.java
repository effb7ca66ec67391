// Stand-in for the game's update server: on the host and port of the update check's URL (the
// system property check.update.url) it answers that URL's path with zipUrl.json beside this file,
// and any other path with 404.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServer {
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		final URI uri = URI.create(System.getProperty("check.update.url"));
		final byte[] answer = Files.readAllBytes(Paths.get("stubs/updateserver/zipUrl.json"));
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				boolean found = exchange.getRequestURI().getPath().equals(uri.getPath());
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(found ? 200 : 404, found ? answer.length : -1);
				try (OutputStream out = exchange.getResponseBody()) {
					if (found) {
						out.write(answer);
					}
				}
			}
		});
		server.start();
	}
}
