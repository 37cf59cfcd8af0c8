package velnerel.game.wscc.Google;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, beside a game server holding the given entry (null: no server). */
class Game {
	static ActivityController<MainActivity> controller;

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
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		versionChecked();
		return controller.get();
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

	static void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The log lines "tag message" that start with the given text: "Unity Script:Game" is what reached the game. */
	static List<String> log(String start) {
		List<String> lines = new ArrayList<>();
		for ( ShadowLog.LogItem item : ShadowLog.getLogs() )
			if ( (item.tag + " " + item.msg).startsWith(start) )
				lines.add(item.tag + " " + item.msg);
		return lines;
	}
}
