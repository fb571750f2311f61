/*
 * Stand-in for the games' score board server, which can't be had here. A small HTTP server on
 * 127.0.0.1 that keeps the scores it is sent per game code and answers SubmitScoreDialog's
 * add_data_into_db.php request as "leaderName#leaderCountry#leaderScore#code<br>", where code 1
 * says the sender now leads, 2 that the sender is in the top 10, 0 that someone else leads.
 * order "asc" makes a lower score better; any other order makes a higher score better.
 * The app's URL stays as it is: point a run at this server with the JVM's http.proxyHost and
 * http.proxyPort settings. Start: java -cp target/classes scoreboard.ScoreBoardServer [port]
 */
package scoreboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreBoardServer {
	private final Map<String, List<String[]>> mScores = new HashMap<String, List<String[]>>();

	public static HttpServer start(int aPort) throws IOException {
		final ScoreBoardServer lBoard = new ScoreBoardServer();
		HttpServer lServer = HttpServer.create(new InetSocketAddress("127.0.0.1", aPort), 0);
		lServer.createContext("/admin/add_data_into_db.php", lExchange -> lBoard.handle(lExchange));
		lServer.start();
		return lServer;
	}

	private void handle(HttpExchange aExchange) throws IOException {
		Map<String, String> lQuery = new HashMap<String, String>();
		String lRaw = aExchange.getRequestURI().getRawQuery();
		for (String lPair : (lRaw == null ? "" : lRaw).split("&")) {
			String[] lParts = lPair.split("=", 2);
			if (lParts.length == 2) {
				lQuery.put(lParts[0], URLDecoder.decode(lParts[1], StandardCharsets.UTF_8));
			}
		}
		String lAnswer;
		int lStatus = 200;
		try {
			lAnswer = add(lQuery.get("gamecode"), lQuery.get("name"), lQuery.get("country"),
					lQuery.get("score"), "asc".equalsIgnoreCase(lQuery.get("order")));
		} catch (RuntimeException e) {
			lStatus = 400;
			lAnswer = "bad request";
		}
		byte[] lBody = lAnswer.getBytes(StandardCharsets.UTF_8);
		aExchange.sendResponseHeaders(lStatus, lBody.length);
		try (OutputStream lOut = aExchange.getResponseBody()) {
			lOut.write(lBody);
		}
	}

	private synchronized String add(String aGame, String aName, String aCountry, String aScore, boolean aLowerIsBetter) {
		if (aGame == null || aName == null || aCountry == null) {
			throw new IllegalArgumentException("missing field");
		}
		Double.parseDouble(aScore);
		List<String[]> lList = mScores.computeIfAbsent(aGame, k -> new ArrayList<String[]>());
		String[] lEntry = { aName, aCountry, aScore };
		lList.add(lEntry);
		// A stable sort keeps an earlier equal score ahead of the new one.
		lList.sort((a, b) -> aLowerIsBetter ? Double.compare(Double.parseDouble(a[2]), Double.parseDouble(b[2]))
				: Double.compare(Double.parseDouble(b[2]), Double.parseDouble(a[2])));
		int lRank = lList.indexOf(lEntry) + 1;
		String[] lLeader = lList.get(0);
		int lCode = lRank == 1 ? 1 : lRank <= 10 ? 2 : 0;
		return lLeader[0] + "#" + lLeader[1] + "#" + lLeader[2] + "#" + lCode + "<br>";
	}

	public static void main(String[] args) throws IOException {
		int lPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer lServer = start(lPort);
		System.out.println("Score board stand-in on 127.0.0.1:" + lServer.getAddress().getPort());
	}
}
