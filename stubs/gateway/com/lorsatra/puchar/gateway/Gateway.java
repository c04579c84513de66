/*
 * A plain stand-in of the operator's gateway: the game's HTTP server that the app reaches through
 * comm/ConnectionManager, which can't be had here. It listens on 127.0.0.1 only, answers the
 * gateway's commands at /<anything>?command=<cmd> from the data file stubs/gateway/gateway.json
 * (read relative to the project root), keeps what users do (accounts, sessions, bets, events, SMS
 * votes) in memory, and serves a solid-colour PNG at /pic/<name> and a tiny HTML page at
 * /page/<name>, so nothing leaves the machine.
 */
package com.lorsatra.puchar.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gateway {

	public static final String DATA = "stubs/gateway/gateway.json";
	/** Ranking page size. */
	public static final int PAGE = 10;

	private static final String[] MATCH_KEYS = {"id", "left-text", "right-text", "middle-text", "left-picture",
			"right-picture", "left-picture-big", "right-picture-big", "showCountdown", "status", "type", "view"};
	private static final String[] BET_TYPE_KEYS = {"bet-type", "display", "points", "picture"};

	/** A placed bet; settled once its timeout has passed on the gateway's clock. */
	public static final class Bet {
		public final String id, login, matchId, betType;
		final long due;
		public boolean settled, won;
		public int points;

		Bet(String id, String login, String matchId, String betType, long due) {
			this.id = id;
			this.login = login;
			this.matchId = matchId;
			this.betType = betType;
			this.due = due;
		}
	}

	/** A contest vote reported by smspremium. */
	public static final class Vote {
		public final String login, nr, msg;

		Vote(String login, String nr, String msg) {
			this.login = login;
			this.nr = nr;
			this.msg = msg;
		}
	}

	private static final class Session {
		final String login;
		boolean fresh = true;
		Integer sentPoints;

		Session(String login) {
			this.login = login;
		}
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final String host;
	private volatile JSONObject data;
	private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, JSONArray> events = new HashMap<String, JSONArray>();
	private final List<Bet> bets = new ArrayList<Bet>();
	private final List<Vote> votes = new ArrayList<Vote>();
	private final List<String> commands = new ArrayList<String>();
	private long offset;
	private int failing, lastId;

	/** Starts the stand-in on 127.0.0.1 at the given port (0 for a free one). */
	public Gateway(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		host = "127.0.0.1:" + server.getAddress().getPort();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "gateway");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		reset();
		server.start();
	}

	/** The app's gateway address, ending in "?command=". */
	public String address() {
		return url("/gateway.php?command=");
	}

	/** An address on the stand-in, e.g. url("/pic/splash.png"). */
	public String url(String path) {
		return "http://" + host + path;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** Back to the data file's state: its accounts, no sessions, bets, events or votes, the clock now. */
	public synchronized void reset() throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8).replace("{host}", host));
			accounts.clear();
			JSONArray list = data.getJSONArray("accounts");
			for (int i = 0; i < list.length(); i++) {
				accounts.put(list.getJSONObject(i).getString("login"), list.getJSONObject(i));
			}
			sessions.clear();
			events.clear();
			bets.clear();
			votes.clear();
			commands.clear();
			offset = 0;
			failing = 0;
			JSONArray matches = data.getJSONArray("matches");
			for (int i = 0; i < matches.length(); i++) {
				JSONObject m = matches.getJSONObject(i);
				if ("paused".equals(m.optString("view")) && m.has("secondsToStart")) {
					m.put("starts-at", now() + m.getInt("secondsToStart") * 1000L);
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Moves the gateway's clock on: bets and countdowns due by then are settled at the next call. */
	public synchronized void advance(int seconds) {
		offset += seconds * 1000L;
	}

	/** The next calls of the gateway's commands answer 500 (service unavailable). */
	public synchronized void failNext(int calls) {
		failing = calls;
	}

	/** Queues an event notification (e.g. "message", "match-status") for the account's next poll. */
	public synchronized void event(String login, String type, String body) throws JSONException {
		queue(login, type, new JSONObject(body));
	}

	/** Replaces the banner every notifications reply carries. */
	public synchronized void setBanner(String banner) throws JSONException {
		data.put("banner", new JSONObject(banner));
	}

	public synchronized List<Bet> bets() {
		return new ArrayList<Bet>(bets);
	}

	public synchronized List<Vote> votes() {
		return new ArrayList<Vote>(votes);
	}

	/** Logins of the open sessions. */
	public synchronized List<String> sessions() {
		List<String> logins = new ArrayList<String>();
		for (Session s : sessions.values()) {
			logins.add(s.login);
		}
		return logins;
	}

	/** The commands received, in order. */
	public synchronized List<String> commands() {
		return new ArrayList<String>(commands);
	}

	/** The account's points, or null when there is no such account. */
	public synchronized Integer points(String login) {
		JSONObject account = accounts.get(login);
		return account == null ? null : account.optInt("points");
	}

	private long now() {
		return System.currentTimeMillis() + offset;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getQuery();
			if (query != null && query.startsWith("command=")) {
				command(ex, query.substring(8).split("[?&]")[0]);
			} else if (path.startsWith("/pic/")) {
				send(ex, 200, "image/png", picture(path.substring(5)));
			} else if (path.startsWith("/page/")) {
				String name = path.substring(6).replaceAll("[^\\w.-]", "");
				send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
						+ "</title></head><body><h1>" + name + "</h1><p>Placeholder page of the gateway stand-in.</p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	private void command(HttpExchange ex, String cmd) throws IOException, JSONException {
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
		synchronized (this) {
			commands.add(cmd);
			if (failing > 0) {
				failing--;
				reply(ex, 500, new JSONObject().put("error", "service unavailable"));
				return;
			}
			tick();
			Session session = session(ex);
			if (cmd.equals("register")) {
				reply(ex, 200, register(body));
			} else if (cmd.equals("session") && "login".equals(body.optString("action"))) {
				login(ex);
			} else if (cmd.equals("session") && "close".equals(body.optString("session"))) {
				sessions.values().remove(session);
				reply(ex, 200, new JSONObject());
			} else if (session == null) {
				reply(ex, 401, new JSONObject());
			} else if (cmd.equals("notifications")) {
				reply(ex, 200, notifications(session));
			} else if (cmd.equals("matches")) {
				reply(ex, 200, new JSONObject().put("matches", matches()));
			} else if (cmd.equals("placebet")) {
				reply(ex, 200, placebet(session, body.getJSONObject("placebet")));
			} else if (cmd.equals("ranking")) {
				reply(ex, 200, ranking(body.has("matchId") ? body.getString("matchId") : null, body.optInt("index", 1)));
			} else if (cmd.equals("probes")) {
				JSONArray probes = new JSONArray();
				JSONArray all = data.getJSONArray("probes");
				for (int i = 0; i < all.length(); i++) {
					probes.put(new JSONObject(all.getJSONObject(i), new String[] {"id", "name", "url"}));
				}
				reply(ex, 200, new JSONObject().put("probes", probes));
			} else if (cmd.equals("probe")) {
				JSONObject probe = find(data.getJSONArray("probes"), "id", body.optString("id"));
				reply(ex, probe == null ? 404 : 200, probe == null ? new JSONObject() : new JSONObject(probe, new String[] {"name", "url", "options"}));
			} else if (cmd.equals("blogs")) {
				reply(ex, 200, new JSONObject().put("blogs", data.getJSONArray("blogs")));
			} else if (cmd.equals("smspremium")) {
				votes.add(new Vote(session.login, body.optString("nr"), body.optString("msg")));
				reply(ex, 200, new JSONObject());
			} else {
				reply(ex, 404, new JSONObject());
			}
		}
	}

	/** Settles the bets whose timeout has passed and starts the paused matches whose countdown ended. */
	private void tick() throws JSONException {
		for (Bet bet : bets) {
			if (!bet.settled && now() >= bet.due) {
				JSONObject type = find(find(data.getJSONArray("matches"), "id", bet.matchId).getJSONArray("bet-types"), "bet-type", bet.betType);
				JSONObject account = accounts.get(bet.login);
				JSONObject texts = data.getJSONObject("texts");
				bet.settled = true;
				bet.won = "won".equals(type.optString("result"));
				bet.points = bet.won ? type.getInt("points") : 0;
				account.put("points", account.getInt("points") + bet.points);
				String outcome = bet.won ? "won" : "lost";
				queue(bet.login, "bet-status", new JSONObject().put("id", bet.id).put("title", texts.getString(outcome + "-title"))
						.put("message", String.format(texts.getString(outcome + "-message"), type.getString("display"), bet.points)));
			}
		}
		JSONArray matches = data.getJSONArray("matches");
		for (int i = 0; i < matches.length(); i++) {
			JSONObject m = matches.getJSONObject(i);
			if (m.has("starts-at") && now() >= m.getLong("starts-at")) {
				m.remove("starts-at");
				m.put("view", "game").put("showCountdown", false).put("status", m.optString("running-status", m.getString("status")));
				for (String login : new LinkedHashSet<String>(sessions())) {
					queue(login, "match-status", new JSONObject(m, new String[] {"id", "status", "view", "showCountdown"})
							.put("front", true).put("hasBall", ""));
					JSONObject message = new JSONObject().put("message", m.optString("start-message")).put("type", "game").put("id", m.getInt("id"));
					if (m.has("start-picture")) {
						message.put("picture", m.getString("start-picture"));
					}
					queue(login, "message", message);
				}
			}
		}
	}

	private JSONObject register(JSONObject body) throws JSONException {
		String login = body.optString("login");
		if (login.isEmpty() || accounts.containsKey(login)) {
			return new JSONObject().put("error-message", data.getJSONObject("texts").getString("login-taken"));
		}
		JSONObject fresh = data.getJSONObject("new-account");
		accounts.put(login, new JSONObject().put("login", login).put("password", body.optString("password")).put("nick", login)
				.put("phone", body.optString("phone")).put("points", fresh.getInt("points")).put("avatar", fresh.getString("avatar")));
		return new JSONObject().put("register-response", new JSONObject().put("confirm-url", data.getString("confirm-url")));
	}

	private void login(HttpExchange ex) throws IOException, JSONException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String[] credentials = auth == null || !auth.startsWith("Basic ") ? new String[0]
				: new String(Base64.getMimeDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		JSONObject account = credentials.length == 2 ? accounts.get(credentials[0]) : null;
		if (account == null || !account.getString("password").equals(credentials[1])) {
			reply(ex, 401, new JSONObject());
			return;
		}
		String id = "PUCHARSESSID=" + UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, new Session(credentials[0]));
		reply(ex, 200, new JSONObject().put("cache", data.getString("cache")).put("session", id));
	}

	private Session session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				Session s = sessions.get(part.trim());
				if (s != null) {
					return s;
				}
			}
		}
		return null;
	}

	private void queue(String login, String type, JSONObject body) throws JSONException {
		if (!events.containsKey(login)) {
			events.put(login, new JSONArray());
		}
		events.get(login).put(notification(type, body));
	}

	private JSONObject notification(String type, JSONObject body) throws JSONException {
		return new JSONObject().put("id", Integer.toString(++lastId)).put("type", type).put("body", body);
	}

	/**
	 * The first reply of a session: refresh-rate, points, menus (so the side menu is built with the
	 * points), avatar (once the menu's user bar exists); every reply: the points when they changed,
	 * the account's queued events, then the blog and the banner.
	 */
	private JSONObject notifications(Session session) throws JSONException {
		JSONArray list = new JSONArray();
		JSONObject account = accounts.get(session.login);
		if (session.fresh) {
			list.put(notification("refresh-rate", new JSONObject().put("sec", data.getInt("refresh-rate"))));
		}
		int points = account.getInt("points");
		if (session.sentPoints == null || session.sentPoints != points) {
			list.put(notification("points", new JSONObject().put("points", points)));
			session.sentPoints = points;
		}
		if (session.fresh) {
			list.put(notification("menus", new JSONObject().put("menus", data.getJSONArray("menus"))));
			list.put(notification("avatar", new JSONObject().put("avatar", account.getString("avatar"))));
			session.fresh = false;
		}
		JSONArray queued = events.remove(session.login);
		for (int i = 0; queued != null && i < queued.length(); i++) {
			list.put(queued.get(i));
		}
		list.put(notification("blog", new JSONObject().put("url", data.getString("blog"))));
		list.put(notification("banner", data.getJSONObject("banner")));
		return new JSONObject().put("notifications", list);
	}

	private JSONArray matches() throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray all = data.getJSONArray("matches");
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			JSONObject entry = new JSONObject(m, MATCH_KEYS);
			entry.put("secondsToStart", m.has("starts-at") ? (int) Math.max(0, (m.getLong("starts-at") - now() + 999) / 1000) : 0);
			JSONArray types = new JSONArray();
			for (int j = 0; j < m.getJSONArray("bet-types").length(); j++) {
				types.put(new JSONObject(m.getJSONArray("bet-types").getJSONObject(j), BET_TYPE_KEYS));
			}
			list.put(entry.put("bet-types", types));
		}
		return list;
	}

	/** Accepted for a known bet type of a running match while the account has no unsettled bet on it. */
	private JSONObject placebet(Session session, JSONObject request) throws JSONException {
		String matchId = request.optString("match-id"), betType = request.optString("bet-type");
		JSONObject match = find(data.getJSONArray("matches"), "id", matchId);
		boolean ok = match != null && "game".equals(match.optString("view")) && find(match.getJSONArray("bet-types"), "bet-type", betType) != null;
		for (Bet bet : bets) {
			ok &= bet.settled || !bet.login.equals(session.login) || !bet.matchId.equals(matchId);
		}
		int timeout = data.getInt("bet-timeout");
		JSONObject reply = new JSONObject().put("result", ok).put("bet-id", JSONObject.NULL).put("timeout", Integer.toString(timeout));
		if (ok) {
			Bet bet = new Bet("bet-" + (++lastId), session.login, matchId, betType, now() + timeout * 1000L);
			bets.add(bet);
			reply.put("bet-id", bet.id);
		}
		return new JSONObject().put("placebet", reply);
	}

	/**
	 * A page of accounts by points (for a match: by the points its settled bets won) from the asked
	 * 1-based position, kept within the list so the page is never empty.
	 */
	private JSONObject ranking(final String matchId, int index) throws JSONException {
		final Map<String, Integer> score = new HashMap<String, Integer>();
		for (JSONObject account : accounts.values()) {
			score.put(account.getString("login"), matchId == null ? account.getInt("points") : 0);
		}
		for (Bet bet : bets) {
			if (matchId != null && bet.matchId.equals(matchId)) {
				score.put(bet.login, score.get(bet.login) + bet.points);
			}
		}
		List<JSONObject> order = new ArrayList<JSONObject>(accounts.values());
		order.sort(Comparator.comparing((JSONObject a) -> -score.get(a.optString("login"))).thenComparing(a -> a.optString("login")));
		int from = Math.max(1, Math.min(index, order.size()));
		int to = Math.min(order.size(), from - 1 + PAGE);
		JSONArray page = new JSONArray();
		for (int i = from - 1; i < to; i++) {
			page.put(new JSONObject().put("username", order.get(i).getString("nick")).put("points", score.get(order.get(i).getString("login")))
					.put("position", i + 1));
		}
		return new JSONObject().put("ranking", page).put("last", to == order.size());
	}

	private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
		send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/** A solid PNG: colour and size from the data's "pictures" ("rrggbb WxH"), else from the name at 64x64. */
	private byte[] picture(String name) {
		String spec = data.optJSONObject("pictures").optString(name, String.format("%06x 64x64", name.hashCode() & 0x7f7f7f | 0x404040));
		String[] p = spec.split("[ x]");
		return png(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[0], 16));
	}

	static byte[] png(int width, int height, int rgb) {
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			rows.write(0);
			for (int x = 0; x < width; x++) {
				rows.write(rgb >> 16);
				rows.write(rgb >> 8);
				rows.write(rgb);
			}
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
			rows.writeTo(out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
		chunk(png, "IDAT", zipped.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
		png.writeBytes(data);
		png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
