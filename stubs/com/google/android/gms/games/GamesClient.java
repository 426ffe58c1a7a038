// Stand-in for the Play Games client, which can't be had here: it keeps in memory what the app
// sends, and the leaderboard and achievements screens' intents carry it as extras.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class GamesClient {
	private final HashMap<String, Long> mBestScores = new HashMap<>();
	private final LinkedHashSet<String> mUnlocked = new LinkedHashSet<>();
	private final HashMap<String, Integer> mSteps = new HashMap<>();

	public void submitScore(String leaderboardId, long score) {
		mBestScores.merge(leaderboardId, score, Math::max);
	}

	/** The intent carries the leaderboard's best score under the leaderboard's id. */
	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
				.putExtra(leaderboardId, mBestScores.get(leaderboardId));
	}

	public void unlockAchievement(String id) {
		mUnlocked.add(id);
	}

	public void incrementAchievement(String id, int numSteps) {
		mSteps.merge(id, numSteps, Integer::sum);
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
				.putExtra("unlocked", new ArrayList<>(mUnlocked))
				.putExtra("steps", new HashMap<>(mSteps));
	}
}
