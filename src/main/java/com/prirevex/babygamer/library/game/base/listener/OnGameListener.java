/*
 * Callback that reports, per view, whether a player's action failed or succeeded.
 */
package com.prirevex.babygamer.library.game.base.listener;

import android.view.View;

public interface OnGameListener {
	public void onError(View view);
	public void onSuccess(View view);
}
