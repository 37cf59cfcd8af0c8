/*
 * Checks that starting the activity puts the Unity player first in the content frame under
 * MSApplication, and that lifecycle steps reach the player.
 */
package velnerel.game.wscc.Google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velnerel.lib.ArmActivity;
import velnerel.lib.MSApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsTheGame() throws Exception {
		MainActivity activity = Game.start(null);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(activity.getApplication() instanceof MSApplication);
		assertEquals(activity, ArmActivity.mContext);
	}

	@Test
	public void pauseResumeAndDestroyReachTheGame() throws Exception {
		Game.start(null);
		Game.controller.pause().resume().destroy();
		List<String> unity = Game.log("Unity");
		// Only the last three Unity lines are compared, because setup has already logged a resume
		// before them.
		assertEquals(Arrays.asList("Unity pause", "Unity resume", "Unity quit"), unity.subList(unity.size() - 3, unity.size()));
	}
}
