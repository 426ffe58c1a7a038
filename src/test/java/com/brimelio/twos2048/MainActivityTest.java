/*
 * Robolectric tests drive MainActivity and check what the page's JavaScript bridge, named
 * "Android", does with scores, toasts, sharing and the game-service screens. Most tests launch a
 * fully set-up activity, whose sign-in completes at once, and then call the bridge. The signed-out
 * tests build the activity without creating it, so sign-in has not run. The game client keeps
 * submitted scores and achievements in memory, and the screens' intents carry them as extras that
 * the tests read back.
 */
package com.brimelio.twos2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupMenu;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The tests expect the leaderboard intent to carry the best score as an extra under this id.
	 */
	private static final String LEADERBOARD = "CgkIhNLSvpQREAIQDA";

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Made but not created, so sign-in has not begun. */
	private static MainActivity signedOut() {
		return Robolectric.buildActivity(MainActivity.class).get();
	}

	/** The object that the page reaches as "Android". */
	private static WebAppInterface bridge(MainActivity activity) {
		WebView webView = activity.findViewById(R.id.webview);
		return (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
	}

	private static int bestScore() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getInt("bestscore", 0);
	}

	@Test
	public void launchLoadsThePageWithTheBridgeAndBeginsSignIn() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals("file:///android_asset/2048-master/index.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getDomStorageEnabled());
		// Opening the asset fails the test if the loaded page is missing; closing it releases the
		// stream.
		activity.getAssets().open("2048-master/index.html").close();
		assertTrue(bridge(activity).gameServicesIsSignedIn());
		// Running the rest of the lifecycle makes the test fail if teardown throws.
		controller.pause().stop().destroy();
	}

	@Test
	public void optionsMenuIsInflated() {
		MainActivity activity = launch();
		// A PopupMenu with no anchor supplies an empty Menu for the activity to inflate into.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, null).getMenu()));
	}

	@Test
	public void toastShowsTheText() {
		bridge(launch()).showToast("Game over");
		assertEquals("Game over", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bestScoreKeepsOnlyAHigherScoreAcrossRestarts() {
		WebAppInterface bridge = bridge(launch());
		bridge.UpdateScore(512);
		bridge.UpdateScore(256);
		assertEquals(512, bestScore());
		// A second activity reads the same preferences, so 300 loses to the stored 512.
		bridge(launch()).UpdateScore(300);
		assertEquals(512, bestScore());
	}

	@Test
	public void shareSendsTheStoredBest() {
		MainActivity activity = launch();
		bridge(activity).UpdateScore(2048);
		bridge(activity).UpdateScore(16);
		bridge(activity).ShareIntent();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// Only the start of the text is checked, so the rest of the message may change freely.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 2048 points"));
	}

	@Test
	public void leaderboardTakesAndShowsTheScoreWhenSignedIn() {
		MainActivity activity = launch();
		bridge(activity).updateTopScoreLeaderboard(300);
		bridge(activity).showLeaderboards();
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, shown.requestCode);
		assertEquals(300, shown.intent.getLongExtra(LEADERBOARD, -1));
	}

	@Test
	public void achievementsUnlockStepAndShowWhenSignedIn() {
		MainActivity activity = launch();
		bridge(activity).updateAchievement("tile2048");
		activity.updateAchievement("tile4096", 3);
		bridge(activity).showAchievements();
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, shown.requestCode);
		assertEquals(List.of("tile2048"), shown.intent.getStringArrayListExtra("unlocked"));
		// A single increment of 3 from nothing gives a step count of 3.
		assertEquals(Map.of("tile4096", 3), shown.intent.getSerializableExtra("steps"));
	}

	@Test
	public void signedOutDropsScoresAndAchievementsUntilSignIn() {
		MainActivity activity = signedOut();
		// The activity was never created, so the test builds the bridge itself instead of taking
		// it from the web view.
		WebAppInterface bridge = new WebAppInterface(activity);
		assertFalse(bridge.gameServicesIsSignedIn());
		bridge.updateTopScoreLeaderboard(300);
		bridge.updateAchievement("tile2048");
		bridge.gameServicesSignIn();
		assertTrue(bridge.gameServicesIsSignedIn());
		bridge.showLeaderboards();
		// Nothing was taken while signed out, so the extra is empty and getLongExtra returns its
		// default of -1.
		assertEquals(-1, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra(LEADERBOARD, -1));
		bridge.showAchievements();
		assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("unlocked").isEmpty());
	}

	@Test
	public void showingWhileSignedOutBeginsSignInInstead() {
		MainActivity leaderboard = signedOut();
		MainActivity achievements = signedOut();
		new WebAppInterface(leaderboard).showLeaderboards();
		new WebAppInterface(achievements).showAchievements();
		for (MainActivity activity : List.of(leaderboard, achievements)) {
			assertNull(shadowOf(activity).getNextStartedActivity());
			// With no screen started, the call must have begun sign-in, which completes at once.
			assertTrue(activity.gameServicesIsSignedIn());
		}
	}
}
