/*
 * Connects Egret's user-module actions to the Xiaomi game center login. login starts miLogin with
 * this object as the listener. finishLoginProcess then shows a toast through handler. On success
 * with a session id, it stores the uid and session id and sends them to Egret as JSON; otherwise
 * it sends the DATAERR code. afterLogin later uses the stored uid to register the DataEye
 * statistics module.
 */
package com.ixdedex.emlz.mi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mellabex.sdk.SDKConsts;
import com.mellabex.sdk.SDKModuleActionInvoker;
import com.mellabex.sdk.module.user.UserModule;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiUserModule extends UserModule implements
		OnLoginProcessListener {

	private MiAccountInfo accountInfo;
	private String sessionId;
	/**
	 * Stays 0 until a login succeeds with a session id; afterLogin reads it.
	 */
	private long uid;
	// 在主线程中显示登录结果提示
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The what values are the ones finishLoginProcess sends: 30000 success, 40000 failure,
			// 70000 login already running.
			switch (msg.what) {
			case 30000:
				Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
				break;
			case 40000:
				Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				break;
			case 70000:
				Toast.makeText(activity, "正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	private Activity activity;
	public XiaomiUserModule(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void login() {
		Log.i(SDKConsts.SDK_TAG, "调用小米sdk登录接口");
		MiCommplatform.getInstance().miLogin(activity, this);
	}

	@Override
	public void afterLogin() {
		// Meant to follow a successful finishLoginProcess; called earlier, it registers the module
		// with uid "0". It replaces any stat module registered before, since registration is keyed
		// by name.
		SDKModuleActionInvoker.getInstance().registerStatModule(new DataEyeSTATModule(Long.toString(uid)));
	}

	@Override
	public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
		if (code == 0) {
			accountInfo = miAccountInfo;
			long uid = accountInfo.getUid();
			String sessionId = accountInfo.getSessionId();
			// A missing session id counts as failure, and the fields are left untouched, so values
			// from an earlier login stay.
			if (sessionId == null) {
				handler.sendEmptyMessage(40000);
				sendErrorCodeToEgret(SDKConsts.ECODE.DATAERR);
				return;
			}
			this.uid = uid;
			this.sessionId = sessionId;
			handler.sendEmptyMessage(30000);
			try {
				// Egret gets an object with uid and sessionId entries, e.g. uid 42 yields
				// "uid":42.
				JSONObject jobj = new JSONObject();
				jobj.put("uid", this.uid);
				jobj.put("sessionId", this.sessionId);
				sendMsgToEgret(jobj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				sendErrorCodeToEgret(SDKConsts.ECODE.DATAERR);
			}
		} else if (-18006 == code) {
			// 登录操作正在进行中
			handler.sendEmptyMessage(70000);
		} else {
			handler.sendEmptyMessage(40000);
			sendErrorCodeToEgret(SDKConsts.ECODE.DATAERR);
		}
	}
		
}
