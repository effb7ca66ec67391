/*
 * Statistics module that logs into the DataEye account service when built, and for the "other"
 * statistic reads the parameter sent by Egret and records its value as the account level.
 */
package com.ixdedex.emlz.mi;

import android.util.Log;

import com.dataeye.DCAccount;
import com.mellabex.sdk.SDKConsts;
import com.mellabex.sdk.module.stat.STATModule;

import org.json.JSONException;
import org.json.JSONObject;

public class DataEyeSTATModule extends STATModule{
	public DataEyeSTATModule(String accountId) {
		DCAccount.login(accountId);
		DCAccount.setAccountType(1);
	}
	@Override
	public void statOther() {
		JSONObject info = (JSONObject)getParam();
		try {
			String key = info.getString(OTHER_PARAM_KEY);
			String value = info.getString(OTHER_PARAM_VALUE);
			Log.i(SDKConsts.SDK_TAG, "--->key = "+key+"v = "+value);
			// The key is only logged. A value that is not an int, e.g. "3a", is caught below and
			// leaves the level unchanged.
			DCAccount.setLevel(Integer.parseInt(value));
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
