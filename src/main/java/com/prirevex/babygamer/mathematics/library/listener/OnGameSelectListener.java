/*
 * A single callback that receives the selected item as a plain Object.
 */
package com.prirevex.babygamer.mathematics.library.listener;

public interface OnGameSelectListener {
	public void onSelect(Object view);
}
