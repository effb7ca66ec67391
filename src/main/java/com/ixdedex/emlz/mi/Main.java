/*
 * Launcher activity that fetches a JSON update descriptor on a background thread. Back on the main
 * thread, it builds and starts the Egret game engine with the loader URL, update URL and password
 * from that descriptor, or with the defaults from setLoaderUrl when the fetch gives nothing. Once
 * the engine view replaces the layout, it connects Egret to the SDK module dispatcher, so Egret
 * messages reach XiaomiUserModule. While in the foreground it holds a bright-screen wake lock, and
 * it forwards pause, resume and back-key exit to the engine and the DataEye agent.
 */
package com.ixdedex.emlz.mi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.mellabex.common.EgretHelper;
import com.mellabex.sdk.SDKConsts;
import com.mellabex.sdk.SDKModuleActionInvoker;

import java.io.File;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.IGameExternalInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class Main extends Activity {
	/**
	 * Keys read from the JSON body of the update check; a body missing any of them takes effect
	 * only in part.
	 */
	private static final String KEY_UPDATE_URL = "update_url";
	private static final String KEY_CODE_URL = "code_url";
	private static final String KEY_PASSWORD = "password";
	private static final String EGRET_PUBLISH_ZIP = "game_code_w201505182244.zip";
	private static final String CHECK_UPDATE_URL = "http://203.0.113.1:15201/runtime/zipUrl.html";

	private Activity activity;
	private EgretGameEngine gameEngine;
	private PowerManager.WakeLock mWakeLock;
	
	private String egretRoot;
	private String gameId;
	private String loaderUrl;
	private String updateUrl;
	/**
	 * Engine password used when the update check yields no usable body.
	 */
	private String password = "CHANGE_ME_PASSWORD";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		activity = this;
        // Defaults are set before the check thread starts, so the handler always has values to
        // fall back on.
        setLoaderUrl(0);
		// This layout shows only until the handler swaps in the engine view.
		setContentView(R.layout.index);
        // The network request runs off the main thread, and its result comes back through handler.
        new Thread(runnable).start();
		PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);  
		mWakeLock = pManager.newWakeLock(
			PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");  
		// onResume runs right after this with mWakeLock already set, so it does not take a second
		// lock.
		mWakeLock.acquire();
    }
    
    //模式 0：发布模式 1：测试模式 2：调试模式
    private void setLoaderUrl(int model){
        // The default branch (mode 0 and any unknown value) uses a bare zip file name as the
        // loader URL with no update URL. Mode 1 points both at a remote server, and mode 2 leaves
        // both empty.
        switch (model){
        case 1:
        	loaderUrl = "http://www.example.com/"+EGRET_PUBLISH_ZIP;
		    updateUrl = "http://www.example.com/";
		    break;
        case 2:
        	loaderUrl = "";
		    updateUrl = "";			    	        	
        	break;
        default:
        	loaderUrl = EGRET_PUBLISH_ZIP;
		    updateUrl = "";
		    break;
        }
    }
           
    @Override
    public void onPause() {
    	super.onPause();
    	// gameEngine stays null until the update check answers, so pause and resume can arrive
    	// before there is an engine.
    	if (gameEngine != null) {
    		gameEngine.game_engine_onPause();
    	}

		// Releasing and nulling the lock here pairs with the null check in onResume, which makes a
		// fresh lock each time the activity comes back.
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		DCAgent.onPause(this);
    }

    @Override
    public void onResume() {
    	super.onResume();
    		
    	if (gameEngine != null) {
    		gameEngine.game_engine_onResume();
    	}
    		
		if (mWakeLock == null) {
			PowerManager pManager = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
			
			mWakeLock = pManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
			mWakeLock.acquire();
		}
		DCAgent.onResume(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret=false;
        switch(keyCode){
        
        // Back reports the exit and logs the DataEye account out before stopping the engine and
        // finishing. Returning true consumes the key, so the default back handling does not also
        // run.
        case KeyEvent.KEYCODE_BACK: {
            DCAgent.onKillProcessOrExit();
            DCAccount.logout();
            if (gameEngine != null) {
                gameEngine.game_engine_onStop();
            }
            finish();
            ret=true;
            break;
        }
        default:
            ret=super.onKeyDown(keyCode, event);
            break;
                
        }
        return ret;
    }
    
    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there, as setContentView and engine setup need. The runnable sends exactly one message on
     * every path, so the engine is built once per onCreate.
     */
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");
			String error = data.getString("error");
			// 响应中含有密码，不记录其内容
			Log.v("mylog","success:请求结果为-->" + (val != null));
			Log.v("mylog", "error:请求结果为-->" + error);
    		// With no body (non-200 status or exception) the defaults from setLoaderUrl stay.
    		// Fields are set in order, so a body with code_url and update_url but no password
    		// changes both URLs and keeps the default password.
    		if(val != null){
    			try{
        			JSONObject ret = new JSONObject(val);
	    			loaderUrl = ret.getString(KEY_CODE_URL);
	    			updateUrl = ret.getString(KEY_UPDATE_URL);
	    			password = ret.getString(KEY_PASSWORD);
    			}catch(JSONException e){
    				e.printStackTrace();
    			}
    	   	}
    		
        	// Engine working directory under the app's internal files dir, e.g. <filesDir>/egret.
        	egretRoot = new File(getFilesDir(), "egret").getAbsolutePath();
        	
        	gameId = "local";
        	HashMap<String, Object> options = new HashMap<String, Object>();
        	gameEngine = new EgretGameEngine();
        	
        	options.put("egret.runtime.egretRoot", egretRoot);
        	options.put("egret.runtime.gameId", gameId);
        	options.put("egret.runtime.loaderUrl", loaderUrl);
        	options.put("egret.runtime.updateUrl", updateUrl);
        	options.put("egret.runtime.password",password);
        	//配置引擎选项

        	gameEngine.game_engine_set_options(options);
        	//初始化引擎
        	gameEngine.game_engine_init(activity);
        	
    		//添加引擎视图
    		View gameEngineView = gameEngine.game_engine_get_view();
    		setContentView(gameEngineView);

    		IGameExternalInterface externalInterface = gameEngine.game_engine_get_externalInterface();
    		// The interface is started before EgretHelper gets the engine and before the
    		// dispatcher callback is attached.
    		externalInterface.run();
    		
    		//便于向Egret发送消息
    		EgretHelper.getInstance().init(gameEngine);
    		
    		//接收Egret发来的SDK消息并分发给已注册的模块
    		SDKModuleActionInvoker dispatcher = SDKModuleActionInvoker.getInstance();
    		// The user module is registered before the callback is attached, so the first login
    		// request from Egret finds it. The stat module is only registered later, by
    		// afterLogin.
    		dispatcher.registerUserModule(new XiaomiUserModule(Main.this));
    		
    		
    		
    		// Every Egret message sent under this tag goes to SDKModuleActionInvoker.callBack,
    		// which routes it by its module field.
    		externalInterface.addCallBack(SDKConsts.MO_SDK_CALLBACK_TAG, dispatcher);
    		
    		
    		DCAgent.setDebugMode(true);
    		DCAgent.setReportMode(2);

    	}
    };
    
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            // The system property, when set, overrides the built-in check URL.
            String url = System.getProperty("check.update.url", CHECK_UPDATE_URL);
           
            String result = null ;
            HttpGet httpGet = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            //请求超时
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            //读取超时
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            // Connect and read timeouts are each 10000 ms, so a silent server delays engine start
            // by up to about 10 s per stage before the catch path runs.
            try {
                 HttpResponse httpResponse = httpClient.execute(httpGet);
                 // Any non-200 status is sent as the error text, e.g. 404 gives error "404", and
                 // the engine then starts with the defaults.
                 if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                     result = EntityUtils.toString(httpResponse.getEntity());
                     Message msg = new Message();
                     Bundle data = new Bundle();
                     data.putString("value", result);
                     msg.setData(data);
                     handler.sendMessage(msg);
                     
                 }else{
                     result = String.valueOf(httpResponse.getStatusLine().getStatusCode());
                     Message msg = new Message();
                     Bundle data = new Bundle();
                     data.putString("error", result);
                     msg.setData(data);
                     handler.sendMessage(msg);
                     
                 }
            } catch (Exception e) {
                e.printStackTrace();
                // result is normally still null here, so the handler logs a null error and falls
                // back to the defaults.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("error", result);
                msg.setData(data);
                handler.sendMessage(msg);
                
            }

        }
    }; 
}
