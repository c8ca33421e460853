package com.norrelio.callbacks;

/**
 * Marks the screen that shows a referrals list; the adapter keeps it and calls nothing on it.
 */
public interface MarkerListener {
}
