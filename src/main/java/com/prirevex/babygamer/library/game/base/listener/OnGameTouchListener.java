/*
 * Callback that receives press, release and drag events for a game view.
 */
package com.prirevex.babygamer.library.game.base.listener;

import android.view.View;

public interface OnGameTouchListener {
	public void onDown(View view);
	public void onUp(View view);
	public void onMove(View view);
}
