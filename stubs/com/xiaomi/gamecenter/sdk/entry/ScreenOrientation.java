// Stand-in for the Xiaomi game-center sign-in's screen orientations.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	horizontal
}
