/*
 * Single dispatcher that receives JSON messages from Egret and routes each one to a registered
 * module by name. Main registers the user module, and XiaomiUserModule.afterLogin registers the
 * stat module. callBack parses the module, action and optional param, then calls that module's
 * doAction.
 */
package com.mellabex.sdk;

import android.util.Log;

import com.mellabex.sdk.module.ISDKModule;
import com.mellabex.sdk.module.stat.STATModule;
import com.mellabex.sdk.module.user.UserModule;

import java.util.HashMap;

import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKModuleActionInvoker implements IGameExternalInterface.IGameExternalInterfaceCallBack{
	
	public static SDKModuleActionInvoker g_ModuleActionInvoker;
	public static SDKModuleActionInvoker getInstance() {
		if(g_ModuleActionInvoker == null){
			g_ModuleActionInvoker = new SDKModuleActionInvoker();
		}
		return  g_ModuleActionInvoker;
	}
	
	private SDKModuleActionInvoker(){
		
	}
	
	/**
	 * 只有在这里注册的模块才可以用
	 */
	private HashMap<String, ISDKModule> m_Modules = new HashMap<String, ISDKModule>();
	/**
	 * A second registration under the same name replaces the first.
	 */
	private void registerModule(String name,ISDKModule m){
		m_Modules.put(name, m);
	}
	
	public void registerUserModule(UserModule m){
		registerModule(SDKConsts.USER_MODULE, m);
	}
	
	public void registerStatModule(STATModule m){
		registerModule(SDKConsts.STAT_MODULE, m);
	}
	
	static String KEY_MODULE = "module";
	static String KEY_ACTION = "action";
	static String KEY_PARAM = "param";
	@Override
	public void callBack(String jsonStr) {
		Log.i(SDKConsts.SDK_TAG, "recevie from egret: " + jsonStr);
		try {
			JSONObject ret = new JSONObject(jsonStr);
			String module = ret.getString(KEY_MODULE);
			String action = ret.getString(KEY_ACTION);
			Object param = null;
			// param may be any JSON value and is passed on uncast; when absent, modules receive
			// null.
			if(ret.has(KEY_PARAM)){
				param = ret.get(KEY_PARAM);
			}
			ISDKModule m = m_Modules.get(module);
			if(m != null){
				m.doAction(action, param);
			}else{
				Log.e(SDKConsts.SDK_TAG, "未能找到模块["+module+"]");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
