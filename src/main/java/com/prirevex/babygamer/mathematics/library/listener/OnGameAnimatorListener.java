/*
 * A single callback that receives a View when an end event is reported.
 */
package com.prirevex.babygamer.mathematics.library.listener;

import android.view.View;

public interface OnGameAnimatorListener {
	public void onEnd(View view);
}
