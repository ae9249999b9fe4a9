/*
 * Callbacks the splash ad code uses to tell its caller to move on.
 */
package com.prirevex.babygamer.library.base;

public interface AdvertSplashAdListener {

    void jump();

    void jumpWhenCanClick();

}
