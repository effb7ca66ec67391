/*
 * Statistics operations a stat module can offer to Egret.
 */
package com.mellabex.sdk.module.stat;

public interface ISTATModule {
	/**
	 * 统计任务
	 */
	public void statTask();
	/**
	 * 统计副本
	 */
	public void statCopy();
	/**
	 * 统计其它
	 * 参数格式
	 * {	
	 * 		"key":<数据访问键,string>,
	 * 		"value":<数据值,string>
	 * }
	 */
	public void statOther();
	
	/**
	 * 统计用户
	 */
	public void statUser();


}
