/*
 * Callback a game calls with the view when an animation on it ends.
 */
package com.prirevex.babygamer.library.game.base.listener;

import android.view.View;

public interface OnGameAnimatorListener {
	public void onEnd(View view);
}
