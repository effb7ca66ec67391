/*
 * User account operations a module exposes to Egret actions.
 */
package com.mellabex.sdk.module.user;

public interface IUserModule {
	public void checkLogin();
	public void login();
	public void logout();
	/**
	 * 此接口在登陆完成后调用
	 */
	public void afterLogin();
}
