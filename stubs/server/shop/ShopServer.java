// Stand-in for the shop's web server (index.php and images/ under TypeApp.defWeb), which can't be
// reached here. It speaks the app's protocol over a plain catalogue file and keeps registrations,
// orders and their items in memory, printing each to its console.
// Start: java stubs/server/shop/ShopServer.java [port] [version text] [approval]
// (from the project root; "approval" makes new customers wait for approval).
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {

	static final String CODE_LINE = "%^#@&^*";
	static final Map<String, Integer> IMAGE_FIELD = Map.of("gallery", 5, "groups", 5, "branches", 11, "mats", 7);

	public String version;
	public boolean needApproval;
	/** While set, every request is answered 503, as when the shop can't be reached. */
	public boolean down;
	/** Every line printed to the console: requests, registrations, orders and items. */
	public final List<String> record = new ArrayList<>();

	private final HttpServer http;
	private final Map<String, List<String[]>> tables = new HashMap<>();
	private final Set<String> images = new HashSet<>();
	private final Map<Integer, String> orders = new HashMap<>();

	public ShopServer(int port, String version, Path catalogue) throws IOException {
		this.version = version;
		for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) add(line);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8642,
				args.length > 1 ? args[1] : "Version 1.0.4.0", Path.of("stubs/server/catalogue.txt"));
		server.needApproval = args.length > 2 && args[2].equals("approval");
		System.out.println("Shop server on 127.0.0.1:" + server.port() + ", " + server.version);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Adds one catalogue line: the table's name, then the row's fields, ';'-separated. */
	public synchronized void add(String line) {
		String[] parts = line.split(";", -1);
		String table = parts[0];
		String[] row = java.util.Arrays.copyOfRange(parts, 1, parts.length);
		tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
		Integer image = IMAGE_FIELD.get(table);
		if (image != null && row[image].equals("1")) images.add(row[0]);
	}

	private synchronized void print(String line) {
		System.out.println(line);
		record.add(line);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (down) {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		byte[] body = null;
		String type = "text/plain; charset=utf-8";
		if (path.endsWith("/index.php")) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			print("index.php " + form);
			body = answer(params(form)).getBytes(StandardCharsets.UTF_8);
		} else if (path.contains("/images/") && path.endsWith(".jpg")) {
			String guid = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
			print("image " + guid);
			if (images.contains(guid)) {
				body = jpeg(guid);
				type = "image/jpeg";
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) out.write(body);
		}
	}

	static Map<String, String> params(String form) {
		Map<String, String> p = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	synchronized String answer(Map<String, String> p) {
		String table = p.getOrDefault("table", "");
		if ("version".equals(p.get("ty"))) return version;
		if (p.containsKey("mats")) return rows(mats(p), 9);
		if (p.containsKey("login")) return login(p.getOrDefault("email", ""), p.getOrDefault("password", ""));
		if (p.containsKey("register")) return register(p);
		if (p.containsKey("orders")) return order(p.getOrDefault("cust_guid", ""), p.getOrDefault("notes", ""));
		if (p.containsKey("orderitems")) return item(p);
		if (!List.of("gallery", "groups", "branches").contains(table)) return "";
		int after = p.containsKey("number") ? Integer.parseInt(p.get("number")) : 0;
		List<String[]> newer = new ArrayList<>();
		for (String[] row : tables.getOrDefault(table, List.of())) {
			if (Integer.parseInt(row[1]) > after) newer.add(row);
		}
		if (p.containsKey("count")) return Integer.toString(newer.size());
		return p.containsKey(table) ? rows(newer, Integer.MAX_VALUE) : "";
	}

	/** Products of a group, or those matching a search word, a barcode or a favourites list. */
	private List<String[]> mats(Map<String, String> p) {
		String search = p.getOrDefault("search", "").toLowerCase(Locale.ROOT);
		String barcode = p.getOrDefault("barcode", "");
		String fav = p.getOrDefault("fav", "");
		List<String[]> found = new ArrayList<>();
		for (String[] m : tables.getOrDefault("mats", List.of())) {
			boolean match;
			if (!search.isEmpty()) {
				match = m[2].toLowerCase(Locale.ROOT).contains(search) || m[3].toLowerCase(Locale.ROOT).contains(search);
			} else if (!barcode.isEmpty()) {
				match = m[10].equals(barcode);
			} else if (!fav.isEmpty()) {
				match = List.of(fav.split(",")).contains("'" + m[0] + "'");
			} else {
				match = m[9].equals(p.getOrDefault("group_guid", ""));
			}
			if (match) found.add(m);
		}
		return found;
	}

	/** Each row's first fields, each followed by ';', then the end-of-row mark and the separator. */
	private static String rows(List<String[]> rows, int fields) {
		StringBuilder out = new StringBuilder();
		for (String[] row : rows) {
			for (int i = 0; i < Math.min(fields, row.length); i++) out.append(row[i]).append(';');
			out.append("1;").append(CODE_LINE);
		}
		return out.toString();
	}

	private String[] customer(String email) {
		for (String[] c : tables.getOrDefault("customers", List.of())) {
			if (c[1].equalsIgnoreCase(email)) return c;
		}
		return null;
	}

	private String login(String email, String password) {
		if (email.isEmpty() || password.isEmpty()) return "0";
		String[] c = customer(email);
		if (c == null || !c[2].equals(password)) return "2";
		return c[3].equals("1") ? c[0] : "1";
	}

	private String register(Map<String, String> p) {
		String email = p.getOrDefault("email", "");
		for (String field : List.of("first_name", "last_name", "password", "email", "phone")) {
			if (p.getOrDefault(field, "").isEmpty()) return "0";
		}
		if (customer(email) != null) return "2";
		String guid = UUID.randomUUID().toString();
		add("customers;" + guid + ";" + email + ";" + p.get("password") + ";" + (needApproval ? "0" : "1"));
		print("registered " + guid + ": " + p.get("first_name") + " " + p.get("last_name") + ", " + email + ", "
				+ p.get("phone") + ", " + p.get("mobile") + ", " + p.getOrDefault("address", "") + (needApproval ? " (waiting for approval)" : ""));
		return needApproval ? "1" : "3";
	}

	private String order(String customer, String notes) {
		for (String[] c : tables.getOrDefault("customers", List.of())) {
			if (c[0].equals(customer)) {
				int id = orders.size() + 1;
				orders.put(id, customer);
				print("order " + id + " from " + customer + (notes.isEmpty() ? "" : ": " + notes));
				return Integer.toString(id);
			}
		}
		return "0";
	}

	private String item(Map<String, String> p) {
		String order = p.getOrDefault("order_id", "");
		String mat = p.getOrDefault("mat_guid", "");
		boolean known = orders.containsKey(Integer.parseInt(order.isEmpty() ? "0" : order))
				&& tables.getOrDefault("mats", List.of()).stream().anyMatch(m -> m[0].equals(mat));
		if (known) print("order " + order + " item " + mat + " qty " + p.get("qty"));
		return Boolean.toString(known);
	}

	/** A plain solid picture, its colour taken from the GUID. */
	private static byte[] jpeg(String guid) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((guid.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}
}
