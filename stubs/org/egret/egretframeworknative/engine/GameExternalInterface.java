// Stand-in for the Egret engine's external interface and the game script behind it: what the app
// calls on a tag is kept for the game side, and the game side calls out to the callback of a tag.
package org.egret.egretframeworknative.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameExternalInterface implements IGameExternalInterface {
	private final HashMap<String, IGameExternalInterfaceCallBack> callBacks = new HashMap<String, IGameExternalInterfaceCallBack>();
	private final HashMap<String, List<String>> received = new HashMap<String, List<String>>();
	private boolean running;

	@Override
	public void run() {
		running = true;
	}

	@Override
	public void addCallBack(String tag, IGameExternalInterfaceCallBack callBack) {
		callBacks.put(tag, callBack);
	}

	@Override
	public void call(String tag, String message) {
		receivedOn(tag).add(message);
	}

	/** The game side: what the app has sent it on a tag. */
	public List<String> receivedOn(String tag) {
		if (!received.containsKey(tag)) {
			received.put(tag, new ArrayList<String>());
		}
		return received.get(tag);
	}

	/** The game side calls out on a tag, once the interface runs. */
	public void sendFromGame(String tag, String message) {
		IGameExternalInterfaceCallBack callBack = callBacks.get(tag);
		if (!running || callBack == null) {
			throw new IllegalStateException("no callback runs on " + tag);
		}
		callBack.callBack(message);
	}
}
