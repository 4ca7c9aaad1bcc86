/*
 * Hosts the Unity player and exposes static helpers that the Unity side and other classes call
 * through the mainActivity reference. onCreate stores that reference, so none of the helpers may
 * run before the activity is created. Launch and new intents carrying a teamId query parameter are
 * parsed into enterGameData, which getEnterGameData hands out once and then clears. The remaining
 * helpers cover the clipboard, the store page, a cached device id, activity meta-data, local
 * notifications, and passing activity results on to the photo flow.
 */
package com.cyrinix;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.cyrinix.g6.photo.TakeCustomizeHeader;
import com.cyrinix.utils.Result;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class MainActivity extends UnityPlayerActivity
{
	public static final int Notification_id = 10;

	/**
	 * Pending deep-link data: doSchemeLogic sets it, and getEnterGameData reads and clears it.
	 * Null means nothing is pending.
	 */
	public static Result enterGameData = null;
	//剪切板
	public static ClipboardManager clipboard  = null;
	/**
	 * Cache for getAndroidId; once non-null it is returned without being recomputed.
	 */
	private static String _ANDROID_ID = null;
	/**
	 * Assigned in onCreate. IULocalNotification, TakeCustomizeHeader and the static helpers here
	 * all dereference it.
	 */
	public static MainActivity mainActivity;
	protected static String InlandSDKKey = "InlandSDK";
	
	protected static String AiLeYou_Logout = "ALY_SDK_LOGOUT";

	@Override 
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mainActivity = this;
		//接收启动信息内容
		Intent intent = this.getIntent();
		System.out.println("scheme:" + intent.getScheme());
		System.out.println("DataString:" + intent.getDataString());
		doSchemeLogic(intent);
		// Opening the app removes all shown notifications and resets their id counter.
		IULocalNotification.ClearAllLocalNotification();
	}
	
	public static void doSchemeLogic(Intent intent)
	{
		// Example: a uri ending in "?teamId=5&leaderGuid=abc" stores both values. A missing or
		// empty teamId leaves any earlier enterGameData in place, and leaderGuid may be stored as
		// null.
		Uri uri = intent.getData();
		if(uri != null)
		{
			String teamId = uri.getQueryParameter("teamId");
			String openId = uri.getQueryParameter("leaderGuid");
			if(teamId!=null && teamId.length()>0)
			{
				enterGameData = new Result();
				enterGameData.put("teamId",teamId);
				enterGameData.put("leaderGuid",openId);
			}
		}
		
	}
	
	public void QuitGame()
	{
		// Sends the user to the home screen, finishes this activity, then ends the process.
		Intent i = new Intent(Intent.ACTION_MAIN); // 初始化 Intent
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
		mainActivity.finish();
		System.exit(0);
	}
	
	/**
	 * Writes "method" into the caller's own Result, then sends its string form to the
	 * NativeCallback method of the NativeObject Unity object.
	 */
	public static void CallUnity(String method,Result result){
		result.put("method", method);
		UnityPlayer.UnitySendMessage("NativeObject","NativeCallback",result.toString());
	}

	public static void SetUpLocalNotification(String strAppName, String strTitle, String strText,
			int nDelaySecond, int isLjType)
	{
		// Notifications scheduled from here never repeat.
		IULocalNotification.ShowNotification(strAppName, strTitle, strText,
				nDelaySecond, false, isLjType);
	}
	
	public static void OpenMarket(String appId, String packageName){
		Uri uri;
	    Intent intent;
	    try{
	        // An empty or null appId opens nothing. A package name limits which app may handle the
	        // market uri. Failures such as having no handler are printed and swallowed.
	        if(appId != null && appId.length() != 0){
	            uri = Uri.parse("market://details?id="+appId);
	            intent = new Intent(Intent.ACTION_VIEW, uri);
	            if(packageName != null && packageName.length() > 0){
	                intent.setPackage(packageName);
	            }
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            mainActivity.startActivity(intent)  ;
	        }
	    } catch(Exception e){
	        e.printStackTrace();
	    }
	}
	
		
	public static void copyTextToClipboard(String text) throws Exception{ 
		// The clipboard service is fetched on the first copy only, so getTextFromClipboard returns
		// "" until a copy has run in this process.
		if(clipboard==null){
			clipboard= (ClipboardManager)mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		ClipData  clipData = ClipData.newPlainText("tinywar", text);
		clipboard.setPrimaryClip(clipData);
	}
	
	public static String getTextFromClipboard(){
		if(clipboard!=null&&clipboard.hasPrimaryClip()){
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			// Only the first item is read, and only when the clip is declared as plain text.
			if(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
				return item.getText().toString();
			}
		}
		return "";
	}


	/**
	 * Rejects null, empty and one fixed id value.
	 */
	public static boolean isOkId(String id){
		return id!=null&&id.length()>0&&!id.equals("9774d56d682e549c");
	}
	//得到手机串号
	public static String getAndroidId() {
		if(_ANDROID_ID ==null){
			try {
				Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
				// Each MAC is formatted as colon-separated uppercase hex pairs; bytes 0x0A, 0x1B
				// become "0A:1B" once the trailing colon is dropped. Only interfaces whose name
				// contains "wlan" are kept, and if several match, the last one wins.
				while (netInterfaces.hasMoreElements()) {
					NetworkInterface ni = netInterfaces.nextElement();
					byte[] mac = ni.getHardwareAddress();
					if (mac != null && mac.length != 0) {
						StringBuilder sb = new StringBuilder();
						for(byte b : mac) sb.append(String.format("%02X:",b));
						if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
						if (ni.getName().contains("wlan")){
							_ANDROID_ID = sb.toString();
						}
					}
				}

				// Second source is the device_id entry of the private preferences file.
				// UUID.fromString normalises it and throws on a malformed value, which lands in
				// the catch below.
				if(!isOkId(_ANDROID_ID)){
					String deviceUuidFactoryPrefsFile = "device_id.xml";
					SharedPreferences prefs = mainActivity.getSharedPreferences(
							deviceUuidFactoryPrefsFile, Context.MODE_PRIVATE);
					String id = prefs.getString("device_id", null);

					if (isOkId(id)) {
						_ANDROID_ID = UUID.fromString(id).toString();
					}
				}

				// Last source is the system ANDROID_ID. If every source fails, the cache stays
				// null and the next call tries again.
				if(!isOkId(_ANDROID_ID)){
					//使用默认androidId
					_ANDROID_ID = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}

		return _ANDROID_ID;
	}
	public static String getpackagename(){
		return mainActivity.getPackageName();
	}

	/**
	 * Reads meta-data of this activity, not of the application. "cyrinix" is returned when the
	 * activity is not found or does not declare the name.
	 */
	public static String getApplicationMeta(String name){
		String value = "cyrinix";
		try {
			Bundle metaData = mainActivity.getPackageManager().getActivityInfo(mainActivity.getComponentName(), PackageManager.GET_META_DATA).metaData; 
			Object meta = metaData == null ? null : metaData.get(name);
			System.out.println("metaData value = " + meta);
			// toString lets non-string meta-data, such as numbers, come back as text.
			if (meta != null) value = meta.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;    
	} 
	
	/**
	 * Returns the pending data at most once; later calls return "" until a new deep link sets it
	 * again.
	 */
	public static String getEnterGameData(){
		String returnData = "";
		if(enterGameData!=null)
		{
			returnData = enterGameData.toString();
			enterGameData = null;
		}
		return returnData;
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		System.out.println("Intent==========:" + intent.getScheme());
		// Handles deep links that arrive while the activity already runs. getIntent still returns
		// the launch intent because setIntent is not called.
		doSchemeLogic(intent);
	}
	@Override 
	protected void onResume()
	{
		super.onResume();
	}
	
  @Override
  protected void onStop()
  {
	  super.onStop();
  } 

  @Override
  protected void onDestroy ()
  {
	  super.onDestroy();
  }
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Photo steps are routed first; TakeCustomizeHeader ignores results whose request codes it
		// does not handle.
		TakeCustomizeHeader.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
}
