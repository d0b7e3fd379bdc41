/*
 * Connects a Unity game to the Zalvovan SDK and to several Android services through one activity.
 * Unity calls the static nm_* methods. Each asynchronous SDK result is turned into a "$"-separated
 * string by the add*Value helpers, tagged with the caller's handlerNum, and sent with
 * UnitySendMessage to the GameObject named in nm_session_createSession. The activity forwards its
 * lifecycle events to Session and NmssSa. It cancels the stored local reminder alarms on resume
 * and schedules them again on stop, and it also plays SoundPool note sounds and reports to Google
 * Play Games. nm_session_createSession must run first, because most session calls use
 * Session.getInstance() without a null check.
 */
package com.zalvovan.letsgod;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.zalvovan.Channel;
import net.zalvovan.Cipher;
import net.zalvovan.CipherType;
import net.zalvovan.Configuration;
import net.zalvovan.EveryZalvovan;
import net.zalvovan.EveryZalvovan.EveryZalvovanProfile;
import net.zalvovan.Facebook;
import net.zalvovan.Facebook.FacebookProfile;
import net.zalvovan.GooglePlus;
import net.zalvovan.GooglePlus.GooglePlusProfile;
import net.zalvovan.Kakao;
import net.zalvovan.Kakao.KakaoProfile;
import net.zalvovan.Log;
import net.zalvovan.Naver;
import net.zalvovan.Naver.NaverProfile;
import net.zalvovan.Profile.Gender;
import net.zalvovan.Push;
import net.zalvovan.Push.UsePush;
import net.zalvovan.Result;
import net.zalvovan.Session;
import net.zalvovan.Session.ChannelConnectOption;
import net.zalvovan.Session.ChannelConnectOptionType;
import net.zalvovan.UiView;
import net.zalvovan.UiView.CustomerSupportPage;
import net.zalvovan.UiView.RewardViewData;
import net.zalvovan.impl.SessionDataManager;
import net.zalvovan.util.CookieHelper;
import net.zalvovan.util.Utils;

import nmss.app.NmssSa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity so that the Unity player keeps its normal lifecycle. Every override
 * below does its SDK work and then calls super.
 */
public class NMUnityPlayerActivity extends UnityPlayerActivity {

	/**
	 * Prefix for every log line this bridge writes, so that bridge traffic can be filtered in one
	 * place.
	 */
	private static final String TAG = "Zalvovan UnityPlugin Android";

	/**
	 * Static, so it is created by the first onCreate and reused by any later instance of the
	 * activity.
	 */
	private static Handler shandler = null;
	/**
	 * Becomes true once Unity calls nm_session_createSession. onResume only forwards to Session
	 * after that point, while onPause, onStop and onActivityResult forward whenever an instance
	 * exists.
	 */
	private static boolean isCalledCreateSession = false;
	/**
	 * The base context captured in onCreate. The static helpers SaveAlarmData, GetRegistrationId
	 * and OnSetWebViewCookie rely on it, so they need onCreate to have run first.
	 * DisconnectToGoogle returns early while it is still null.
	 */
	private static Context context = null;
	/**
	 * Name of the Unity GameObject that receives every callback message. It stays empty until
	 * nm_session_createSession stores the name Unity passes in.
	 */
	static String _cbGameObject = "";

	/**
	 * Request codes for the Play Games screens. Their results arrive in onActivityResult, which
	 * hands everything to Session.
	 */
	private int REQUEST_ACHIEVEMENT = 101;
	private int REQUEST_LEADERBOARD = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Drops the window background so the system does not paint it under the full-screen Unity
		// view.
		getWindow().setBackgroundDrawable(null);

		// Creates the handler only once, because the field is static and can outlive this activity
		// instance.
		if (NMUnityPlayerActivity.shandler == null) {
			NMUnityPlayerActivity.shandler = new Handler();
		}

		// Stored before the alarm setup and before any static helper that writes preferences
		// through this context.
		context = this.getBaseContext();
		// Starts the NmssSa module with this activity. Its onResume and onPause calls later depend
		// on this init having run.
		NmssSa.getInstObj().init(this,null);

		// Gives Configuration the current Unity activity. The Configuration bridge methods also do
		// this before each access, so they work even if they run earlier.
		Configuration.setContext(UnityPlayer.currentActivity);
		
		// Runs last in onCreate. It cancels any reminders left from an earlier run and wipes the
		// default preferences at every launch.
		InitAlarmSetting();
	}

	/**
	 * Holds the note sounds. It is null until InitNoteSound runs, so every note play method below
	 * needs InitNoteSound to have been called first.
	 */
	private SoundPool soundPool;
	private int shortNote;
	private int slideNote;
	private int randomBoxNote;
	private int longNote1, longNote2;
	private int zigzagNote1,zigzagNote2;
	private int repeatedlyNote;
	
	private int feverShortNote;
	private int feverSlideNote;
	private int feverRepeatedlyNote;
	private int feverLongNote1,feverLongNote2;
	private int feverZigzagNote1,feverZigzagNote2;
	
	/**
	 * Builds the pool and loads each raw resource once. Each load returns a sound ID that the
	 * matching play method uses later. Loading is asynchronous in SoundPool, so a play issued
	 * before a sound has finished loading may stay silent.
	 */
	void InitNoteSound()
	{
		// Allows up to 30 sounds at once on the music stream. The last argument, the source
		// quality, is 0 as SoundPool expects.
		soundPool = new SoundPool(30,AudioManager.STREAM_MUSIC,0);
		
		// Every load uses priority 1. The returned IDs are only valid for this soundPool instance.
		shortNote = soundPool.load(this, R.raw.gtm_analytics, 1);
		feverShortNote = soundPool.load(this, R.raw.fever_short_note, 1);
		slideNote = soundPool.load(this, R.raw.slide_note, 1);
		feverSlideNote = soundPool.load(this, R.raw.fever_slide_note, 1);
		randomBoxNote = soundPool.load(this, R.raw.random_box_note, 1);
		repeatedlyNote = soundPool.load(this, R.raw.repeatedly_note, 1);
		feverRepeatedlyNote = soundPool.load(this, R.raw.zalvovan, 1);
		longNote1 = soundPool.load(this, R.raw.long_note1, 1);
		longNote2 = soundPool.load(this, R.raw.long_note2, 1);
		feverLongNote1 = soundPool.load(this, R.raw.sheep, 1);
		feverLongNote2 = soundPool.load(this, R.raw.whistle, 1);
		zigzagNote1 = soundPool.load(this, R.raw.zigzag_note1, 1);
		zigzagNote2 = soundPool.load(this, R.raw.zigzag_note2, 1);
		feverZigzagNote1 = soundPool.load(this, R.raw.fever_zigzag_note1, 1);
		feverZigzagNote2 = soundPool.load(this, R.raw.fever_zigzag_note2, 1);
	}
	
	/**
	 * Every play method follows the same pattern: the same volume on the left and right channels
	 * (SoundPool expects 0.0 to 1.0), stream priority 0, loop 0 so the sound plays once, and rate
	 * 1.0 for normal speed.
	 */
	public void FeverShortNote(float fVolume){
		soundPool.play(feverShortNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void RandomBox(float fVolume){
		soundPool.play(randomBoxNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void ShortNote(float fVolume){
		soundPool.play(shortNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void FeverSlideNote(float fVolume){
		soundPool.play(feverSlideNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void SlideNote(float fVolume){
		soundPool.play(slideNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void FeverRepeateldyNote(float fVolume){
		soundPool.play(feverRepeatedlyNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void RepeatedlyNote(float fVolume){
		soundPool.play(repeatedlyNote, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void FeverLongNote1(float fVolume){
		soundPool.play(feverLongNote1, fVolume, fVolume, 0, 0, 1.0f);
	}
	public void FeverLongNote2(float fVolume){
		soundPool.play(feverLongNote2, fVolume, fVolume, 0, 0, 1.0f);
	}
	public void LongNote1(float fVolume){
		soundPool.play(longNote1, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void LongNote2(float fVolume){
		soundPool.play(longNote2, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void FeverZigZagNote1(float fVolume){
		soundPool.play(feverZigzagNote1, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void FeverZigZagNote2(float fVolume){
		soundPool.play(feverZigzagNote2, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void ZigZagNote1(float fVolume){
		soundPool.play(zigzagNote1, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void ZigZagNote2(float fVolume){
		soundPool.play(zigzagNote2, fVolume, fVolume, 0, 0, 1.0f);
	}

	/**
	 * Cancels reminders when the game comes to the foreground, so reminders are only pending while
	 * the activity is stopped.
	 */
	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		
	   // Runs before the session is resumed, so pending reminder alarms are removed even if
	   // Session is absent.
	   UnRegisterAlarm();
		
		// Session is only resumed after Unity has asked for it to be created. Calling it before
		// then would forward a resume the SDK never saw a create for.
		if (NMUnityPlayerActivity.isCalledCreateSession) {
			Session session = Session.getInstance();
			if (session != null) {
				session.onResume();
			}
		}
		
		// Called before super.onResume, matching the order used in onPause.
		NmssSa.getInstObj().onResume();
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		
		// Unlike onResume, this does not check isCalledCreateSession. Only the null instance check
		// guards the call.
		Session session = Session.getInstance();
		if (session != null) {
			session.onPause();
		}
		
		NmssSa.getInstObj().onPause();
		
		super.onPause();
	}

	/**
	 * Schedules the reminder alarms each time the activity leaves the screen. onResume cancels
	 * them again.
	 */
	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		
		Session session = Session.getInstance();
		if (session != null) {
			session.onStop();
		}

		 // Runs after the session stops. RegisterAlarm rereads the alarm list that AlarmReceiver
		 // keeps, so data saved through SaveAlarmData up to this point is what gets scheduled.
		 RegisterAlarm();
		
		super.onStop();
	}

	/**
	 * Sends every activity result, including the Play Games screens opened with
	 * REQUEST_ACHIEVEMENT and REQUEST_LEADERBOARD, to Session first, then to the Unity player.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		Log.i(TAG, "onActivityResult");
		Session session = Session.getInstance();
		if (session != null) {
			session.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The value helpers form the wire format read on the Unity side. Every value ends with "$",
	 * and callers append fields in a fixed order. For example, addIntValue(7) gives "7$".
	 */
	public static String addByteValue(final byte byteValue) {
		return String.valueOf(byteValue) + "$";
	}

	public static String addIntValue(final int intValue) {
		return String.valueOf(intValue) + "$";
	}

	public static String addLongValue(final long longValue) {
		return String.valueOf(longValue) + "$";
	}

	public static String addDoubleValue(final double doubleValue) {
		return String.valueOf(doubleValue) + "$";
	}

	/**
	 * Strings carry a length prefix, so a reader can take exactly that many characters and a "$"
	 * inside the text does not end the field. For example, "abc" becomes "3$abc$" and null becomes
	 * "0$$".
	 */
	public static String addStringValue(final String stringValue) {
		String strValue = stringValue != null ? stringValue : "";
		String str = "";
		// The length counts UTF-16 chars as String.length does, not bytes.
		str += String.valueOf(strValue.length()) + "$";
		str += strValue + "$";
		return str;
	}

	public static String addBooleanValue(final boolean boolValue) {
		return String.valueOf(boolValue) + "$";
	}

	/**
	 * Writes a Result as five fields: domain length, domain, code, message length and message. For
	 * example, domain "net", code 0 and message "ok" give "3$net$0$2$ok$".
	 */
	public static String addResultValue(final Result result) {
		String domain = result.getDomain();
		int code = result.getCode();
		String message = result.getMessage();

		String str = "";
		str += String.valueOf(domain.length()) + "$";
		str += domain + "$";
		str += String.valueOf(code) + "$";
		str += String.valueOf(message.length()) + "$";
		str += message + "$";

		return str;
	}

	/**
	 * Channel numbers are shared with the Unity side and must stay the exact inverse of
	 * getChannel; 3 and 4 are not used. Any channel not listed, including null, maps to 0, the
	 * same number as EveryZalvovan.
	 */
	public static int getChannelNumber(final Channel channel) {
		int channelNum = 0;
		if (channel == Channel.EveryZalvovan) {
			channelNum = 0;
		} else if (channel == Channel.Facebook) {
			channelNum = 1;
		} else if (channel == Channel.Kakao) {
			channelNum = 2;
		} else if (channel == Channel.GooglePlus) {
			channelNum = 5;
		} else if (channel == Channel.AppleGameCenter) {
			channelNum = 6;
		} else if (channel == Channel.Naver) {
			channelNum = 7;
		}
		return channelNum;
	}

	/**
	 * Numbers not listed fall back to EveryZalvovan instead of failing.
	 */
	public static Channel getChannel(final int channelNum) {
		Channel channel = Channel.EveryZalvovan;
		if (channelNum == 0) {
			channel = Channel.EveryZalvovan;
		} else if (channelNum == 1) {
			channel = Channel.Facebook;
		} else if (channelNum == 2) {
			channel = Channel.Kakao;
		} else if (channelNum == 5) {
			channel = Channel.GooglePlus;
		} else if (channelNum == 6) {
			channel = Channel.AppleGameCenter;
		} else if (channelNum == 7) {
			channel = Channel.Naver;
		}
		return channel;
	}

	/**
	 * Numbers 0 to 3 pick Cancel, UpdateChannelConnection, LoadChannelConnection and
	 * CreateChannelConnection. Any other number falls back to Cancel.
	 */
	public static ChannelConnectOptionType getChannelConnectOptionType(
			final int channelConnectOptionNum) {
		ChannelConnectOptionType channelConnectOptionType = ChannelConnectOptionType.Cancel;
		if (channelConnectOptionNum == 0) {
			channelConnectOptionType = ChannelConnectOptionType.Cancel;
		} else if (channelConnectOptionNum == 1) {
			channelConnectOptionType = ChannelConnectOptionType.UpdateChannelConnection;
		} else if (channelConnectOptionNum == 2) {
			channelConnectOptionType = ChannelConnectOptionType.LoadChannelConnection;
		} else if (channelConnectOptionNum == 3) {
			channelConnectOptionType = ChannelConnectOptionType.CreateChannelConnection;
		}
		return channelConnectOptionType;
	}

	/**
	 * Only 1 selects AES_128_CBC. Every other number, including negatives, selects RC4_40.
	 */
	public static CipherType getCipherType(final int cipherTypeNum) {
		CipherType cipherType = CipherType.RC4_40;
		if (cipherTypeNum == 0) {
			cipherType = CipherType.RC4_40;
		} else if (cipherTypeNum == 1) {
			cipherType = CipherType.AES_128_CBC;
		}
		return cipherType;
	}

	/**
	 * Must be called before the other session, UI and social methods, because it records where
	 * callbacks go. A second call replaces the target GameObject name.
	 */
	public static boolean nm_session_createSession(final String cbGameObject) {
		NMUnityPlayerActivity._cbGameObject = cbGameObject;

		// The flag is set before creation is tried, so onResume forwards to the session even when
		// creation returns false.
		isCalledCreateSession = true;

		boolean result = false;
		Session session = Session.getInstance();
		// An existing singleton counts as success, so repeated calls do not build a second
		// session.
		if (session == null) {
			result = Session.createSession(UnityPlayer.currentActivity);
		} else {
			result = true;
		}

		return result;
	}


	/**
	 * The callback payload is the handler, the result, the option count, and then for each option
	 * its type value, player ID, channel number and channel ID. With one option the payload is
	 * "handler$result…1$type$len$pid$ch$len$cid$".
	 */
	public static void nm_session_signIn(final int handlerNum) {
		Log.i(TAG, "nm_session_signIn");
		Session session = Session.getInstance();
		// The listener runs later on the SDK's schedule. handlerNum is captured so that Unity can
		// match the reply to its request.
		session.signIn(new Session.SignInListener() {
			public void onSignIn(Result result, List<ChannelConnectOption> list) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				// A null list is sent as a count of 0, so the reader always finds a count field
				// after the result.
				if (list != null) {
					res += addIntValue(list.size());
					for (ChannelConnectOption channelConnectOption : list) {
						res += addIntValue(channelConnectOption.getType()
								.getValue());
						res += addStringValue(channelConnectOption
								.getPlayerID());
						res += addIntValue(NMUnityPlayerActivity
								.getChannelNumber(channelConnectOption
										.getChannel()));
						res += addStringValue(channelConnectOption
								.getChannelID());
					}
				} else {
					res += addIntValue(0);
				}

				Log.i(TAG, "nm_session_signIn_callback : " + res);
				// Every callback goes through UnitySendMessage. The method name given here must
				// exist on the GameObject, or Unity drops the message.
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_session_signIn_callback", res);

			}
		});
	}

	/**
	 * Registers one listener with the session instead of making a request. The payload is the
	 * handler, the result and the channel number from getChannelNumber.
	 */
	public static void nm_session_setChannelSignIn(final int handlerNum) {
		Log.i(TAG, "nm_session_addChannelSignIn");
		Session session = Session.getInstance();
		session.setChannelSignInListener(new Session.ChannelSignInListener() {
			public void onChannelSignIn(Result result, Channel channel) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);
				res += addIntValue(getChannelNumber(channel));

				Log.i(TAG, "nm_session_setChannelSignIn_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_session_setChannelSignIn_callback", res);
			}
		});
	}

	/**
	 * Runs the connection on the UI thread by posting a ConnectToChannelRunnable with the raw
	 * channel number and handler, so the call returns to Unity right away.
	 */
	public static void nm_session_connectToChannel(final int channel,
			final int handlerNum) {

		Log.i(TAG, "nm_session_connectToChannel");

		UnityPlayer.currentActivity.runOnUiThread(new ConnectToChannelRunnable(channel, handlerNum));
	}

	/**
	 * Rebuilds a ChannelConnectOption from the numbers Unity sent. Type and channel pass through
	 * the converters above, so unlisted numbers become Cancel and EveryZalvovan.
	 */
	public static void nm_session_selectChannelConnectOption(final int type,
			final int channel, final String playerID, final String channelID,
			final int handlerNum) {

		Log.i(TAG, "nm_session_selectChannelConnectOption");

		// Player ID and channel ID are passed through exactly as given, including null.
		final ChannelConnectOption option = new ChannelConnectOption(
				getChannelConnectOptionType(type), playerID, getChannel(channel), channelID);
		Session session = Session.getInstance();
		session.selectChannelConnectOption(option,
				new Session.SelectChannelConnectOptionListener() {
					@Override
					public void onSelect(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG,
								"nm_session_selectChannelConnectOption_callback : "
										+ res);
						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_session_selectChannelConnectOption_callback",
										res);
					}
				});
	}

	/**
	 * The channel number goes through getChannel, so an unlisted number disconnects EveryZalvovan.
	 */
	public static void nm_session_disconnectFromChannel(final int channel,
			final int handlerNum) {

		Log.i(TAG, "nm_session_disconnectFromChannel");
		Session session = Session.getInstance();
		session.disconnectFromChannel(getChannel(channel),
				new Session.DisconnectFromChannelListener() {
					@Override
					public void onDisconnect(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG,
								"nm_session_disconnectFromChannel_callback : "
										+ res);
						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_session_disconnectFromChannel_callback",
										res);
					}
				});
	}

	/**
	 * Synchronous, with no callback to Unity. The call relies on the session already existing.
	 */
	public static void nm_session_resetSession() {
		Log.i(TAG, "nm_session_resetSession");
		Session session = Session.getInstance();
		session.resetSession();
	}

	public static String nm_session_getPlayerID() {
		Session session = Session.getInstance();
		return session.getPlayerID();
	}

	public static String nm_session_getGameToken() {
		Session session = Session.getInstance();
		return session.getGameToken();
	}

	/**
	 * Returns null when the SDK has no cipher for the type. Otherwise it returns the type number,
	 * then the secret key and the IV as length-prefixed strings.
	 */
	public static String nm_session_getCipherData(final int cipherTypeNum) {
		Session session = Session.getInstance();
		Cipher cipher = session.getCipherData(getCipherType(cipherTypeNum));

		String res = null;

		if (cipher != null) {

			res = "";
			// Echoes the number Unity passed in. An unlisted number such as 5 is reported as 5
			// even though getCipherType used RC4_40.
			res += addIntValue(cipherTypeNum);
			res += addStringValue(cipher.getSecretKey());
			res += addStringValue(cipher.getAESInitialVector());
		}

		return res;
	}

	public static String nm_session_getChannelID(final int channel) {
		Session session = Session.getInstance();
		return session.getChannelID(getChannel(channel));
	}

	public static String nm_session_getCountryCode() {
		Session session = Session.getInstance();
		return session.getCountryCode();
	}

	public static String nm_configuration_getSDKVersion() {
		return Configuration.getSDKVersion();
	}

	/**
	 * Each Configuration accessor below first points Configuration at the current Unity activity,
	 * so the read or write always uses a live context.
	 */
	public static String nm_configuration_getGameCode() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getGameCode();
	}

	public static void nm_configuration_setGameCode(final String gameCode) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setGameCode(gameCode);
	}


	public static String nm_configuration_getZone() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getZone();
	}

	public static void nm_configuration_setZone(final String zone) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setZone(zone);
	}

	/**
	 * Writes the zone straight into a private preferences file rather than through Configuration,
	 * then closes the activity.
	 */
	public static void nm_configuration_setZone_Internal(final String zone) {
		SharedPreferences pref = UnityPlayer.currentActivity
				.getSharedPreferences("UNITYPLUGIN_SAMPLE",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("ZONE", zone);
		// commit writes synchronously, so the value is on disk before finish runs on the next
		// line.
		editor.commit();
		// Finishes the current Unity activity, so the new zone only matters once something starts
		// the activity again.
		UnityPlayer.currentActivity.finish();
	}

	public static String nm_configuration_getMarket() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getMarket();
	}

	public static void nm_configuration_setMarket(final String market) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setMarket(market);
	}


	public static boolean nm_configuration_getUseLog() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getUseLog();
	}

	public static void nm_configuration_setUseLog(final boolean use) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setUseLog(use);
	}

	public static int nm_configuration_getHttpTimeOutSec() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getHttpTimeOutSec();
	}

	public static void nm_configuration_setHttpTimeOutSec(final int sec) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setHttpTimeOutSec(sec);
	}

	public static int nm_configuration_getMaxGameLogDataCount() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getMaxGameLogDataCount();
	}

	public static void nm_configuration_setMaxGameLogDataCount(final int count) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setMaxGameLogDataCount(count);
	}

	public static int nm_configuration_getSendGameLogDataIntervalMin() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getSendGameLogDataIntervalMin();
	}

	public static void nm_configuration_setSendGameLogDataIntervalMin(
			final int min) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setSendGameLogDataIntervalMin(min);
	}

	public static boolean nm_configuration_getUseHeartBeat() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.getUseHeartBeat();
	}

	public static void nm_configuration_setUseHeartBeat(final boolean use) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setUseHeartBeat(use);
	}

	/**
	 * Maps the SDK language to Unity's numbers: NONE 0, KOREAN 1, JAPANESE 2, ENGLISH 3, THAI 4,
	 * SIMPLIFIED_CHINESE 5, TRADITIONAL_CHINESE 6. Any other value reports 0. The mapping must
	 * stay the inverse of nm_configuration_setLanguage.
	 */
	public static int nm_configuration_getLanguage() {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.Language language = Configuration.getLanguage();
		int languageCode = 0;
		if (language == Configuration.Language.NONE) {
			languageCode = 0;
		} else if (language == Configuration.Language.KOREAN) {
			languageCode = 1;
		} else if (language == Configuration.Language.JAPANESE) {
			languageCode = 2;
		} else if (language == Configuration.Language.ENGLISH) {
			languageCode = 3;
		} else if (language == Configuration.Language.THAI) {
			languageCode = 4;
		} else if (language == Configuration.Language.SIMPLIFIED_CHINESE) {
			languageCode = 5;
		} else if (language == Configuration.Language.TRADITIONAL_CHINESE) {
			languageCode = 6;
		}
		return languageCode;
	}

	/**
	 * Unlisted codes such as 7 or -1 set NONE, the same as 0.
	 */
	public static void nm_configuration_setLanguage(final int languageCode) {
		Configuration.Language language = Configuration.Language.NONE;
		if (languageCode == 0) {
			language = Configuration.Language.NONE;
		} else if (languageCode == 1) {
			language = Configuration.Language.KOREAN;
		} else if (languageCode == 2) {
			language = Configuration.Language.JAPANESE;
		} else if (languageCode == 3) {
			language = Configuration.Language.ENGLISH;
		} else if (languageCode == 4) {
			language = Configuration.Language.THAI;
		} else if (languageCode == 5) {
			language = Configuration.Language.SIMPLIFIED_CHINESE;
		} else if (languageCode == 6) {
			language = Configuration.Language.TRADITIONAL_CHINESE;
		}

		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setLanguage(language);
	}

	public static boolean nm_configuration_isGlobalGame() {
		Configuration.setContext(UnityPlayer.currentActivity);
		return Configuration.isGlobalGame();
	}

	public static void nm_configuration_setGlobalGame(final boolean isGlobalGame) {
		Configuration.setContext(UnityPlayer.currentActivity);
		Configuration.setGlobalGame(isGlobalGame);
	}


	/**
	 * Looks up the cipher for the type on every call. It returns null when the session has none,
	 * so Unity must handle a null result.
	 */
	public static String nm_cipher_encrypt(final String cleartext,
			final int cipherTypeNum) {
		Session session = Session.getInstance();
		Cipher cipher = session.getCipherData(getCipherType(cipherTypeNum));
		return cipher != null ? cipher.encrypt(cleartext) : null;
	}

	public static String nm_cipher_decrypt(final String encrypted,
			final int cipherTypeNum) {
		Session session = Session.getInstance();
		Cipher cipher = session.getCipherData(getCipherType(cipherTypeNum));
		return cipher != null ? cipher.decrypt(encrypted) : null;
	}

	/**
	 * All show*View bridges send a handler and a state code to one callback name: 0 opened, 1
	 * closed, 2 failed, 3 rewarded. For example, handler 7 closing gives "7$1$".
	 */
	public static void nm_uiview_showNoticeView(final int location,
			final int handlerNum) {

		Log.i(TAG, "nm_uiview_showNoticeView");

		// The listener can fire several times for one view, and each event sends its own message
		// with the same handler.
		UiView.showNoticeView(location, new UiView.ShowViewListener() {
			@Override
			public void onOpened() {
				String res = "";
				res += addIntValue(handlerNum);
				// The state code stands in for a Result, so these payloads have only two fields.
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showNoticeView_callback", res);
			}

			@Override
			public void onClosed() {
				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showNoticeView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showNoticeView_callback", res);
			}

			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showNoticeView_callback", res);
			}
		});

	}

	/**
	 * Same four-state protocol as the notice view, sent to its own callback name.
	 */
	public static void nm_uiview_showPromotionView(final int location,
			final int handlerNum) {

		Log.i(TAG, "nm_uiview_showPromotionView");

		UiView.showPromotionView(location, new UiView.ShowViewListener() {
			@Override
			public void onOpened() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showPromotionView_callback", res);
			}

			@Override
			public void onClosed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showPromotionView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showPromotionView_callback", res);
			}

			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showPromotionView_callback", res);
			}
		});

	}

	/**
	 * Takes no location argument, unlike the notice and promotion views. The four-state protocol
	 * is otherwise the same.
	 */
	public static void nm_uiview_showCouponView(final int handlerNum) {

		Log.i(TAG, "nm_uiview_showCouponView");

		UiView.showCouponView(new UiView.ShowViewListener() {

			@Override
			public void onOpened() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCouponView_callback", res);
			}
			
			@Override
			public void onClosed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCouponView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCouponView_callback", res);
			}
			
			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCouponView_callback", res);
			}
		});
	}

	/**
	 * Page numbers 1 to 4 select FAQ, Inquiry, Guide and InquiryHistory. The value 0 and any
	 * unlisted number open Home.
	 */
	public static void nm_uiview_showCustomerSupportView(final int pageNum,
			final int handlerNum) {

		Log.i(TAG, "nm_uiview_showCustomerSupportView");

		CustomerSupportPage page = CustomerSupportPage.Home;
		if (pageNum == 1) {
			page = CustomerSupportPage.FAQ;
		} else if (pageNum == 2) {
			page = CustomerSupportPage.Inquiry;
		} else if (pageNum == 3) {
			page = CustomerSupportPage.Guide;
		} else if (pageNum == 4) {
			page = CustomerSupportPage.InquiryHistory;
		}

		UiView.showCustomerSupportView(page, new UiView.ShowViewListener() {

			@Override
			public void onOpened() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : "
						+ res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCustomerSupportView_callback", res);
			}

			@Override
			public void onClosed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : "
						+ res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCustomerSupportView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : "
						+ res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCustomerSupportView_callback", res);
			}

			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : "
						+ res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showCustomerSupportView_callback", res);
			}
		});
	}

	/**
	 * Same four-state protocol, sent to nm_uiview_showGameReviewView_callback.
	 */
	public static void nm_uiview_showGameReviewView(final int handlerNum) {

		Log.i(TAG, "nm_uiview_showGameReviewView");

		UiView.showGameReviewView(new UiView.ShowViewListener() {

			@Override
			public void onOpened() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showGameReviewView_callback", res);
			}

			@Override
			public void onClosed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showGameReviewView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showGameReviewView_callback", res);
			}

			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showGameReviewView_callback", res);
			}
		});
	}

	/**
	 * Fire-and-forget. The link string goes to the SDK unchanged, and Unity gets no callback.
	 */
	public static void nm_uiview_showExitView(final String gameLinkUrl) {

		Log.i(TAG, "nm_uiview_showExitView");
		UiView.showExitView(gameLinkUrl);
	}

	/**
	 * Expects a JSON array of reward codes, such as ["A1","B2"]. The reply is the handler, the
	 * result, a count, and four strings per reward.
	 */
	public static void nm_uiview_requestRewardViewData(
			final String jsonRewardCodeArray, final int handlerNum) {

		Log.i(TAG, "nm_uiview_requestRewardViewData");

		// Stays null if the JSON fails to parse. The null list is still handed to the SDK, and the
		// error is only printed.
		List<String> rewardCodeList = null;
		try {

			JSONArray array = new JSONArray(jsonRewardCodeArray);
			// The raw cast tells the compiler the elements are Strings without checking them, so a
			// non-string JSON element only fails when it is used as a String.
			rewardCodeList = (List<String>) (List) Utils.toList(array);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The SDK call keeps its own spelling, reqeustRewardViewData.
		UiView.reqeustRewardViewData(rewardCodeList,
				new UiView.RequestRewardViewDataListener() {
					@Override
					public void onReceived(Result result,
							List<RewardViewData> rewardViewDataList) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);
						if (rewardViewDataList != null) {
							res += addIntValue(rewardViewDataList.size());
							for (RewardViewData rewardViewData : rewardViewDataList) {
								res += addStringValue(rewardViewData
										.getRewardCode());
								res += addStringValue(rewardViewData
										.getGameName());
								res += addStringValue(rewardViewData
										.getRewardDescription());
								res += addStringValue(rewardViewData
										.getItemImageUrl());
							}
						} else {
							res += addIntValue(0);
						}

						Log.i(TAG, "nm_uiview_requestRewardViewData_callback : "
								+ res);
						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_uiview_requestRewardViewData_callback",
										res);
					}
				});
	}

	/**
	 * Parses the reward code list the same way as the request above, then shows the view with the
	 * four-state callback protocol.
	 */
	public static void nm_uiview_showRewardView(
			final String jsonRewardCodeArray, final int handlerNum) {

		Log.i(TAG, "nm_uiview_showRewardView");

		List<String> rewardCodeList = null;
		try {

			JSONArray array = new JSONArray(jsonRewardCodeArray);
			rewardCodeList = (List<String>) (List) Utils.toList(array);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// rewardCodeList may be null here when the JSON could not be parsed.
		UiView.showRewardView(rewardCodeList, new UiView.ShowViewListener() {
			@Override
			public void onOpened() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showRewardView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showRewardView_callback", res);

			}

			@Override
			public void onClosed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showRewardView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showRewardView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showRewardView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showRewardView_callback", res);
			}

			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showRewardView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showRewardView_callback", res);
			}
		});
	}

	/**
	 * Same four-state protocol, sent to nm_uiview_showFreeChargeView_callback.
	 */
	public static void nm_uiview_showFreeChargeView(final int handlerNum) {

		Log.i(TAG, "nm_uiview_showFreeChargeView");
		UiView.showFreeChargeView(new UiView.ShowViewListener() {
			@Override
			public void onOpened() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(0);

				Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showFreeChargeView_callback", res);

			}

			@Override
			public void onClosed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(1);

				Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showFreeChargeView_callback", res);
			}

			@Override
			public void onFailed() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(2);

				Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showFreeChargeView_callback", res);
			}

			@Override
			public void onRewarded() {

				String res = "";
				res += addIntValue(handlerNum);
				res += addIntValue(3);

				Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_uiview_showFreeChargeView_callback", res);
			}
		});
	}

	/**
	 * Takes the recipients as a JSON array of player IDs. The reply is the handler and the result.
	 * On bad JSON the recipient list passed on is null.
	 */
	public static void nm_push_sendPushNotification(final String message,
			final String jsonplayerIDArray, final int handlerNum) {

		Log.i(TAG, "nm_push_sendPushNotification");

		List<String> playerIDList = null;

		try {

			JSONArray array = new JSONArray(jsonplayerIDArray);
			playerIDList = (List<String>) (List) Utils.toList(array);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Push.sendPushNotification(message, playerIDList,
				new Push.SendPushNotificationListener() {
					@Override
					public void onSend(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_push_sendPushNotification_callback : "
								+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_push_sendPushNotification_callback", res);
					}
				});
	}

	/**
	 * Replies with the same callback name as the plain send, so Unity can only tell the two apart
	 * by handlerNum.
	 */
	public static void nm_push_sendPushNotificationWithNotificationID(
			final String message, final int notificationID,
			final String jsonplayerIDArray, final int handlerNum) {

		Log.i(TAG,
				"nm_push_sendPushNotificationWithNotificationID.  notificationID  : "
						+ notificationID);

		List<String> playerIDList = null;

		try {

			JSONArray array = new JSONArray(jsonplayerIDArray);
			playerIDList = (List<String>) (List) Utils.toList(array);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Goes to the Push.sendPushNotification overload that takes the notification ID before the
		// list.
		Push.sendPushNotification(message, notificationID, playerIDList,
				new Push.SendPushNotificationListener() {
					@Override
					public void onSend(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_push_sendPushNotification_callback : "
								+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_push_sendPushNotification_callback", res);
					}
				});
	}

	/**
	 * The reply is the handler and the result, with no echo of the requested setting.
	 */
	public static void nm_push_setUsePushNotification(final boolean use,
			final int handlerNum) {

		Log.i(TAG, "nm_push_setUsePushNotification");

		Push.setUsePushNotification(use,
				new Push.SetUsePushNotificationListener() {
					@Override
					public void onSet(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_push_setUsePushNotification_callback : "
								+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_push_setUsePushNotification_callback", res);
					}
				});
	}

	/**
	 * Shares nm_push_setUsePushNotification_callback with the plain variant, so handlerNum is what
	 * identifies the request.
	 */
	public static void nm_push_setUsePushNotificationWithNotificationID(
			final boolean use, final int notificationID, final int handlerNum) {

		Log.i(TAG,
				"nm_push_setUsePushNotificationWithNotificationID.  notificationID  : "
						+ notificationID);
		Push.setUsePushNotification(use, notificationID,
				new Push.SetUsePushNotificationListener() {
					@Override
					public void onSet(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_push_setUsePushNotification_callback : "
								+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_push_setUsePushNotification_callback", res);
					}
				});
	}

	/**
	 * The reply adds one boolean after the result, for example "3$…$true$".
	 */
	public static void nm_push_getUsePushNotification(final int handlerNum) {

		Log.i(TAG, "nm_push_getUsePushNotification");

		Push.getUsePushNotification(new Push.GetUsePushNotificationListener() {
			@Override
			public void onGet(Result result, boolean use) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);
				// The flag is written whatever the result says, so Unity should check the result
				// before trusting it.
				res += addBooleanValue(use);

				Log.i(TAG, "nm_push_getUsePushNotification_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_push_getUsePushNotification_callback", res);
			}
		});
	}

	/**
	 * The reply is the handler, the result, a count, and then the notification ID and flag for
	 * each entry.
	 */
	public static void nm_push_getUsePushNotificationList(final int handlerNum) {

		Log.i(TAG, "nm_push_getUsePushNotification");
		Push.getUsePushNotificationList(new Push.GetUsePushNotificationListListener() {

					@Override
					public void onGet(Result result, List<UsePush> usePushList) {
						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);
						// A null list is sent as count 0, so the reader sees an empty list.
						if (usePushList != null) {
							res += addIntValue(usePushList.size());
							for (UsePush usePush : usePushList) {
								res += addIntValue(usePush.getNotificationID());
								res += addBooleanValue(usePush.isUse());
							}
						} else {
							res += addIntValue(0);
						}
						Log.i(TAG,"nm_push_getUsePushNotificationList_callback : "+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_push_getUsePushNotificationList_callback",
								res);
					}
				});

	}

	/**
	 * Synchronous. It returns Push's int result directly to Unity. Extras must be a JSON object,
	 * and on a parse error null extras are passed on.
	 */
	public static int nm_push_setLocalNotification(final int sec,final String message,final int notificationID,final String soundFileName, final String jsonExtras) {

		Log.i(TAG, "nm_push_setLocalNotification");

		// Utils.toMap turns the JSON object into a map of plain values for the SDK.
		Map<String, Object> extras = null;

		try {

			JSONObject jsonExtrasDataObj = new JSONObject(jsonExtras);
			extras = Utils.toMap(jsonExtrasDataObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The seconds, message, ID and sound file name are passed through unchecked.
		return  Push.setLocalNotification(sec, message, notificationID, soundFileName, extras);
	}

	/**
	 * Returns Push's success flag directly, with no callback.
	 */
	public static boolean nm_push_cancelLocalNotification(final int localPushID) {

		Log.i(TAG, "nm_push_cancleLocalNotification");

		return Push.cancelLocalNotification(localPushID);
	}

	/**
	 * The reply is the handler, the result, and the player ID, Facebook ID and name as
	 * length-prefixed strings.
	 */
	public static void nm_facebook_requestMyProfile(final int handlerNum) {

		Log.i(TAG, "nm_facebook_requestMyProfile");
		Facebook.requestMyProfile(new Facebook.RequestMyProfileListener() {
			@Override
			public void onReceived(Result result,
					FacebookProfile facebookProfile) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				// A null profile is still sent as three empty strings ("0$$" each), so the field
				// count never changes and the reader stays aligned.
				if (facebookProfile != null) {
					res += addStringValue(facebookProfile.getPlayerID());
					res += addStringValue(facebookProfile.getFacebookID());
					res += addStringValue(facebookProfile.getName());
				} else {
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
				}

				Log.i(TAG, "nm_facebook_requestMyProfile_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_facebook_requestMyProfile_callback", res);

			}
		});

	}

	/**
	 * The reply is the handler, the result, a count, and then the player ID, Facebook ID and name
	 * for each friend. A null list is sent as count 0.
	 */
	public static void nm_facebook_requestFriends(final int handlerNum) {

		Log.i(TAG, "nm_facebook_requestFriends");

		Facebook.requestFriends(new Facebook.RequestFriendsListener() {
			@Override
			public void onReceived(Result result,
					List<FacebookProfile> facebookProfileList) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				if (facebookProfileList != null) {
					res += addIntValue(facebookProfileList.size());
					for (FacebookProfile facebookProfile : facebookProfileList) {
						res += addStringValue(facebookProfile.getPlayerID());
						res += addStringValue(facebookProfile.getFacebookID());
						res += addStringValue(facebookProfile.getName());
					}
				} else {
					res += addIntValue(0);
				}

				Log.i(TAG, "nm_facebook_requestFriends_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_facebook_requestFriends_callback", res);
			}
		});
	}

	/**
	 * Replies with the Facebook IDs the SDK reports as invited, each length-prefixed after a
	 * count.
	 */
	public static void nm_facebook_inviteFriends(final String message,
			final String title, final int handlerNum) {

		Log.i(TAG, "nm_facebook_inviteFriends");

		Facebook.inviteFriends(message, title,
				new Facebook.InviteFriendsListener() {
					@Override
					public void onInvite(Result result,
							List<String> facebookIDList) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						if (facebookIDList != null) {
							res += addIntValue(facebookIDList.size());
							for (String facebookID : facebookIDList) {
								res += addStringValue(facebookID);
							}
						} else {
							res += addIntValue(0);
						}

						Log.i(TAG, "nm_facebook_inviteFriends_callback : "
								+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_facebook_inviteFriends_callback", res);
					}
				});
	}

	/**
	 * Same layout as requestFriends: a count, then three strings per inviter.
	 */
	public static void nm_facebook_requestInviters(final int handlerNum) {

		Log.i(TAG, "nm_facebook_requestInviters");

		Facebook.requestInviters(new Facebook.RequestInvitersListener() {
			@Override
			public void onReceived(Result result,
					List<FacebookProfile> facebookProfile) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				if (facebookProfile != null) {
					res += addIntValue(facebookProfile.size());
					for (FacebookProfile profile : facebookProfile) {
						res += addStringValue(profile.getPlayerID());
						res += addStringValue(profile.getFacebookID());
						res += addStringValue(profile.getName());
					}
				} else {
					res += addIntValue(0);
				}

				Log.i(TAG, "nm_facebook_requestInviters_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_facebook_requestInviters_callback", res);
			}
		});
	}

	/**
	 * Takes the player IDs to delete as a JSON array. On a parse error a null list is still sent
	 * to the SDK.
	 */
	public static void nm_facebook_deleteInviters(
			final String jsonplayerIDArray, final int handlerNum) {

		Log.i(TAG, "nm_facebook_deleteInviters");

		List<String> playerIDList = null;
		try {

			JSONArray array = new JSONArray(jsonplayerIDArray);

			playerIDList = (List<String>) (List) Utils.toList(array);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Facebook.deleteInviters(playerIDList,
				new Facebook.DeleteInvitersListener() {
					@Override
					public void onDelete(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_facebook_deleteInviters_callback : "
								+ res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_facebook_deleteInviters_callback", res);
					}
				});
	}

	/**
	 * Loads the image from a local file path before posting.
	 */
	public static void nm_facebook_postPhoto(String message,
			String imageFilePath, final int handlerNum) {
		
		Log.i(TAG, "nm_facebook_postPhoto message:"+message + ", imageFilePath:"+imageFilePath);
		
		// Stays null if the file is missing or cannot be decoded. The catch takes any exception,
		// and the post still goes ahead with a null bitmap.
		Bitmap bitmap = null;
		try {
			FileInputStream in = new FileInputStream(imageFilePath);
			BufferedInputStream buf = new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(buf);
			buf.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The SDK receives the decoded bitmap, not the path.
		Facebook.postPhoto(message, bitmap,
				new Facebook.PostPhotoListener() {

					@Override
					public void onPost(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_facebook_postPhoto_callback : " + res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_facebook_postPhoto_callback", res);

					}
				});
	}

	public static void nm_facebook_postStatusUpdate(String message, String name, String picture, String link, String caption, String description,
			final int handlerNum) {

		Log.i(TAG, "nm_facebook_postStatusUpdate");
		
		Facebook.postStatusUpdate("", name, picture, link, caption, description,
				new Facebook.PostStatusUpdateListener() {
					
					@Override
					public void onPost(Result result) {
						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG,
								"nm_facebook_postStatusUpdate_callback : "
										+ res);
						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_facebook_postStatusUpdate_callback",
										res);
					}
				});
	}

	/**
	 * The reply is five length-prefixed strings (player ID, Kakao ID, nickname, image URL, hashed
	 * user key) followed by two booleans.
	 */
	public static void nm_kakao_requestMyProfile(final int handlerNum) {
		Log.i(TAG, "nm_kakao_requestMyProfile");
		Kakao.requestMyProfile(new Kakao.RequestMyProfileListener() {
			@Override
			public void onReceived(Result result, KakaoProfile kakaoProfile) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				if (kakaoProfile != null) {
					res += addStringValue(kakaoProfile.getPlayerID());
					res += addStringValue(kakaoProfile.getKakaoID());
					res += addStringValue(kakaoProfile.getNickname());
					res += addStringValue(kakaoProfile.getProfileImageURL());
					res += addStringValue(kakaoProfile.getHashedUserKey());
					res += addBooleanValue(kakaoProfile.getMessageBlocked());
					res += addBooleanValue(kakaoProfile.getSupportedDevice());
				} else {
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					res += addBooleanValue(false);
					res += addBooleanValue(false);
				}

				Log.i(TAG, "nm_kakao_requestMyProfile_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_kakao_requestMyProfile_callback", res);
			}
		});
	}

	/**
	 * The reply holds two lists in a fixed order, app buddies first and then other buddies. Each
	 * list has its own count and seven fields per profile.
	 */
	public static void nm_kakao_requestFriends(final int handlerNum) {

		Log.i(TAG, "nm_kakao_requestFriends");

		Kakao.requestFriends(new Kakao.RequestFriendsListener() {
			@Override
			public void onReceived(Result result,
					List<KakaoProfile> appBuddyList,
					List<KakaoProfile> buddyList) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				// Each list is checked for null on its own, so one missing list sends count 0
				// without affecting the other.
				if (appBuddyList != null) {
					res += addIntValue(appBuddyList.size());
					for (KakaoProfile kakaoProfile : appBuddyList) {
						res += addStringValue(kakaoProfile.getPlayerID());
						res += addStringValue(kakaoProfile.getKakaoID());
						res += addStringValue(kakaoProfile.getNickname());
						res += addStringValue(kakaoProfile
								.getProfileImageURL());
						res += addStringValue(kakaoProfile.getHashedUserKey());
						res += addBooleanValue(kakaoProfile.getMessageBlocked());
						res += addBooleanValue(kakaoProfile.getSupportedDevice());
					}
				} else {
					res += addIntValue(0);
				}

				if (buddyList != null) {
					res += addIntValue(buddyList.size());
					for (KakaoProfile kakaoProfile : buddyList) {
						res += addStringValue(kakaoProfile.getPlayerID());
						res += addStringValue(kakaoProfile.getKakaoID());
						res += addStringValue(kakaoProfile.getNickname());
						res += addStringValue(kakaoProfile
								.getProfileImageURL());
						res += addStringValue(kakaoProfile.getHashedUserKey());
						res += addBooleanValue(kakaoProfile.getMessageBlocked());
						res += addBooleanValue(kakaoProfile.getSupportedDevice());
					}
				} else {
					res += addIntValue(0);
				}

				Log.i(TAG, "nm_kakao_requestFriends_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_kakao_requestFriends_callback", res);
			}
		});
	}

	/**
	 * Builds a profile with only the Kakao ID set as the recipient. Template tags come from a JSON
	 * object.
	 */
	public static void nm_kakao_sendMessage(String kakaoID, String templateID, String executeURL , String jsonTagDic,
			final int handlerNum) {

		Log.i(TAG, "nm_kakao_sendMessage kakaoID:"+kakaoID+", templateID:"+templateID+", executeURL:"+executeURL+", jsonTagDic:"+jsonTagDic);

		KakaoProfile kakaoProfile = new KakaoProfile();
		kakaoProfile.setKakaoID(kakaoID);

		// Starts as an empty map rather than null, so a parse failure sends no tags instead of a
		// null map.
		Map<String, String> jsonTagMap = new HashMap<String, String>();
		try {			
			JSONObject jsonTagDicObj = new JSONObject(jsonTagDic);		
			Map<String, Object> objectMap = Utils.toMap(jsonTagDicObj);
			for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
				// Only string values are kept. For example, {"name":"A","level":3} keeps name and
				// drops level.
				if (entry.getValue() instanceof String) {
					jsonTagMap.put(entry.getKey(), (String) entry.getValue());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Kakao.sendMessage(kakaoProfile, templateID, executeURL ,jsonTagMap,
				new Kakao.SendMessageListener() {
					@Override
					public void onSend(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_kakao_sendMessage_callback : " + res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_kakao_sendMessage_callback", res);
					}
				});
	}
	
	/**
	 * Combines the bitmap loading from postPhoto with the tag filtering from sendMessage. It
	 * replies on the same callback name as sendMessage.
	 */
	public static void nm_kakao_sendMessageWithBitmap(String kakaoID, String templateID, String imageFilePath, String executeURL , String jsonTagDic,
			final int handlerNum) {

		Log.i(TAG, "nm_kakao_sendMessageWithBitmap kakaoID:"+kakaoID+", templateID:"+templateID+", imageFilePath:"+imageFilePath+", executeURL:"+executeURL+", jsonTagDic:"+jsonTagDic);

		KakaoProfile kakaoProfile = new KakaoProfile();
		kakaoProfile.setKakaoID(kakaoID);

		// A missing or unreadable file leaves the bitmap null, and the message is still sent.
		Bitmap bitmap = null;
		try {
			FileInputStream in = new FileInputStream(imageFilePath);
			BufferedInputStream buf = new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(buf);
			buf.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> jsonTagMap = new HashMap<String, String>();
		try {			
			JSONObject jsonTagDicObj = new JSONObject(jsonTagDic);		
			Map<String, Object> objectMap = Utils.toMap(jsonTagDicObj);
			for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
				if (entry.getValue() instanceof String) {
					jsonTagMap.put(entry.getKey(), (String) entry.getValue());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Kakao.sendMessage(kakaoProfile, templateID, bitmap, executeURL ,jsonTagMap,
				new Kakao.SendMessageListener() {
					@Override
					public void onSend(Result result) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_kakao_sendMessage_callback : " + res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_kakao_sendMessage_callback", res);
					}
				});
	}
	
	/**
	 * Loads the image file and posts it together with the message and the execute URL.
	 */
	public static void nm_kakao_postStory(String imageFilePath, String message, String executeURL , 
			final int handlerNum) {

		Log.i(TAG, "nm_kakao_postStory imageFilePath:"+imageFilePath+", message:"+message+", executeURL:"+executeURL);

		Bitmap bitmap = null;
		try {
			FileInputStream in = new FileInputStream(imageFilePath);
			BufferedInputStream buf = new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(buf);
			buf.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The bitmap may be null if decoding failed.
		Kakao.postStory(bitmap,message, executeURL, 
				new Kakao.PostStoryListener() {

					@Override
					public void onPost(Result result) {
						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						Log.i(TAG, "nm_kakao_postStory_callback : " + res);
						UnityPlayer.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_kakao_postStory_callback", res);
					}
				});
	}

	/**
	 * The reply is the handler and the result.
	 */
	public static void nm_kakao_unregister(final int handlerNum) {

		Log.i(TAG, "nm_kakao_unregister handlerNum:"+handlerNum);

		Kakao.unregister(new Kakao.UnregisterListener() {

			@Override
			public void onUnregister(Result result) {
				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				Log.i(TAG, "nm_kakao_unregister_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_kakao_unregister_callback", res);
			}

		});
	}

	/**
	 * Synchronous pass-through of the SDK's execute URL.
	 */
	public static String nm_kakao_getExecuteURL() {
		Log.i(TAG, "nm_kakao_getExecuteURL");
		return Kakao.getExecuteUrl();
	}

	/**
	 * The reply is six strings and a gender number taken from Gender.getValue.
	 */
	public static void nm_naver_requestMyProfile(final int handlerNum) {
		Log.i(TAG, "nm_naver_requestMyProfile");
		Naver.requestMyProfile(new Naver.RequestMyProfileListener() {
			@Override
			public void onReceived(Result result, NaverProfile naverProfile) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				if (naverProfile != null) {
					res += addStringValue(naverProfile.getPlayerID());
					res += addStringValue(naverProfile.getNaverID());
					res += addStringValue(naverProfile.getEncryptID());
					res += addStringValue(naverProfile.getEmail());
					res += addStringValue(naverProfile.getNickname());
					res += addStringValue(naverProfile.getProfileImageURL());
					// getGender is assumed to be non-null whenever the profile exists.
					res += addIntValue(naverProfile.getGender().getValue());
				} else {
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					res += addStringValue(null);
					// With no profile, gender is sent as OTHER's value, keeping the field numeric.
					res += addIntValue(Gender.OTHER.getValue());
				}

				Log.i(TAG, "nm_naver_requestMyProfile_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_naver_requestMyProfile_callback", res);

			}
		});
	}

	/**
	 * The reply is four strings and a gender number. A null profile sends empty strings and OTHER.
	 */
	public static void nm_googlePlus_requestMyProfile(final int handlerNum) {
		Log.i(TAG, "nm_googlePlus_requestMyProfile");
		GooglePlus
				.requestMyProfile(new GooglePlus.RequestMyProfileListener() {
					@Override
					public void onReceived(Result result,
							GooglePlusProfile googlePlusProfile) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						if (googlePlusProfile != null) {
							res += addStringValue(googlePlusProfile
									.getPlayerID());
							res += addStringValue(googlePlusProfile
									.getGooglePlusID());
							res += addStringValue(googlePlusProfile
									.getNickname());
							res += addStringValue(googlePlusProfile
									.getProfileImageURL());
							res += addIntValue(googlePlusProfile.getGender()
									.getValue());
						} else {
							res += addStringValue(null);
							res += addStringValue(null);
							res += addStringValue(null);
							res += addStringValue(null);
							res += addIntValue(Gender.OTHER.getValue());
						}

						Log.i(TAG, "nm_googlePlus_requestMyProfile_callback : "
								+ res);
						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_googlePlus_requestMyProfile_callback",
										res);

					}
				});
	}

	/**
	 * The two lists use the same layout as the Kakao friends reply, with five fields per profile:
	 * four strings and a gender number.
	 */
	public static void nm_googlePlus_requestFriends(final int handlerNum) {

		Log.i(TAG, "nm_googlePlus_requestFriends");
		GooglePlus.requestFriends(new GooglePlus.RequestFriendsListener() {
			@Override
			public void onReceived(Result result,
					List<GooglePlusProfile> appBuddyList,
					List<GooglePlusProfile> buddyList) {

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);

				if (appBuddyList != null) {
					res += addIntValue(appBuddyList.size());
					for (GooglePlusProfile googlePlusProfile : appBuddyList) {
						res += addStringValue(googlePlusProfile.getPlayerID());
						res += addStringValue(googlePlusProfile
								.getGooglePlusID());
						res += addStringValue(googlePlusProfile.getNickname());
						res += addStringValue(googlePlusProfile
								.getProfileImageURL());
						res += addIntValue(googlePlusProfile.getGender()
								.getValue());
					}
				} else {
					res += addIntValue(0);
				}

				if (buddyList != null) {
					res += addIntValue(buddyList.size());
					for (GooglePlusProfile googlePlusProfile : buddyList) {
						res += addStringValue(googlePlusProfile.getPlayerID());
						res += addStringValue(googlePlusProfile
								.getGooglePlusID());
						res += addStringValue(googlePlusProfile.getNickname());
						res += addStringValue(googlePlusProfile
								.getProfileImageURL());
						res += addIntValue(googlePlusProfile.getGender()
								.getValue());
					}
				} else {
					res += addIntValue(0);
				}

				Log.i(TAG, "nm_googlePlus_requestFriends_callback : " + res);
				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_googlePlus_requestFriends_callback", res);

			}
		});
	}

	/**
	 * The reply is six strings: player ID, ID, nickname, image URL, thumbnail URL and status
	 * message. A null profile gives six empty strings.
	 */
	public static void nm_everyZalvovan_requestMyProfile(final int handlerNum) {

		Log.i(TAG, "nm_everyZalvovan_requestMyProfile");
		EveryZalvovan
				.requestMyProfile(new EveryZalvovan.RequestMyProfileListener() {

					@Override
					public void onReceived(Result result,
							EveryZalvovanProfile everyZalvovanProfile) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						if (everyZalvovanProfile != null) {
							res += addStringValue(everyZalvovanProfile
									.getPlayerID());
							res += addStringValue(everyZalvovanProfile
									.getEveryZalvovanID());
							res += addStringValue(everyZalvovanProfile
									.getNickname());
							res += addStringValue(everyZalvovanProfile
									.getProfileImageURL());
							res += addStringValue(everyZalvovanProfile
									.getProfileThumbnailImageURL());
							res += addStringValue(everyZalvovanProfile
									.getStatusMessage());
						} else {
							res += addStringValue(null);
							res += addStringValue(null);
							res += addStringValue(null);
							res += addStringValue(null);
							res += addStringValue(null);
							res += addStringValue(null);
						}

						Log.i(TAG,
								"nm_everyZalvovan_requestMyProfile_callback : "
										+ res);
						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_everyZalvovan_requestMyProfile_callback",
										res);

					}
				});
	}

	/**
	 * Two counted lists, app buddies then buddies, with six strings per profile.
	 */
	public static void nm_everyZalvovan_requestFriends(final int handlerNum) {
		Log.i(TAG, "nm_everyZalvovan_requestFriends");
		EveryZalvovan
				.requestFriends(new EveryZalvovan.RequestFriendsListener() {

					@Override
					public void onReceived(
							Result result,
							List<EveryZalvovanProfile> appBuddyList,
							List<EveryZalvovanProfile> buddyList) {

						String res = "";
						res += addIntValue(handlerNum);
						res += addResultValue(result);

						if (appBuddyList != null) {
							res += addIntValue(appBuddyList.size());
							for (EveryZalvovanProfile everyZalvovanProfile : appBuddyList) {
								res += addStringValue(everyZalvovanProfile
										.getPlayerID());
								res += addStringValue(everyZalvovanProfile
										.getEveryZalvovanID());
								res += addStringValue(everyZalvovanProfile
										.getNickname());
								res += addStringValue(everyZalvovanProfile
										.getProfileImageURL());
								res += addStringValue(everyZalvovanProfile
										.getProfileThumbnailImageURL());
								res += addStringValue(everyZalvovanProfile
										.getStatusMessage());
							}
						} else {
							res += addIntValue(0);
						}

						if (buddyList != null) {
							res += addIntValue(buddyList.size());
							for (EveryZalvovanProfile everyZalvovanProfile : buddyList) {
								res += addStringValue(everyZalvovanProfile
										.getPlayerID());
								res += addStringValue(everyZalvovanProfile
										.getEveryZalvovanID());
								res += addStringValue(everyZalvovanProfile
										.getNickname());
								res += addStringValue(everyZalvovanProfile
										.getProfileImageURL());
								res += addStringValue(everyZalvovanProfile
										.getProfileThumbnailImageURL());
								res += addStringValue(everyZalvovanProfile
										.getStatusMessage());

							}
						} else {
							res += addIntValue(0);
						}

						Log.i(TAG,
								"nm_everyZalvovan_requestFriends_callback : "
										+ res);

						UnityPlayer
								.UnitySendMessage(
										NMUnityPlayerActivity._cbGameObject,
										"nm_everyZalvovan_requestFriends_callback",
										res);

					}
				});

	}

	/**
	 * Makes no SDK call. It answers on the UI thread with a fixed error Result whose message reads
	 * "Not Supported API".
	 */
	public static void nm_appleGameCenter_requestMyProfile(final int handlerNum) {

		Log.i(TAG, "nm_appleGameCenter_requestMyProfile");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The code is passed through as is. Unity receives it as the result code.
				Result result = new Result(196611,
						"Not Supported API");

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);
				// Three empty strings keep the payload in the same layout as a profile reply.
				res += addStringValue(null);
				res += addStringValue(null);
				res += addStringValue(null);

				UnityPlayer
						.UnitySendMessage(
								NMUnityPlayerActivity._cbGameObject,
								"nm_appleGameCenter_requestMyProfile_callback",
								res);
			}
		});
	}

	/**
	 * Like the profile variant, it always reports the fixed not-supported Result.
	 */
	public static void nm_appleGameCenter_requestFriends(final int handlerNum) {
		Log.i(TAG, "nm_appleGameCenter_requestFriends");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Result result = new Result(196611,
						"Not Supported API");

				String res = "";
				res += addIntValue(handlerNum);
				res += addResultValue(result);
				// Two zero counts stand for an empty app-buddy list and an empty buddy list.
				res += addIntValue(0);
				res += addIntValue(0);

				UnityPlayer.UnitySendMessage(
						NMUnityPlayerActivity._cbGameObject,
						"nm_appleGameCenter_requestFriends_callback", res);
			}
		});
	}

	/**
	 * Fire-and-forget. It turns the JSON object into a map, and if parsing fails it sends the log
	 * with null data.
	 */
	public static void nm_log_sendGameLog(int logID, int detailID, String pcSeq, String jsonLogDataDic) {

		Log.i(TAG, "nm_log_sendGameLog");

		Map<String, Object> logDataDic = null;

		try {

			JSONObject jsonLogDataObj = new JSONObject(jsonLogDataDic);
			logDataDic = Utils.toMap(jsonLogDataObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Log here is the SDK class imported above, not android.util.Log.
		Log.sendGameLog(logID, detailID, pcSeq, logDataDic);
	}
	
	/******************************************************************************************************************
	 * UnityPlugin Zalvovan 용 SDK Custom EXTEND Method 정의 부분 START 
	******************************************************************************************************************/	
	
	public static String GetLanguageCode(){
		
		// Returns the JVM default locale string, such as "en_US" or "ko_KR". This is separate from
		// the numeric code returned by nm_configuration_getLanguage.
		return Locale.getDefault().toString();
	}
	
	/**
	 * Stores one reminder's settings under keys ending in its index. For example, index 2 writes
	 * "LeadTime_2", "Title_2" and so on. RegisterAlarm later reads them back through
	 * AlarmReceiver.
	 */
	public static void SaveAlarmData(int nCount,int nIndex,int nLeadTime,int nStartLimit,int nEndLimit,int nAlarmTime,String szTitle,String szMent){
		
		Log.i(TAG, "SaveAlarmData / count : "+nCount + " / Index : "+nIndex + " / Ment : "+szMent);
		
		// "Count" holds a single value that each call overwrites. Unity should pass the same total
		// with every index.
		AlarmReceiver.putIntSharedPreference(context, "Count", nCount);
		// The index is stored as its own value, under a key that includes the same index.
		AlarmReceiver.putIntSharedPreference(context, "Index_"+nIndex, nIndex);
		AlarmReceiver.putIntSharedPreference(context, "LeadTime_"+nIndex, nLeadTime);
		AlarmReceiver.putIntSharedPreference(context, "StartLimit_"+nIndex, nStartLimit);
		AlarmReceiver.putIntSharedPreference(context, "EndLimit_"+nIndex, nEndLimit);
		AlarmReceiver.putIntSharedPreference(context, "AlarmTime_"+nIndex, nAlarmTime);
		AlarmReceiver.putStringSharedPreference(context, "Title_"+nIndex, szTitle);
		AlarmReceiver.putStringSharedPreference(context, "Ment_"+nIndex, szMent);
	}
	
	/**
	 * Cancels reminders from an earlier run, then clears every key in the default preferences, not
	 * only the alarm keys.
	 */
	public void InitAlarmSetting(){
		Log.i(TAG, "InitAlarmSetting");
		// The cancel runs before the clear, so the alarm list AlarmReceiver loads for it is built
		// before any stored settings are wiped.
		UnRegisterAlarm();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();
		// commit makes the clear synchronous, so the preferences are empty before onCreate
		// returns.
		editor.clear();
		editor.commit();	
	}
	
	/**
	 * Schedules one one-shot alarm for each stored reminder. The alarm's request code is the
	 * reminder's index, so a later register or cancel finds the same PendingIntent.
	 */
	public void RegisterAlarm(){
		
		Log.i(TAG, "RegisterAlarm");
		
		// Reloads the list each time, so changes made through SaveAlarmData since the last call
		// are picked up.
		AlarmReceiver.SetAlarmDataList(getBaseContext());
		
		for(int i=0; i<AlarmReceiver.AlarmDataList.size();i++){
			
			int nLeadTime = AlarmReceiver.AlarmDataList.get(i).nLeadTime;
			int nRequestCode = AlarmReceiver.AlarmDataList.get(i).nIndex;
			
			Calendar calendar = Calendar.getInstance();
			
			// Adds the lead time in hours to the current time, rolling into the next day when
			// needed. For example, 22:00 plus 3 gives 01:00 the next day.
			calendar.add(Calendar.HOUR_OF_DAY, nLeadTime);
			// AlarmReceiver may then adjust this time using the stored data. The result replaces
			// the calendar.
			calendar = AlarmReceiver.SetAlarmTime(getBaseContext(), AlarmReceiver.AlarmDataList.get(i), calendar);
			
			// Alarm
			
			Intent intent = new Intent(this, AlarmReceiver.class);
			// The index travels as the "code" extra, so the receiver can tell which reminder
			// fired.
			intent.putExtra("code",nRequestCode);
			intent.setAction("PUSH");
			
			// FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
			// action and replaces its extras, so a new schedule for an index replaces the old one.
			PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(),nRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			AlarmManager mAM = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);			
			// RTC_WAKEUP uses wall-clock time and can wake the device when the alarm is due.
			mAM.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
			
			// Stores the scheduled time for each index through AlarmReceiver.
			AlarmReceiver.SaveAlarmTime(getBaseContext(), nRequestCode, calendar.getTime());	
		}
		
		// Runs after the loop and completes asynchronously. It records the current push setting
		// for the receiver to read.
		SavePushOnOffSetting();
	}
	
	/**
	 * Cancels the alarms that RegisterAlarm set, using the same stored indexes.
	 */
	public void UnRegisterAlarm(){
		
		Log.i(TAG, "UnRegisterAlarm");
		AlarmReceiver.SetAlarmDataList(getBaseContext());
		
		for(int i=0; i<AlarmReceiver.AlarmDataList.size();i++){
			
			// No "code" extra is added here. PendingIntent matching ignores extras, so the
			// component, the "PUSH" action and the request code are enough to find the registered
			// alarm.
			Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
			intent.setAction("PUSH");			
			// FLAG_UPDATE_CURRENT returns a PendingIntent even when none existed, so cancelling is
			// harmless for an index that was never scheduled.
			PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), AlarmReceiver.AlarmDataList.get(i).nIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager mAM = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
			mAM.cancel(sender);
			// Cancels the PendingIntent token too, not only the AlarmManager entry, so the stale
			// token is not reused later.
			sender.cancel();
		}		
	}
	
	/**
	 * Asks the SDK for the push setting and stores it under "bPush" as the string "true" or
	 * "false". A failed query stores "false".
	 */
	public void SavePushOnOffSetting(){
		
		Push.getUsePushNotification(new Push.GetUsePushNotificationListener() {
			
			@Override
			public void onGet(Result result, boolean use) {
				
				Log.i(TAG, "SavePushOnOffSetting result == "+result.isSuccess() + " / use : "+use);
				
				// Only a successful result is trusted, so reminders default to off when the query
				// fails.
				if(result.isSuccess()){
					
					AlarmReceiver.putStringSharedPreference(getBaseContext(), "bPush", String.valueOf(use));
				}else{
					AlarmReceiver.putStringSharedPreference(getBaseContext(), "bPush", String.valueOf(false));
				}
			}
		});
	}
	
	/**
	 * Asks the NmssSa module to run its APK check with both flags set to true.
	 */
	public void DetectAppFalsification(){
		
		 NmssSa.getInstObj().detectApkIntgError(true, true);
	}
	
	/**
	 * Returns the SDK's shared client. It may be null before Google sign-in has set one up.
	 */
	private static GoogleApiClient getGooglePlusApiClient() {
		return GooglePlus.getGoogleAPIClient();
	}
	
	/**
	 * Returns true only when a client exists and is connected. Every Play Games method below
	 * checks this and silently does nothing otherwise.
	 */
	private Boolean IsGooglePlusConnected(){
		if (getGooglePlusApiClient() != null && getGooglePlusApiClient().isConnected()){
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Unlocks the achievement with the given ID. When not connected, the unlock is dropped rather
	 * than queued.
	 */
	public void ReportAchievement(String szID){
		
		if(IsGooglePlusConnected())	{
			
			Games.Achievements.unlock(getGooglePlusApiClient(),szID);
		}
	}
	
	/**
	 * Submits the score to the leaderboard only while connected. Otherwise the score is lost.
	 */
	public void ReportLeaderBoard(String szID, int nScore){
		
		if(IsGooglePlusConnected()){
			
			Games.Leaderboards.submitScore(getGooglePlusApiClient(),szID,nScore);
		}
	}
	
	/**
	 * Opens the Play Games achievements screen. Its result comes back through onActivityResult
	 * with code 101.
	 */
	public void ShowAchievement() {
		
		if(IsGooglePlusConnected())
		{
			// Does nothing while disconnected, and sends no callback to Unity.
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getGooglePlusApiClient()),
					REQUEST_ACHIEVEMENT);
		}
	}

	public void ShowLeaderBoard() {
		
		if(IsGooglePlusConnected())
		{
			startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(getGooglePlusApiClient()),
					REQUEST_LEADERBOARD);
		}
	}
	
	/**
	 * Reads the GCM registration ID through the static context that onCreate sets.
	 */
	public static String GetRegistrationId(){
		return GCMRegistrar.getRegistrationId(context);
	}
	
	/**
	 * Runs the NmssSa module for the player and then asks it for a certificate value derived from
	 * the first 16 characters of the token.
	 */
	public static String GetSecureAppCertValue(String szPlayerID, String szToken){
		
		// Called before getCertValue, so the module has the player ID when the value is computed.
		NmssSa.getInstObj().run(szPlayerID);

	    // Throws StringIndexOutOfBoundsException for a token shorter than 16 characters, and
	    // NullPointerException for a null token.
	    String strToken = szToken.substring(0, 16);
	    
	    String strCertValue = NmssSa.getInstObj().getCertValue(strToken);
		
		return strCertValue;
	}
	


	/**
	 * Copies the session's player ID and game token into web-view cookies, so pages opened in the
	 * app's web views see the signed-in player.
	 */
	public void OnSetWebViewCookie(){
		Session session = Session.getInstance();
		
		Map<String, String> values = new HashMap<String, String>(); 
		values.put("playerId", session.getPlayerID());
		values.put("gameToken", session.getGameToken());
		
		// The same values are set for the bare host and for its leading-dot form, which cookie
		// matching treats as covering subdomains.
		CookieHelper.setCookies(context, "portal.example", values);
		CookieHelper.setCookies(context, ".portal.example", values);
	}
	
	/**
	 * Signs out of Google and reports the outcome to Unity on RecvGoogleDisconnectCallback as
	 * "true" or "false".
	 */
	public void DisconnectToGoogle(){
		
		// Returns without any callback when onCreate has not yet stored the context.
		if(context == null)
			return;
		
		GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
		
		boolean bSuccess = false;
		
		if( null == googleApiClient )
		{
			// A missing client is reported as "false", so Unity still gets an answer.
			UnityPlayer.UnitySendMessage(_cbGameObject,"RecvGoogleDisconnectCallback",String.valueOf(bSuccess));
			return;
		}
		
		if( false == googleApiClient.isConnected() )
		{
			UnityPlayer.UnitySendMessage(_cbGameObject,"RecvGoogleDisconnectCallback",String.valueOf(bSuccess));
			return;
		}
		else{
			
			// Clears the stored Google channel ID and token first, so the SDK no longer treats the
			// channel as connected.
			SessionDataManager.setChannelID(context, Channel.GooglePlus, null);
			SessionDataManager.setChannelToken(context, Channel.GooglePlus, null);
			
			// clearDefaultAccount needs a connected client, so it must run before disconnect. The
			// other order would leave the default account in place.
			Plus.AccountApi.clearDefaultAccount(googleApiClient);
			googleApiClient.disconnect();
			bSuccess = true;		
			
			UnityPlayer.UnitySendMessage(_cbGameObject,"RecvGoogleDisconnectCallback",String.valueOf(bSuccess));
		}
	}

	
	/******************************************************************************************************************
	 * UnityPlugin Zalvovan 용 SDK Custom EXTEND Method 정의 부분 END 
	******************************************************************************************************************/		
}
