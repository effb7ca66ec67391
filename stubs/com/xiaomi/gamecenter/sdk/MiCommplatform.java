// Stand-in for the Xiaomi game-center sign-in service, which is not rebuilt here: it answers each
// login on the main thread, refusing before Init, else with a local account.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
	static final int CODE_NOT_INITIALISED = -1;

	private static MiCommplatform instance;
	private final long uid = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
	private MiAppInfo appInfo;

	public static void Init(Context context, MiAppInfo appInfo) {
		getInstance().appInfo = appInfo;
	}

	public static MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (appInfo == null) {
					listener.finishLoginProcess(CODE_NOT_INITIALISED, null);
				} else {
					listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
				}
			}
		});
	}
}
