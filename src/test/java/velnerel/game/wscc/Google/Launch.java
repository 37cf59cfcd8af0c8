/*
 * Launches the app's launcher activity and plays the listed game calls against it by reflection,
 * printing each call and any non-null result.
 */
package velnerel.game.wscc.Google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app through its manifest, logging to stdout, then makes the game's calls given in
 * -Dcalls="Method arg arg;Method arg": mvn -q test -Dtest=Launch -Dcalls="ShowBanner true;MakeMoney 0"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> main = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		Game.versionChecked();

		for ( String call : System.getProperty("calls", "").split(";") ) {
			String[] words = call.trim().split("\\s+");
			// An empty calls property or a trailing semicolon yields an empty first word (for
			// example, "".split(";") gives one empty string), and that word is skipped.
			if ( words[0].isEmpty() )
				continue;
			for ( Method method : main.getMethods() ) {
				Class<?>[] types = method.getParameterTypes();
				// The first public method with this name and as many parameters as given words is
				// used; a call that matches no method is skipped without output.
				if ( !method.getName().equals(words[0]) || types.length != words.length - 1 )
					continue;
				Object[] args = new Object[types.length];
				for ( int i = 0; i < types.length; ++i ) {
					String word = words[i + 1];
					// Words become int or boolean, comma-split arrays for String[] with "null"
					// meaning null, or else stay String; Boolean.valueOf turns any word but true
					// (in any case) into false.
					args[i] = types[i] == int.class ? Integer.valueOf(word)
							: types[i] == boolean.class ? Boolean.valueOf(word)
							: types[i] == String[].class ? ("null".equals(word) ? null : word.split(",")) : word;
				}
				System.out.println("> " + call.trim());
				Object result = method.invoke(activity, args);
				Game.idle();
				if ( result != null )
					System.out.println("= " + result);
				break;
			}
		}
	}
}
