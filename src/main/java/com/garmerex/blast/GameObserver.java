/*
 * Operations a host implements for the game: showing, hiding and checking positioned, gift, banner
 * and full-screen ads, pausing and resuming, exiting, submitting a stage and level, and rating.
 */
package com.garmerex.blast;

public interface GameObserver {

	public abstract void oriadHide();
	public abstract void giftAdPlay();
	public abstract boolean giftAdCanPlay();
	/**
	 * Shows a positioned ad in the place that x, y, width and height give.
	 */
	public abstract void oriadPlay(long x, long y, long width, long height);
	public abstract boolean oriadCanPlay ();

	public abstract boolean oriAdCanPlayWithFull();
	public abstract void pauseGame();
	public abstract void resumeGame ();
	public abstract void exit();
	public abstract void googleSubmit(long stage, long levelInStage);
	public abstract void googleShow();
	public abstract void showBanner();
	public abstract void showFullAd();
	public abstract void showFullAd0();
	public abstract void showFullAd1();
	public abstract void rate();
}
