/*
 * Process-wide holder of the game engine that lets SDK modules send strings to Egret. getInstance
 * creates the single instance lazily. init must run before sendMsgToEgret, which reads the
 * engine's external interface and calls it with the given tag and message.
 */
package com.mellabex.common;

import android.util.Log;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.IGameExternalInterface;

public class EgretHelper{
	public static EgretHelper helper;
	public static EgretHelper getInstance(){
		if(helper == null){
			helper = new EgretHelper();
		}
		return helper;
	}
	
	private EgretHelper(){
		
	}
	
	EgretGameEngine gameEngine;
	public void init(EgretGameEngine gameEngine){
		this.gameEngine = gameEngine;
	}
	
	public void sendMsgToEgret(String tag,String msg){
		IGameExternalInterface externalInterface = gameEngine.game_engine_get_externalInterface();
		Log.i("mo.sdk", "send to egret"+msg);
		externalInterface.call(tag, msg);
	}
}
