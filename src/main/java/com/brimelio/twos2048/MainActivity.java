package com.brimelio.twos2048;

import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

import com.google.example.games.basegameutils.BaseGameActivity;

public class MainActivity extends BaseGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView or Android throws, so this call
		// has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Set up the webview
		WebView myWebView = findViewById(R.id.webview);
		
		//set the starting zoom
		myWebView.setInitialScale(1);
		
		// Enable JavaScript
		myWebView.getSettings().setJavaScriptEnabled(true);

		// Fit the page to the screen width
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setUseWideViewPort(true);

		// Overlay scrollbars and keep them always visible
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		myWebView.setScrollbarFadingEnabled(false);
		
		// Add a JavaScript interface
		myWebView.addJavascriptInterface(new WebAppInterface(this), "Android");

		// Enable HTML5 local storage
		myWebView.getSettings().setDomStorageEnabled(true);
		
		// Load the page
		myWebView.loadUrl("file:///android_asset/2048-master/index.html");

		// if possible, starts new Connection to Google Play Game services
		gameServicesSignIn();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Sign-in results trigger nothing here; every game-services method checks isSignedIn itself
	 * when it is called.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	public void gameServicesSignIn()
	{
		// Guarded so repeated calls from the page do not restart a sign-in that has already
		// succeeded.
		if (!isSignedIn())
			beginUserInitiatedSignIn();
	}
	public boolean gameServicesIsSignedIn()
	{
		return isSignedIn();
	}
	/**
	 * Scores sent while signed out are dropped, not queued for later.
	 */
	public void updateTopScoreLeaderboard(int score)
	{
		// Submits the score to the leaderboard
		if (isSignedIn())
			getGamesClient().submitScore("CgkIhNLSvpQREAIQDA", score);	//Leaderboard
		
	}
	
	public void showLeaderboards()
	{
		// still signed in? then show the leaderboard, else sign in
		if (isSignedIn()) {
		    // Request code 5001 is also used by showAchievements, so a result handler cannot tell
		    // the two screens apart by code.
		    startActivityForResult(getGamesClient().getLeaderboardIntent("CgkIhNLSvpQREAIQDA"), 5001);	//Leaderboard
		}
		else
		{
			beginUserInitiatedSignIn();
		}
	}
	
	public void updateAchievement(String tile, int percentage)
	{
		// A percentage of -1 unlocks the achievement, any other value increments it
		if (isSignedIn())
		{
			// The tile string is passed on unchanged as the achievement ID. Calls made while
			// signed out are dropped.
			if (percentage == -1)
			{
				getGamesClient().unlockAchievement(tile);
			}
			else
			{
				getGamesClient().incrementAchievement(tile, percentage);
			}
		}
	}
	
	public void showAchievements()
	{
		// still signed in? then show the achievements, else sign in
		if (isSignedIn()) {
		    startActivityForResult(getGamesClient().getAchievementsIntent(), 5001);
		}
		else
		{
			beginUserInitiatedSignIn();
		}
	}
	
}
