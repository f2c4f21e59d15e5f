/*
 * Sends a plain text SMS to the given number through the default SmsManager, with no sent or
 * delivery callbacks.
 */
package com.rennetia.scnews.util;

import android.telephony.SmsManager;

public class SendMessageGps {
 
		 //发送短信  //调用前记得加<uses-permission android:name="android.permission.SEND_SMS" />
		 public static void sendMessage(String phonumber, String content){  
		  SmsManager smsManager = SmsManager.getDefault();  
		  smsManager.sendTextMessage(phonumber,null, content, null, null);  
		 }  
		 
}
