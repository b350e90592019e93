/*
 * Event ids sent as the second argument of MobclickAgent.onEvent. For example, choosing download
 * reports "4", and the save outcome then reports "5" or "6".
 */
package com.cq.wallpapermod3.weibo4;

public class UMengEvent {
	public static final String requestAds = "1";
	public static final String getAds = "2";
	public static final String clickAds = "3";
	public static final String savePic = "4";
	public static final String saveFailed = "5";
	public static final String saveSuccess = "6";
	
	public static final String setWallPaper = "7";
	public static final String setSuccess = "8";
	public static final String setFailed = "9";
	
	public static final String clickBack = "10";
	public static final String clickRate = "11";
	public static final String clickMore = "12";
	public static final String clickRemove = "13";
	
	public static final String leadboltNotification = "14";
}
