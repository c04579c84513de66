/*
 * Turns the three service error callbacks into ERROR_LISTENER notifications, told apart only by a
 * code string. The codes are "0" for an unexpected error, "1" for a lost session and "2" for an
 * unavailable service.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.shared.IServiceErrorListener;
import com.lorsatra.puchar.utilities.NotificationManager;

public class ErrorListener implements IServiceErrorListener {
  
  final String ONUNEXPECTEDERROR = "0";
  final String ONSESSIONLOST = "1";
  final String ONSERVICESUNAVAILABLE = "2";
  
  public void onUnexpectedError(){
    NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.ERROR_LISTENER, ONUNEXPECTEDERROR);
  }
  public void onSessionLost(){
    NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.ERROR_LISTENER, ONSESSIONLOST);
  }
  public void onServiceUnavailable(){
    NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.ERROR_LISTENER, ONSERVICESUNAVAILABLE);
  }
}
