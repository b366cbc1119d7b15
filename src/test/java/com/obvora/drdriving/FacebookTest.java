package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.absgame.driving.R;
import com.facebook.Request;
import com.facebook.Session;
import com.obvora.drdriving.game.GLTexture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FacebookTest extends GameHarness {

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Copies the car05.png asset into the files directory as name + ".png" and returns its path,
	 * so each friend has a real PNG to load as a texture.
	 */
	static String picture(Context context, String name) throws Exception {
		File file = new File(context.getFilesDir(), name + ".png");
		try (InputStream in = context.getAssets().open("cars/car05.png"); FileOutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		return file.getPath();
	}

	@Test
	public void signInShareInviteAndTheFriendsScores() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Request.setUser(app, "Sam", "1");
		Request.addFriend(app, "Ann", "2", 1200, picture(app, "Ann"));
		Request.addFriend(app, "Bob", "3", 30, picture(app, "Bob"));
		launch();
		// Launching alone leaves the name empty; only the click signs in.
		assertEquals("", text(R.id.user_name));
		click(R.id.facebook);
		assertEquals("Sam", text(R.id.user_name));
		// Friends are listed by score, highest first, as "rank. name score m".
		assertEquals("1. Ann 1200 m\n2. Bob 30 m", text(R.id.friends));
		frames(1);
		GLTexture ann = GameAssets.friendPictures[0];
		assertTrue(ann.loaded);
		assertTrue(ann.handle > 0);

		crashDrive();
		int score = DrDrivingActivity.state.score.value;
		// Sharing must ask for publish_actions; the posted score then joins the list as the third
		// entry, below both friends.
		click(R.id.share);
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		assertEquals("1. Ann 1200 m\n2. Bob 30 m\n3. Sam " + score + " m", text(R.id.friends));

		click(R.id.invite);
		// Each invite counts up "apprequests" in the same preferences.
		assertEquals(1, app.getSharedPreferences("facebook", Context.MODE_PRIVATE).getInt("apprequests", 0));

		// A second launch over the same preferences must sign in again once the main looper has
		// run, and load the second friend's picture on the next frame.
		launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sam", text(R.id.user_name));
		assertTrue(text(R.id.friends).startsWith("1. Ann 1200 m"));
		frames(1);
		assertTrue(GameAssets.friendPictures[1].loaded);
	}

	@Test
	public void aShareFromAClosedSessionSignsInThenAsksToPublish() {
		Request.setUser(RuntimeEnvironment.getApplication(), "Sam", "1");
		launch();
		// The session is closed at launch, so share(42) has to open it and gain publish rights
		// before posting; with no friends added, the list becomes that one entry.
		assertFalse(Session.getActiveSession().isOpened());
		activity.facebookManager.share(42);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.facebookManager.sessionReady);
		assertEquals("1. Sam 42 m", text(R.id.friends));
	}

	@Test
	public void slotsAreRankedByScoreAndTheRestAreEmptied() throws Exception {
		launch();
		JSONArray scores = new JSONArray();
		// Each entry has the shape app/scores answers with: {"user":{"name":…},"score":…}.
		for (String[] friend : new String[][] { { "Ann", "5" }, { "Bob", "70" }, { "Cy", "12" } })
			scores.put(new JSONObject().put("user", new JSONObject().put("name", friend[0])).put("score", Integer.parseInt(friend[1])));
		// Enabling slot 5 first shows that fillSlots disables slots past the three entries.
		activity.facebookManager.slots[5].set(true, 6, 1, -1);
		activity.facebookManager.fillSlots(scores);
		// Ranked by score: Bob (70) takes slot 0 with rank 1, Cy (12) takes slot 1, and Ann (5)
		// takes slot 2 with rank 3.
		assertEquals("Bob", activity.facebookManager.slots[0].name);
		assertEquals(1, activity.facebookManager.slots[0].rank);
		assertEquals("Cy", activity.facebookManager.slots[1].name);
		assertEquals(3, activity.facebookManager.slots[2].rank);
		assertEquals(5, activity.facebookManager.slots[2].bestScore);
		assertFalse(activity.facebookManager.slots[5].enabled);
	}
}
