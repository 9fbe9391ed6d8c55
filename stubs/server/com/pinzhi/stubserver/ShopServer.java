/*
 * Stand-in for the shop's backend server (which can't be had). Test class path only.
 *
 * A small working replacement on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, port from the
 * DOMAIN key of src/main/assets/config.properties (default 18765). It answers what the app sends:
 *   - GET/POST <host>/app/phone/<code>/execute.do  (query, x-www-form-urlencoded or multipart/form-data)
 *     -> the handler registered for <code>; unknown code -> {"ret":1001,"":1001,"msg":…}, logged.
 *     Every JSON answer: "ret" (1000 = success), the blank key "" with the same value, "msg" on failure,
 *     payload keys at top level (no data wrapper), keys as the app's callers read them.
 *   - POST <host>/upload/<username> (multipart part file1) -> stores the bytes, {"ret":1000,"relativePath":…}
 *   - GET  <host>/code?mobilePhone=… -> PNG captcha; its text is kept per phone (Store code "captcha") and logged
 *   - GET  <host>/stat/search -> {"ret":1000}
 *   - GET  of an uploaded path -> its bytes; of any other image path (/img/…, /images/…, *.png|jpg|gif)
 *     -> a small generated PNG (no image is taken from elsewhere)
 *   - GET  of the web addresses the app opens -> the plain HTML page an area module builds from the store
 *     (server.onPath: category, seckill and its tips, topic, notice, shop, gold, material and goods, checkout
 *     coupon, coupon welfare, coupon claim, order tracking pages), with the app links (pzapp:…) the screen's web client reads;
 *     other such addresses (paths of config.properties, /phone/, /wx/, /product/, /coupon/, /web/, *.html)
 *     -> an empty HTML page
 * The work is done on an in-memory Store seeded from stubs/server/data/<area>.json; area modules
 * com.pinzhi.stubserver.ops.<Area>Ops (public static void register(ShopServer)) add handlers:
 *     server.seed("home");                                   // load data/home.json into the store
 *     server.on("2170", (req, store) -> Reply.ok().put("columnName", …));
 *     req.str("k") / req.integer("k", 0) / req.identity() / req.user(store) / req.page(list, 10) / req.file("file1")
 *     Reply.ok().put(k, v) / .putAll(obj) / .page("list", page) ; Reply.fail(1102) (msg = the app's ErrorCodes text)
 *     Reply.html(title, body) for a page
 *     store.table("goods") / store.find("goods", "id", 1001) / store.insert(..) / store.record("version") / putCode(..)
 *     Json.obj(k, v, …) / Json.str(row, k) / Json.integer(row, k, 0)         (rows are Gson JsonObjects)
 *     server.onPath("/some/prefix", handler) for other addresses; ShopServer.log(..) for the log.
 * SMS codes, captchas and the like are printed to System.out with the prefix "[shop-server]".
 * Test hooks: ShopServer.start().store(), reset() (fresh seed), call(code, k, v, …) (no HTTP), stop().
 * Robolectric: every sandbox class loader would hold its own copy; keep one sandbox (or let the runner
 * leave the package com.pinzhi.stubserver to the parent loader) so that start() finds the running server.
 */
package com.pinzhi.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {

	public static final int DEFAULT_PORT = 18765;

	/** Area modules, loaded in this order as com.pinzhi.stubserver.ops.<name>Ops; absent ones are skipped. */
	static final String[] AREAS = {"Start", "Home", "Goods", "Category", "Search", "Cart", "Order", "Pay",
			"AfterSale", "Address", "Member", "Account", "Coupon", "Community", "Seckill", "GroupBuy", "Shop",
			"Wallet", "Message", "Misc"};

	private static final Pattern API = Pattern.compile(".*/app/phone/([^/]+)/execute\\.do$");
	private static final String[] WEB_PREFIXES = {"/phone/", "/wx/", "/product/", "/coupon/", "/web/"};
	private static final Random RANDOM = new Random();

	private static ShopServer instance;

	private final Store store = new Store();
	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> getRoutes = new ConcurrentHashMap<String, Handler>();
	private final List<String> seedAreas = new ArrayList<String>();
	private final List<Consumer<Store>> seedHooks = new ArrayList<Consumer<Store>>();
	private final Properties config;
	private final int port;
	private final String host;
	private HttpServer http;
	private ExecutorService executor;

	private ShopServer(Properties config, int port) {
		this.config = config;
		this.port = port;
		this.host = "http://127.0.0.1:" + port;
	}

	/** Starts the server once per JVM (later calls return the running one). */
	public static synchronized ShopServer start() {
		if (instance != null) {
			return instance;
		}
		Properties config = Seed.config();
		ShopServer server = new ShopServer(config, portOf(config.getProperty("DOMAIN")));
		server.loadModules();
		try {
			server.listen();
		} catch (IOException e) {
			throw new IllegalStateException("shop server cannot listen on 127.0.0.1:" + server.port, e);
		}
		instance = server;
		log("listening on " + server.host + " (" + server.handlers.size() + " operations)");
		return server;
	}

	/** The running server, or null. */
	public static synchronized ShopServer get() {
		return instance;
	}

	/** Stops listening; a later start() builds a fresh server. */
	public static synchronized void stop() {
		if (instance != null) {
			instance.http.stop(0);
			instance.executor.shutdownNow();
			instance = null;
			log("stopped");
		}
	}

	/** Registers the handler of an operation code (the path segment, e.g. "133" or "101-103"). */
	public void on(String code, Handler handler) {
		if (handlers.put(code, handler) != null) {
			log("operation " + code + " registered twice; the later handler answers");
		}
	}

	/** The handler of an operation code, or null (a test puts it back after answering with its own). */
	public Handler handler(String code) {
		return handlers.get(code);
	}

	/** Registers a handler for GET/POST paths starting with prefix outside /app/phone (req.code is null). */
	public void onPath(String prefix, Handler handler) {
		getRoutes.put(prefix, handler);
	}

	/** Loads data/<area>.json into the store now and again on every reset(). */
	public void seed(String area) {
		seed(area, null);
	}

	/** As seed(area), then runs after(store) (e.g. to derive rows); both are repeated on reset(). */
	public void seed(String area, Consumer<Store> after) {
		synchronized (store) {
			seedAreas.add(area);
			seedHooks.add(after);
			store.load(Seed.load(area, host));
			if (after != null) {
				after.accept(store);
			}
		}
	}

	/** Empties the store and loads every seed again (for tests that need a fresh shop). */
	public void reset() {
		synchronized (store) {
			store.clear();
			for (int i = 0; i < seedAreas.size(); i++) {
				store.load(Seed.load(seedAreas.get(i), host));
				if (seedHooks.get(i) != null) {
					seedHooks.get(i).accept(store);
				}
			}
		}
		log("store reset");
	}

	public Store store() {
		return store;
	}

	public int port() {
		return port;
	}

	/** Server root without trailing slash: http://127.0.0.1:18765 */
	public String host() {
		return host;
	}

	/** An absolute address on this server: url("images/a.png") -> http://127.0.0.1:18765/images/a.png */
	public String url(String path) {
		return host + (path.startsWith("/") ? "" : "/") + path;
	}

	/** A value of the app's config.properties (null when absent). */
	public String config(String key) {
		return config.getProperty(key);
	}

	/** Answers an operation without HTTP: call("133", "currentVer", "1"). */
	public Reply call(String code, String... keyValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return dispatch(new Req(code, "CALL", "/app/phone/" + code + "/execute.do", params,
				new LinkedHashMap<String, Req.Part>()));
	}

	public static void log(String message) {
		System.out.println("[shop-server] " + message);
	}

	/** A random code of the given number of digits (SMS codes, captchas). */
	public static String newCode(int digits) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			b.append(RANDOM.nextInt(10));
		}
		return b.toString();
	}

	// ------------------------------------------------------------------ internals

	static int portOf(String domain) {
		if (domain != null) {
			try {
				int p = URI.create(domain.trim()).getPort();
				if (p > 0) {
					return p;
				}
			} catch (IllegalArgumentException e) {
				log("DOMAIN unreadable: " + domain);
			}
		}
		return DEFAULT_PORT;
	}

	private void loadModules() {
		for (String area : AREAS) {
			Class<?> c;
			try {
				c = Class.forName("com.pinzhi.stubserver.ops." + area + "Ops");
			} catch (ClassNotFoundException e) {
				continue;
			}
			try {
				c.getMethod("register", ShopServer.class).invoke(null, this);
			} catch (Exception e) {
				log("module " + area + "Ops failed to register: " + e);
				e.printStackTrace(System.out);
			}
		}
	}

	private void listen() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "shop-server");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(executor);
		http.createContext("/", this::exchange);
		http.start();
	}

	private void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			reply = route(ex);
		} catch (Exception e) {
			log("error on " + ex.getRequestMethod() + " " + ex.getRequestURI() + ": " + e);
			e.printStackTrace(System.out);
			reply = Reply.fail(1001);
		}
		byte[] bytes = reply.bytes();
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Reply route(HttpExchange ex) throws Exception {
		String method = ex.getRequestMethod().toUpperCase();
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, Req.Part> files = new LinkedHashMap<String, Req.Part>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		if ("POST".equals(method) || "PUT".equals(method)) {
			byte[] body = Seed.readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				parseMultipart(body, type, params, files);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
		}
		Matcher m = API.matcher(path);
		if (m.matches()) {
			return dispatch(new Req(m.group(1), method, path, params, files));
		}
		if (path.contains("/app") && params.containsKey("method")) { // a queue that keeps "method" as a field
			return dispatch(new Req(params.get("method"), method, path, params, files));
		}
		return other(new Req(null, method, path, params, files));
	}

	Reply dispatch(Req req) {
		Handler h = handlers.get(req.code);
		if (h == null) {
			log("unknown operation " + req);
			return Reply.fail(1001, "unknown operation " + req.code);
		}
		Reply reply;
		synchronized (store) {
			try {
				reply = h.handle(req, store);
			} catch (Exception e) {
				log("operation " + req.code + " failed: " + e);
				e.printStackTrace(System.out);
				reply = Reply.fail(1001);
			}
		}
		if (reply == null) {
			reply = Reply.fail(1001);
		}
		String text = reply.toString();
		log(req + " -> " + (text.length() > 300 ? text.substring(0, 300) + "…" : text));
		return reply;
	}

	/** Everything that is not /app/phone/<code>/execute.do. */
	private Reply other(Req req) throws Exception {
		String path = req.path;
		String prefix = longestPrefix(path);
		if (prefix != null) {
			synchronized (store) {
				return getRoutes.get(prefix).handle(req, store);
			}
		}
		if ("POST".equals(req.method) && (path.startsWith("/upload/") || startsWithConfigPath(path, "UploadImgUrl"))) {
			return upload(req);
		}
		if (path.endsWith("/stat/search")) {
			return Reply.ok();
		}
		if (path.equals("/code") || samePath(path, "CODE_SERVER") || samePath(path, "CodeServer")) {
			return captcha(req);
		}
		byte[] stored = store.file(path);
		if (stored != null) {
			return Reply.raw(200, imageType(path), stored);
		}
		String lower = path.toLowerCase();
		if (lower.startsWith("/img/") || lower.startsWith("/images/") || lower.matches(".*\\.(png|jpe?g|gif|webp|bmp)$")
				|| startsWithConfigPath(path, "ImgSrever")) {
			return Reply.raw(200, "image/png", Png.placeholder(path));
		}
		if (lower.endsWith(".apk")) {
			byte[] emptyZip = new byte[22];
			emptyZip[0] = 'P';
			emptyZip[1] = 'K';
			emptyZip[2] = 5;
			emptyZip[3] = 6;
			return Reply.raw(200, "application/vnd.android.package-archive", emptyZip);
		}
		if (isWebPage(path)) {
			return Reply.html();
		}
		log("no such page " + req);
		return Reply.raw(404, "text/plain;charset=UTF-8", new byte[0]);
	}

	private String longestPrefix(String path) {
		String best = null;
		for (String p : getRoutes.keySet()) {
			if (path.startsWith(p) && (best == null || p.length() > best.length())) {
				best = p;
			}
		}
		return best;
	}

	private Reply upload(Req req) {
		Req.Part part = req.file("file1");
		if (part == null && !req.files.isEmpty()) {
			part = req.files.values().iterator().next();
		}
		if (part == null || part.bytes.length == 0) {
			return Reply.fail(1001);
		}
		String user = req.path.substring(req.path.lastIndexOf('/') + 1);
		String ext = ".jpg";
		if (part.filename != null) {
			Matcher em = Pattern.compile("(?i)\\.(png|jpe?g|gif|webp|bmp)$").matcher(part.filename);
			if (em.find()) {
				ext = em.group().toLowerCase();
			}
		}
		synchronized (store) {
			long n = store.nextId("uploads", "id");
			String relativePath = "upload/" + n + ext;
			store.putFile(relativePath, part.bytes);
			store.table("uploads").add(Json.obj("id", n, "relativePath", relativePath, "username", user,
					"filename", part.filename));
			log("upload by " + user + ": " + part.filename + " (" + part.bytes.length + " bytes) -> " + relativePath);
			return Reply.ok().put("relativePath", relativePath);
		}
	}

	private Reply captcha(Req req) {
		String phone = req.str("mobilePhone", "").trim();
		String text = newCode(4);
		store.putCode("captcha", phone, text);
		log("captcha for " + phone + ": " + text);
		return Reply.raw(200, "image/png", Png.captcha(text));
	}

	private boolean isWebPage(String path) {
		for (String p : WEB_PREFIXES) {
			if (path.startsWith(p)) {
				return true;
			}
		}
		if (path.toLowerCase().endsWith(".html") || path.toLowerCase().endsWith(".htm")) {
			return true;
		}
		for (String key : config.stringPropertyNames()) {
			if (startsWithConfigPath(path, key)) {
				return true;
			}
		}
		return false;
	}

	/** The path part of a config address on this server ("/wx"), or null (other host, or just "/"). */
	private String configPath(String key) {
		String v = config.getProperty(key);
		if (v == null) {
			return null;
		}
		try {
			URI u = URI.create(v.trim());
			if (u.getPort() != port || u.getPath() == null) {
				return null;
			}
			String p = u.getPath();
			return p.length() <= 1 ? null : p;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private boolean startsWithConfigPath(String path, String key) {
		String p = configPath(key);
		return p != null && path.startsWith(p);
	}

	private boolean samePath(String path, String key) {
		String p = configPath(key);
		return p != null && (path.equals(p) || path.equals(p.endsWith("/") ? p.substring(0, p.length() - 1) : p + "/"));
	}

	private static String imageType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		}
		if (p.endsWith(".gif")) {
			return "image/gif";
		}
		if (p.endsWith(".webp")) {
			return "image/webp";
		}
		return "image/jpeg";
	}

	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	private static final Pattern DISPOSITION = Pattern.compile("(?i)\\b(name|filename)\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))");

	static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Req.Part> files) {
		String boundary = null;
		for (String piece : contentType.split(";")) {
			String t = piece.trim();
			if (t.toLowerCase().startsWith("boundary=")) {
				boundary = t.substring(9).trim();
				if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
					boundary = boundary.substring(1, boundary.length() - 1);
				}
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			// part = CRLF headers CRLF CRLF content CRLF
			int headStart = skipCrlf(body, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			if (headEnd < 0 || headEnd > next) {
				pos = next;
				continue;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			int contentStart = headEnd + 4;
			int contentEnd = next;
			if (contentEnd - 2 >= contentStart && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
			System.arraycopy(body, contentStart, content, 0, content.length);
			String name = null;
			String filename = null;
			String partType = null;
			for (String line : head.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					Matcher m = DISPOSITION.matcher(line);
					while (m.find()) {
						String value = m.group(2) != null ? m.group(2) : m.group(3);
						if ("name".equalsIgnoreCase(m.group(1))) {
							name = value;
						} else {
							filename = value;
						}
					}
				} else if (lower.startsWith("content-type:")) {
					partType = line.substring(13).trim();
				}
			}
			if (name != null) {
				if (filename != null) {
					files.put(name, new Req.Part(name, filename, partType, content));
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int skipCrlf(byte[] b, int i) {
		if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
			return i + 2;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
