/*
 * Default user module. doAction stores the parameter, then maps checkLogin, login, logout and
 * afterLogin to the methods of the same name, ignoring any other action. Each method only logs a
 * not-implemented warning; XiaomiUserModule overrides login and afterLogin.
 */
package com.mellabex.sdk.module.user;

import android.util.Log;

import com.mellabex.sdk.SDKConsts;
import com.mellabex.sdk.module.Module;

public class UserModule extends Module implements IUserModule{

	static final String ACTION_CHECK_LOGIN = "checkLogin";
	static final String ACTION_LOGIN = "login" ;
	static final String ACTION_LOGOUT= "logout";
	static final String ACTION_AFTER_LOGIN = "afterLogin";
	
	@Override
	public void doAction(String action, Object param) {
		// Stored first so that overrides can read the parameter through getParam.
		super.doAction(action, param);
		if (ACTION_CHECK_LOGIN.equals(action)) {
			checkLogin();
		} else if (ACTION_LOGIN.equals(action)) {
			login();
		} else if (ACTION_LOGOUT.equals(action)) {
			logout();
		} else if (ACTION_AFTER_LOGIN.equals(action)) {
			afterLogin();
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.mellabex.sdk.module.user.IUserModule#checkLogin()
	 */
	@Override
	public void checkLogin() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<checkLogin>");
	}

	@Override
	public void login() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<login>");
	}

	@Override
	public void logout() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<logout>");
	}

	@Override
	public void afterLogin() {
		Log.w(SDKConsts.SDK_TAG, "暂未实现<afterLogin>");
		
	}
	
}
