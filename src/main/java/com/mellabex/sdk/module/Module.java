/*
 * Base module whose doAction only stores the parameter, so subclasses call super first and their
 * handlers read it through getParam. The send helpers go through EgretHelper on the callback tag.
 */
package com.mellabex.sdk.module;

import com.mellabex.common.EgretHelper;
import com.mellabex.sdk.SDKConsts;

public class Module implements ISDKModule{

	/**
	 * Holds the last action's parameter until the next doAction replaces it.
	 */
	private Object m_param;
	@Override
	public void doAction(String action, Object param) {
		this.m_param = param;
	}
	
	protected Object getParam(){
		return m_param;
	}
	
	public void sendMsgToEgret(String msg){
		EgretHelper.getInstance().sendMsgToEgret(SDKConsts.MO_SDK_CALLBACK_TAG, msg);
	}
	
	public void sendErrorCodeToEgret(long code){
		EgretHelper.getInstance().sendMsgToEgret(SDKConsts.MO_SDK_CALLBACK_TAG, String.format(SDKConsts.E_CODE_STR_TEMP, code));
	}


}
