// Stand-in for the Egret game engine, which is not rebuilt here: it keeps the options it is set and
// its state, shows one solid-coloured view, and hands out its one external interface.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;

public class EgretGameEngine {
	private final HashMap<String, Object> options = new HashMap<String, Object>();
	private final GameExternalInterface externalInterface = new GameExternalInterface();
	private View view;
	private String state = "created";

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options.putAll(options);
	}

	public void game_engine_init(Context context) {
		view = new View(context);
		view.setBackgroundColor(Color.rgb(40, 110, 170));
		state = "running";
	}

	public View game_engine_get_view() {
		return view;
	}

	public IGameExternalInterface game_engine_get_externalInterface() {
		return externalInterface;
	}

	public void game_engine_onPause() {
		state = "paused";
	}

	public void game_engine_onResume() {
		state = "running";
	}

	public void game_engine_onStop() {
		state = "stopped";
	}

	public HashMap<String, Object> getOptions() {
		return options;
	}

	public String getState() {
		return state;
	}
}
