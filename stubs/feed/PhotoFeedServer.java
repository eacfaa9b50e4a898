// Stand-in for the Facebook and Instagram photo services, which can't be reached here. Run on its
// own: java stubs/feed/PhotoFeedServer.java PORT FOLDER. On 127.0.0.1 only, it serves each image
// file of a sub-folder at /<sub>/<file>, and at /<sub> the feed listing them, in the shape the
// app's pickers read: {"data":[{"source":"<image url>"}, ...]}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class PhotoFeedServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		File root = new File(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isDirectory()) {
				StringBuilder feed = new StringBuilder("{\"data\":[");
				String[] names = file.list();
				Arrays.sort(names);
				for (String name : names) {
					if (name.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
						feed.append(feed.charAt(feed.length() - 1) == '[' ? "" : ",")
								.append("{\"source\":\"http://127.0.0.1:").append(port)
								.append(exchange.getRequestURI().getPath().replaceAll("/$", ""))
								.append('/').append(name).append("\"}");
					}
				}
				reply(exchange, 200, feed.append("]}").toString().getBytes(StandardCharsets.UTF_8),
						"application/json");
			} else if (file.isFile()) {
				reply(exchange, 200, Files.readAllBytes(file.toPath()), "image/*");
			} else {
				reply(exchange, 404, new byte[0], "text/plain");
			}
		});
		server.start();
		System.out.println("photo feed on http://127.0.0.1:" + port + "/<folder>, serving " + root);
	}

	private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
