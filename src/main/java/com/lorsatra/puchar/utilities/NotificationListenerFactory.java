/*
 * Hands out a single NotificationListener, built once when the class is initialised, typed as
 * INotificationListener. The private constructor is not called within this class.
 */
package com.lorsatra.puchar.utilities;

import android.content.Context;

import com.lorsatra.puchar.shared.INotificationListener;
import com.lorsatra.puchar.views.util.NotificationListener;

public class NotificationListenerFactory 
{
	private final static NotificationListener listener;
	
	static 
	{
		listener = new NotificationListener();
	}
	
	private NotificationListenerFactory(Context context)
	{
		
	}
	
	public static INotificationListener getListener()
	{
		return listener;
	}
}
