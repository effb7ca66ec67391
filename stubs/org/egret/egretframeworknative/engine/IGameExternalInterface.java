// Stand-in for the Egret engine's bridge between the game's script and the app.
package org.egret.egretframeworknative.engine;

public interface IGameExternalInterface {
	interface IGameExternalInterfaceCallBack {
		void callBack(String message);
	}

	void run();

	void addCallBack(String tag, IGameExternalInterfaceCallBack callBack);

	void call(String tag, String message);
}
