package velnerel.game.wscc.Google;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, beside a game server holding the given entry (null: no server). */
class Game {
	static MainActivity start(String entry) throws Exception {
		def.VerifyURL = "http://127.0.0.1:1/";
		if ( entry != null ) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/" + def.PID, exchange -> {
				byte[] body = entry.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			def.VerifyURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		versionChecked();
		return activity;
	}

	/** Waits for the start's version check, then runs what it handed to the UI thread. */
	static void versionChecked() throws InterruptedException {
		for ( Thread thread : Thread.getAllStackTraces().keySet() )
			if ( thread.getName().equals("InAppVerify") )
				thread.join();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What has reached the game, one "object method text" line per message. */
	static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity") )
			messages.add(item.msg);
		return messages;
	}
}
