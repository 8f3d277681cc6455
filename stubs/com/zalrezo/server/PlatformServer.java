/*
 * Stand-in for the platform's sign-in/billing server, on the JDK's built-in HTTP server, bound to
 * 127.0.0.1. Each endpoint answers JSON made from the request's own parameters: a login takes any
 * 6-digit code and gives a user id made from the phone; payments always answer unpaid.
 * Run: java -cp target/classes com.zalrezo.server.PlatformServer [port, default 18095]
 */
package com.zalrezo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PlatformServer {
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18095);
	}

	/** Starts serving on the port, once; a port already served on this machine is taken as started. */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", PlatformServer::handle);
		server.start();
	}

	/** Stops serving, as when the server can't be reached; start serves again. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()))
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static String error(String msg) {
		return "{\"code\":0,\"msg\":\"" + msg + "\"}";
	}

	static String answer(String path, Map<String, String> p) {
		String account = p.getOrDefault("account", "");
		String phone = p.getOrDefault("phone", "");
		switch (path) {
			case "/sms":
				return phone.matches("1\\d{10}") ? "{\"code\":1,\"msg\":\"验证码已发送至" + phone + "\"}" : error("手机号有误");
			case "/login":
				if (!phone.matches("1\\d{10}") || !p.getOrDefault("code", "").matches("\\d{6}")) {
					return error("验证码错误");
				}
				return "{\"code\":1,\"data\":{\"userid\":\"kp" + phone + "\",\"token\":\"" + Integer.toHexString((phone + p.get("ts")).hashCode()) + "\"}}";
			case "/vouchers":
				if (account.isEmpty()) {
					return error("未登录");
				}
				return "{\"code\":1,\"data\":[{\"id\":\"" + account + "-1\",\"money\":1,\"limit\":10},{\"id\":\"" + account
						+ "-5\",\"money\":5,\"limit\":50},{\"id\":\"" + account + "-10\",\"money\":10,\"limit\":100}]}";
			case "/payment":
				return "{\"code\":1,\"data\":{\"account\":\"" + account + "\",\"status\":0}}";
			case "/sharereward":
				return account.isEmpty() ? error("未登录") : "{\"code\":1,\"data\":1}";
			case "/privilege":
				String type = p.getOrDefault("type", "");
				String item = type.equals("gameLeveling") ? "{\"qq\":\"" + (10000 + Math.abs(account.hashCode() % 90000)) + "\"}"
						: "{\"account\":\"" + account + "\"}";
				return "{\"code\":1,\"data\":{" + (type.equals("privilegeInfo") ? "" : "\"" + type + "\":" + item + ",")
						+ "\"privilegeInfo\":{\"bindMobile\":" + (account.matches("1\\d{10}") ? 1 : 0) + ",\"isOwner\":1}}}";
			default:
				return "{\"code\":1,\"data\":{\"path\":\"" + path + "\",\"orderid\":\"" + p.getOrDefault("BusOrderID", "") + "\"}}";
		}
	}
}
