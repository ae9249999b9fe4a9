/*
 * Declares two no-argument callbacks, jump and jumpWhenCanClick, for implementers to supply.
 */
package com.prirevex.babygamer.mathematics.library.listener;

public interface AdvertSplashAdListener {

	public void jump();

	public void jumpWhenCanClick();
}
