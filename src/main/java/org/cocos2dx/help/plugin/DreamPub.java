/*
 * Static handles set by BlastActivity.onCreate; they stay null before that, and Start invokes
 * engine calls on gameObserver.
 */
package org.cocos2dx.help.plugin;

import android.app.Activity;

import com.garmerex.blast.GameObserver;

/**
 * Bridge through which the game engine reaches the activity. BlastActivity.onCreate sets both
 * fields, and the engine calls the GameObserver methods on gameObserver.
 */
public class DreamPub {

    public static Activity _activity;

    public static GameObserver gameObserver;
}
