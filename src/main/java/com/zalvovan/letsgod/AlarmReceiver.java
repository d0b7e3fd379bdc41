/*
 * Schedules and shows local reminder notifications from slots kept in the default shared
 * preferences. Each broadcast first rebuilds the static AlarmDataList from numbered preference
 * keys. A BOOT_COMPLETED broadcast then registers one AlarmManager alarm per slot from its saved
 * time, and each alarm fires back into this receiver with action PUSH and the slot index as
 * "code". A PUSH looks that index up in the list and, when the "bPush" preference allows it, posts
 * a notification that opens NMUnityPlayerActivity. Static helpers convert alarm times to and from
 * a fixed text pattern and wrap preference reads and writes.
 */
package com.zalvovan.letsgod;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "Zalvovan UnityPlugin Android";
	
	/**
	 * Shared static list that stays null until SetAlarmDataList first runs, and is replaced with a
	 * new list on every call rather than updated.
	 */
	public static ArrayList<AlarmData> AlarmDataList;
	
	public static void SetAlarmDataList(Context context)
	{
		AlarmDataList = new ArrayList<AlarmData>();
		// Slots are numbered 1 to Count, and each field key carries the slot number. A missing
		// Index_ key reads as 0 and that slot is skipped, so with Count 3 and no Index_2 the list
		// holds slots 1 and 3.
		int nCount = getIntSharedPreference(context, "Count");
		
		for(int i = 0; i< nCount; i++)
		{
			int nIndex = getIntSharedPreference(context, "Index_"+(i+1));
			
			if(nIndex != 0)
			{
				AlarmData data = new AlarmData();
				data.nIndex = nIndex;
				data.nLeadTime = getIntSharedPreference(context, "LeadTime_"+(i+1));
				data.nStartLimit = getIntSharedPreference(context, "StartLimit_"+(i+1));
				data.nEndLimit = getIntSharedPreference(context, "EndLimit_"+(i+1));
				data.nAlarmTime = getIntSharedPreference(context, "AlarmTime_"+(i+1));

				data.szTitle = getStringSharedPreference(context, "Title_"+(i+1));
				data.szMent = getStringSharedPreference(context, "Ment_"+(i+1));
				data.szSaveTime = getStringSharedPreference(context, "SaveTime_"+(i+1));
				
				AlarmDataList.add(data);
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The list is rebuilt on every broadcast, so both branches below see the slots as
		// currently stored.
		SetAlarmDataList(context);
		
		// AlarmManager alarms do not survive a reboot, so this branch registers them again from
		// the saved times.
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			Log.i(TAG, "onReceive BOOT_COMPLETED");
			
			for(int i = 0; i < AlarmDataList.size(); i++)
			{
				int nIndex = AlarmDataList.get(i).nIndex;
				
				Date Time = GetAlarmTime(context, AlarmDataList.get(i).szSaveTime);
				
				if(Time != null)
				{
			        // 알람 설정
			        Intent myIntent = new Intent(context, AlarmReceiver.class);
			        myIntent.putExtra("code", nIndex);
			        myIntent.setAction("PUSH");
			        // The slot index serves as the request code, so each slot gets its own
			        // PendingIntent and setting a slot again replaces its earlier alarm.
			        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nIndex, myIntent, 0);

			        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			        
			        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, and a time
			        // already in the past fires right away.
			        alarmManager.set(AlarmManager.RTC_WAKEUP, Time.getTime(), pendingIntent);
				     
				    SaveAlarmTime(context ,nIndex, Time);
				}
			}
		    return;
		}
		
		if(intent.getAction().equals("PUSH"))
		{
	    	String szPush = getStringSharedPreference(context, "bPush");

		       // An absent key yields null, which equals neither literal, so notifications are
		       // shown unless the stored value is exactly empty or "false".
		       if( !"".equals(szPush) && !"false".equals(szPush)){
		       
					int nRequestCode = intent.getIntExtra("code", 0);
					// 0 is the default when "code" is missing, and SetAlarmDataList never loads a
					// slot with index 0.
					if(nRequestCode != 0)
					{
						if(AlarmDataList.size() != 0)
						{
							AlarmData Data = null;
							
							// The loop has no break, so if two slots share an index the later one
							// wins.
							for(int i = 0 ; i < AlarmDataList.size(); i ++)
							{
								if(AlarmDataList.get(i).nIndex == nRequestCode)
								{
									Data = AlarmDataList.get(i);
								}
							}
							
							if(Data != null)
							{
								String szTitle = Data.szTitle;
								String szContents = Data.szMent;
	
								//알림아이콘
								int icon = context.getResources().getIdentifier("push_icon", "drawable", context.getPackageName());		
								
								//알림창 클릭 시 activity가 열림
								Intent notiIntent = new Intent(context, NMUnityPlayerActivity.class);
								notiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// The request code is used both as this PendingIntent code and as
								// the notification id, so a second PUSH for the same slot replaces
								// the notification already shown.
								PendingIntent contentIntent = PendingIntent.getActivity(context, nRequestCode, notiIntent, 0);
							 
								NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
								Notification noti = builder.setContentIntent(contentIntent)
										// 제목 설정 : 필수
										.setContentTitle(szTitle)
										// 내용 설정
										.setContentText(szContents)
										// 상태바 텍스트 설정 : 필수
										.setTicker(szContents)
										.setSmallIcon(icon)
										.setTicker(szContents)
										.setWhen(System.currentTimeMillis())
										// 텍스트 스타일 내용 설정
										.setStyle(new NotificationCompat.BigTextStyle().bigText(szContents))
										// 알림창을 클릭하면 자동으로 제거
										.setAutoCancel(true)
										.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
										.build();
								
								NotificationManager nManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
							 
							
								nManager.notify(nRequestCode, noti);
								
							    // Deleting an Index_ key makes SetAlarmDataList treat that
							    // numbered slot as empty from the next broadcast on.
							    removeIntSharedPreference(context, "Index_" + nRequestCode);
							    Log.i(TAG, "onReceive PUSH Finish!!");
							}
						}
						else
						{
							return;
						}
					}
				}
		}
	}
	
	/**
	 * Moves a candidate time into the allowed window and returns the same Calendar it was given,
	 * modified in place. Hours nStartLimit through nEndLimit are kept. With limits 9 and 21 and
	 * nAlarmTime 10, a time of 07:30 becomes 10:00:00 the same day, 22:15 becomes 10:00:00 the
	 * next day, and 15:40 is left unchanged.
	 */
	static public Calendar SetAlarmTime(Context context, AlarmData Data, Calendar Time)
	{
		int Hour = Time.get(Calendar.HOUR_OF_DAY);
		
		// 허용 시간 이전이면 당일 알람 시각으로 설정
		if(Hour < Data.nStartLimit)
		{
			Time.set(Calendar.HOUR_OF_DAY, Data.nAlarmTime);
			Time.set(Calendar.MINUTE, 0);
			Time.set(Calendar.SECOND, 0);
		}
		// 허용 시간 이후면 다음 날 알람 시각으로 설정
		else if(Hour > Data.nEndLimit)
		{
			Time.add(Calendar.DAY_OF_MONTH, 1);
			Time.set(Calendar.HOUR_OF_DAY, Data.nAlarmTime);
			Time.set(Calendar.MINUTE, 0);
			Time.set(Calendar.SECOND, 0);
		}
		Log.i(TAG, "SetAlarmTime : " + Time.getTime().toString());
		return Time;
	}
	
	/**
	 * Stores the time as text under SaveTime_ plus the slot index, in the default time zone, using
	 * the same pattern that GetAlarmTime parses.
	 */
	@SuppressLint("SimpleDateFormat")
	static public void SaveAlarmTime(Context context,int nIndex, Date Time )
	{
	        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        String szTime = transFormat.format(Time);
	    
	        Log.i(TAG, "SaveAlarmTime : " + szTime);
	        
	        putStringSharedPreference(context, "SaveTime_" + nIndex, szTime);
	}

	
	/**
	 * Returns null for a null input or for text that does not match the pattern, and the boot
	 * branch skips slots that give null.
	 */
	@SuppressLint("SimpleDateFormat")
	static public Date GetAlarmTime(Context context, String szSaveTime)
	{
		Log.i(TAG,"GetAlarmTime");
		Date Time = null;
		if(szSaveTime != null && szSaveTime != "")
		{
			try {
						SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				        Time = transFormat.parse(szSaveTime);
		        } catch (ParseException e) {
		                e.printStackTrace();
		        }
		}
		return Time;
	}
	
	public static void putStringSharedPreference(Context context, String key, String value)
	{
      // All the helpers use the default shared preferences, and commit writes synchronously before
      // returning.
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor = pref.edit();
      editor.putString(key, value);
      editor.commit();
	}
	public static String getStringSharedPreference(Context context, String key)
	{
	      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	      // Returns null when the key is absent, which GetAlarmTime and the bPush check both
	      // handle.
	      return pref.getString(key, null);
	}
	
	public static void putIntSharedPreference(Context context, String key, int value)
	{
	      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	      SharedPreferences.Editor editor = pref.edit();
	      editor.putInt(key, value);
	      editor.commit();
	}
	public static int getIntSharedPreference(Context context, String key)
	{
	      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	      // Returns 0 when the key is absent, and callers read 0 as an empty slot or an empty
	      // count.
	      return pref.getInt(key, 0);
	}
	
	public static void removeIntSharedPreference(Context context,String key)
	{
		Log.i(TAG, "removeIntSharedPreference key :" + key);
	      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
	      SharedPreferences.Editor editor = pref.edit();
	      editor.remove(key);
	      editor.commit();
	}
	
	/**
	 * One stored slot. The limits and the alarm time are hours of the day, which SetAlarmTime
	 * compares with and sets as HOUR_OF_DAY.
	 */
	public static class AlarmData
	{
		public int nIndex;
		public int nStartLimit;
		public int nEndLimit;
		public int nAlarmTime;
		public int nLeadTime;
		public String szTitle;
		public String szMent;
		public String szSaveTime;
	}
	
}
