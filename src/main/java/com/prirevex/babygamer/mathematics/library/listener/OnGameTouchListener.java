/*
 * Three callbacks, each receiving a View, for the down, up and move touch phases.
 */
package com.prirevex.babygamer.mathematics.library.listener;

import android.view.View;

public interface OnGameTouchListener {
	public void onDown(View view);
	public void onUp(View view);
	public void onMove(View view);
}
