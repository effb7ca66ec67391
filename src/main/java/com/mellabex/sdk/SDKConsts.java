/*
 * Constants shared by the dispatcher, the modules and Main.
 */
package com.mellabex.sdk;

public interface SDKConsts{
	public static interface ECODE{
		public static final int DATAERR = 10001;
	}
	
	String SDK_TAG = "mo.sdk";
	/**
	 * The same tag serves both to receive Egret messages and to send replies.
	 */
	String MO_SDK_CALLBACK_TAG = "mo.sdk";
	/**
	 * %d takes the code, so DATAERR formats as {"err":10001}.
	 */
	String E_CODE_STR_TEMP = "{\"err\":%d}";
	String USER_MODULE = "user";
	String STAT_MODULE = "stat";
}
