package com.garmerex.blast;

/**
 * Host operations for ads, pause and resume, exit, leaderboard and rating.
 */
public interface GameObserver {

	public abstract void oriadHide();
	public abstract void giftAdPlay();
	public abstract boolean giftAdCanPlay();
	/**
	 * Passes level, stage, score and coins along with the ad request.
	 */
	public abstract void oriadPlay(long level, long stage, long score, long coins);
	public abstract boolean oriadCanPlay ();

	public abstract boolean oriAdCanPlayWithFull();
	public abstract void pauseGame();
	public abstract void resumeGame ();
	public abstract void exit();
	public abstract void googleSubmit(long score, long leaderboard);
	public abstract void googleShow();
	public abstract void showBanner();
	public abstract void showFullAd();
	public abstract void showFullAd0();
	public abstract void showFullAd1();
	public abstract void rate();
}
