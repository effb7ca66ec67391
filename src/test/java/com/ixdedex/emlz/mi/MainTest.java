/*
 * Runs Main under Robolectric against a local update server and the DataEye, Xiaomi sign-in and
 * Egret classes. Each test calls start, which builds the activity and waits for the update check
 * to hand Main its game engine. After that, the test plays the game side through the engine's
 * external interface, sending JSON on the mo.sdk tag with send and reading what the app sent back
 * on that tag. The assertions read state held in static fields (DCAgent, DCAccount, wake locks,
 * toasts), so setUp clears two static helper fields before each test.
 */
package com.ixdedex.emlz.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.mellabex.common.EgretHelper;
import com.mellabex.sdk.SDKModuleActionInvoker;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.List;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.GameExternalInterface;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Read once when the class loads, so tearDown can put back the URL that one test rewrites;
	 * UpdateServer binds to this URL's host and port and serves only its path.
	 */
	private static final String CHECK_URL = System.getProperty("check.update.url");

	private ActivityController<Main> controller;
	private EgretGameEngine engine;
	private GameExternalInterface game;

	@Before
	public void setUp() throws Exception {
		// The server starts only on the first call and later calls return at once, so it keeps
		// serving the path of the URL set at that first start.
		UpdateServer.start();
		// Static fields can keep values from an earlier test, so these two are cleared before Main
		// is built again.
		SDKModuleActionInvoker.g_ModuleActionInvoker = null;
		EgretHelper.helper = null;
	}

	@After
	public void tearDown() {
		// Undoes the rewrite in startKeepsTheDefaultsWhenTheServerAnswersAnError, so later tests
		// ask for the served path again.
		System.setProperty("check.update.url", CHECK_URL);
	}

	private Main start() throws Exception {
		controller = Robolectric.buildActivity(Main.class).setup();
		// Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each
		// pass so that work posted by the update check can run; it stops once Main's private
		// gameEngine field is set, and that field starts as null because JUnit makes a fresh test
		// instance per test.
		for (int i = 0; i < 200 && engine == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			engine = ReflectionHelpers.getField(controller.get(), "gameEngine");
		}
		assertNotNull("the update check never answered", engine);
		game = (GameExternalInterface) engine.game_engine_get_externalInterface();
		return controller.get();
	}

	/**
	 * Plays the game calling the app on mo.sdk, then idles the main looper so that replies posted
	 * there, such as a login answer, arrive; it returns the same growing list of everything the
	 * app has sent on that tag, not just the reply to this message.
	 */
	private List<String> send(String message) {
		game.sendFromGame("mo.sdk", message);
		shadowOf(Looper.getMainLooper()).idle();
		return game.receivedOn("mo.sdk");
	}

	private JSONObject login() throws Exception {
		List<String> received = send("{\"module\":\"user\",\"action\":\"login\"}");
		// The answer to this login is the newest entry, since the list also holds every earlier
		// message.
		return new JSONObject(received.get(received.size() - 1));
	}

	@Test
	public void startTakesTheUpdateServersAnswer() throws Exception {
		Main main = start();
		// These values come from zipUrl.json, which the server returns for the URL's own path.
		assertEquals("http://127.0.0.1:15201/game/game_code_20150601.zip", engine.getOptions().get("egret.runtime.loaderUrl"));
		assertEquals("http://127.0.0.1:15201/game/", engine.getOptions().get("egret.runtime.updateUrl"));
		assertEquals("stub-password", engine.getOptions().get("egret.runtime.password"));
		assertEquals("running", engine.getState());
		assertSame(engine.game_engine_get_view(), ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(DCAgent.isDebugMode());
		assertEquals(2, DCAgent.getReportMode());
	}

	@Test
	public void startKeepsTheDefaultsWhenTheServerAnswersAnError() throws Exception {
		// The server kept the path from its first start in setUp, so the rewritten path gets a 404
		// and Main must keep its built-in options; this needs the property's URL to contain
		// zipUrl.
		System.setProperty("check.update.url", CHECK_URL.replace("zipUrl", "missing"));
		start();
		assertEquals("game_code_w201505182244.zip", engine.getOptions().get("egret.runtime.loaderUrl"));
		assertEquals("", engine.getOptions().get("egret.runtime.updateUrl"));
		assertEquals("CHANGE_ME_PASSWORD", engine.getOptions().get("egret.runtime.password"));
	}

	@Test
	public void pauseAndResume() throws Exception {
		start();
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		controller.pause();
		assertEquals("paused", engine.getState());
		assertFalse(first.isHeld());
		assertEquals("paused", DCAgent.getSessionState());
		controller.resume();
		assertEquals("running", engine.getState());
		// Resume takes a new wake lock rather than reacquiring the released one.
		assertNotEquals(first, ShadowPowerManager.getLatestWakeLock());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("resumed", DCAgent.getSessionState());
	}

	@Test
	public void backKeyExitsAndOtherKeysTakeTheDefaultPath() throws Exception {
		Main main = start();
		// A key other than back returns false and leaves the activity running.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(main.isFinishing());
		// Logging an account in first means the null id after the back key shows that the account
		// was logged out.
		DCAccount.login("42");
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("exited", DCAgent.getSessionState());
		assertNull(DCAccount.getAccountId());
		assertEquals("stopped", engine.getState());
		assertTrue(main.isFinishing());
	}

	@Test
	public void dispatchLogsUnknownModulesAndCatchesMalformedJson() throws Exception {
		start();
		DCAccount.login("42");
		send("{\"module\":\"stat\",\"action\":\"other\",\"param\":{\"key\":\"level\",\"value\":\"12\"}}");
		send("{\"module\":\"nosuch\",\"action\":\"x\"}");
		// An empty list means nothing at all has been sent back on mo.sdk during this test, since
		// send returns the whole list.
		assertTrue(send("not json").isEmpty());
		// The level message sent before any afterLogin leaves the level at 0.
		assertEquals(0, DCAccount.getLevel());
		int errors = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mo.sdk")) {
			if (item.type == Log.ERROR) {
				errors++;
			}
		}
		// Expects exactly two error lines on the mo.sdk tag across the three messages.
		assertEquals(2, errors);
	}

	@Test
	public void loginSendsTheAccountToTheGame() throws Exception {
		start();
		JSONObject account = login();
		// The sign-in picks a uid from 1 up to Integer.MAX_VALUE - 1 and a random UUID as the
		// session id, so both checks hold on every run.
		assertTrue(account.getLong("uid") > 0);
		assertFalse(account.getString("sessionId").isEmpty());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginFailuresAndLoginInProgress() throws Exception {
		Main main = start();
		// Calling the module's listener directly feeds it answers the sign-in never gives, such as
		// code 0 with a null session id.
		XiaomiUserModule user = new XiaomiUserModule(main);
		user.finishLoginProcess(0, new MiAccountInfo(7, null));
		user.finishLoginProcess(-102, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Code 0 with a null session id and code -102 both send the game the same error object.
		assertEquals("[{\"err\":10001}, {\"err\":10001}]", game.receivedOn("mo.sdk").toString());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		user.finishLoginProcess(-18006, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Code -18006 sends nothing to the game, so the list still holds only the two errors, and
		// only a toast is shown.
		assertEquals(2, game.receivedOn("mo.sdk").size());
		assertEquals("正在执行，不要重复操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterLoginLogsTheUidIntoDataEye() throws Exception {
		start();
		JSONObject account = login();
		send("{\"module\":\"user\",\"action\":\"afterLogin\"}");
		// afterLogin stores the signed-in uid in DCAccount as a string, with account type 1.
		assertEquals(account.getString("uid"), DCAccount.getAccountId());
		assertEquals(1, DCAccount.getAccountType());
	}

	@Test
	public void levelStatisticsSetTheAccountLevel() throws Exception {
		start();
		login();
		send("{\"module\":\"user\",\"action\":\"afterLogin\"}");
		send("{\"module\":\"stat\",\"action\":\"other\",\"param\":{\"key\":\"level\",\"value\":\"12\"}}");
		assertEquals(12, DCAccount.getLevel());
		// A level message without a value, and then one with 12.5, both leave the level at 12.
		send("{\"module\":\"stat\",\"action\":\"other\",\"param\":{\"key\":\"level\"}}");
		assertEquals(12, DCAccount.getLevel());
		send("{\"module\":\"stat\",\"action\":\"other\",\"param\":{\"key\":\"level\",\"value\":\"12.5\"}}");
		assertEquals(12, DCAccount.getLevel());
	}
}
