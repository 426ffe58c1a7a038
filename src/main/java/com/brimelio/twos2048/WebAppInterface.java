/*
 * Connects the game page's JavaScript to native Android features through the object registered as
 * "Android". It keeps a best score that is loaded from shared preferences when the object is
 * built, raised by UpdateScore and read by ShareIntent. Sign-in, leaderboard and achievement calls
 * are passed straight to the owning MainActivity.
 */
package com.brimelio.twos2048;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebAppInterface {
    Context mContext;
    int bestScore;
    MainActivity mBaseGameActivity;

    /** Instantiate the interface and set the context */
    WebAppInterface(Context c) {
        mContext = c;
        // The cast requires the context to be a MainActivity; any other context throws
        // ClassCastException here.
        mBaseGameActivity = (MainActivity) c;
        
        // Get current max score
        SharedPreferences preferences = mContext.getSharedPreferences(
			      "MisPreferencias", Context.MODE_PRIVATE);
    	// Starts at 0 when no best score has been saved yet.
    	bestScore = preferences.getInt("bestscore", 0);
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
    
    @JavascriptInterface
    public void UpdateScore(int score) {
    	// Store the score only if it beats the best one
    	if (score > bestScore)
    	{
    		// The field and the stored value are raised together. For example, with a best of
    		// 1024, a score of 2048 is saved, while 512 changes nothing.
    		bestScore = score;
    		
            SharedPreferences preferences = mContext.getSharedPreferences(
            	      "MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit(); 
    	    editor.putInt("bestscore", bestScore);
    	    // commit writes synchronously, so the new best is on disk before the JavaScript call
    	    // returns.
    	    editor.commit();
    	}    	
    }
    
    @JavascriptInterface
    public void ShareIntent() {
    	// Share score as intent
    	// Create the text message with a string
    	String text = "I scored "+Integer.toString(bestScore)+" points at 2024, a puzzle game about joining 2s! @examplegame "+"http://goo.gl/beYMj5";
    	// The shared text uses the best saved score, not the score of the current game.
    	Intent sendIntent = new Intent();
    	sendIntent.setAction(Intent.ACTION_SEND);
    	sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    	sendIntent.setType("text/plain");
    	mContext.startActivity(sendIntent);  	
    }
    
    @JavascriptInterface
    public void gameServicesSignIn() {
    	mBaseGameActivity.gameServicesSignIn();
    }
    
    @JavascriptInterface
    public boolean gameServicesIsSignedIn() {
    	return mBaseGameActivity.gameServicesIsSignedIn();
    }
    
    @JavascriptInterface
    public void updateTopScoreLeaderboard(int score) {
    	mBaseGameActivity.updateTopScoreLeaderboard(score);
    } 
    
    @JavascriptInterface
    public void showLeaderboards() {
    	mBaseGameActivity.showLeaderboards();
    } 
    
    @JavascriptInterface
    public void updateAchievement(String tile) {
    	// Passing -1 makes MainActivity unlock the achievement instead of incrementing it.
    	mBaseGameActivity.updateAchievement(tile, -1);
    }   
    
    @JavascriptInterface
    public void showAchievements() {
    	mBaseGameActivity.showAchievements();
    }  	
}
