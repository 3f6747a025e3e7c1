/*
 * SplashActivity.ExitGame calls ExitGame(1) when its exit listener receives code 10001.
 */
package com.tapdaq.unityplugin;

public interface VivoCallback {
		void ExitGame(int i);
}
