/*
 * Contract for anything the dispatcher can route an Egret action to, along with its optional
 * parameter.
 */
package com.mellabex.sdk.module;

public interface ISDKModule{
	public void doAction(String action,Object param);
}
