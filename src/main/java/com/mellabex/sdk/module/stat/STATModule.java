/*
 * Default stat module. doAction stores the parameter, then calls statOther for the action "other";
 * every other action, including names matching the other methods, is ignored. Each method only
 * logs a not-implemented warning until a subclass such as DataEyeSTATModule overrides it.
 */
package com.mellabex.sdk.module.stat;

import android.util.Log;

import com.mellabex.sdk.SDKConsts;
import com.mellabex.sdk.module.Module;

public class STATModule extends Module implements ISTATModule {
	
	static final String ACTION_STAT_OTHER="other";
	@Override
	public void doAction(String action, Object param) {
		// Must run first so statOther can read the parameter through getParam.
		super.doAction(action, param);
		if(ACTION_STAT_OTHER.equals(action)){
			statOther();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellabex.sdk.module.stat.ISTATModule#statTask()
	 */
	@Override
	public void statTask() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<statTask>");
	}

	/*
	 * (non-Javadoc)
	 * @see com.mellabex.sdk.module.stat.ISTATModule#statCopy()
	 */
	@Override
	public void statCopy() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<statCopy>");
	}
	/**
	 * Keys that statOther overrides read from the parameter object.
	 */
	protected static final String OTHER_PARAM_KEY = "key";
	protected static final String OTHER_PARAM_VALUE = "value";
	
	/*
	 * (non-Javadoc)
	 * @see com.mellabex.sdk.module.stat.ISTATModule#statOther()
	 */
	@Override
	public void statOther() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<statOther>");
	}
	/*
	 * (non-Javadoc)
	 * @see com.mellabex.sdk.module.stat.ISTATModule#statUser()
	 */
	@Override
	public void statUser() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<statUser>");
	}

}
