/*
 * Stand-in for the promo host (www.promo-links.example) and the catalog host
 * (www.catalog.example), which cannot be reached here. stubs/hosts maps both names to this
 * machine. The server answers the paths that the app posts its package name to with
 * {"data":[{"AppName","PkgName","AppIcon"}...]}, built from a catalog file of lines
 * "name<TAB>package<TAB>icon file", the icon file relative to the catalog's folder, and serves
 * those icon files at the URLs that the entries give.
 */
package example.catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogServer {

	static final String[] LIST_PATHS = {
			"/HaveYouTriedThis/AppTop/havetriedthisappsstatic.php",
			"/HaveYouTriedThis/AppFront/havetriedthisappsfront.php",
			"/feed/list.php" };

	private final List<String[]> entries = new ArrayList<String[]>();
	private final Map<String, Path> icons = new HashMap<String, Path>();
	private final HttpServer server;

	private CatalogServer(Path catalog, int port) throws IOException {
		Path folder = catalog.toAbsolutePath().getParent();
		for (String line : Files.readAllLines(catalog, StandardCharsets.UTF_8)) {
			String[] entry = line.split("\t");
			if (entry.length == 3) {
				entries.add(entry);
				icons.put("/" + entry[2], folder.resolve(entry[2]));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String path : LIST_PATHS) {
			server.createContext(path, this::list);
		}
		server.createContext("/", this::icon);
		server.start();
	}

	/** Serves the catalog file on the given port (80 for the app's URLs) until stop. */
	public static CatalogServer start(Path catalog, int port) throws IOException {
		return new CatalogServer(catalog, port);
	}

	public void stop() {
		server.stop(0);
	}

	private void list(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", new byte[0]);
			return;
		}
		JSONArray data = new JSONArray();
		try {
			for (String[] entry : entries) {
				data.put(new JSONObject().put("AppName", entry[0]).put("PkgName", entry[1])
						.put("AppIcon", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + entry[2]));
			}
			String body = new JSONObject().put("data", data).toString();
			send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void icon(HttpExchange exchange) throws IOException {
		Path file = icons.get(exchange.getRequestURI().getPath());
		if (file == null || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
