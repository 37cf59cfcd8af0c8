package velnerel.game.wscc.Google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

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
}
