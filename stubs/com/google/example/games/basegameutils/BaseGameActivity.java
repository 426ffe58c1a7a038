// Stand-in for the Play Games sign-in helper activity, which can't be had here: sign-in succeeds at
// once, with no account and no network.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
	private final GamesClient mGamesClient = new GamesClient();
	private boolean mSignedIn;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	protected boolean isSignedIn() {
		return mSignedIn;
	}

	protected void beginUserInitiatedSignIn() {
		mSignedIn = true;
		onSignInSucceeded();
	}

	protected GamesClient getGamesClient() {
		return mGamesClient;
	}
}
