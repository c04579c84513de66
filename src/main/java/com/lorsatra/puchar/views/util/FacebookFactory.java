/*
 * Keeps one shared Facebook client and relays its session events to listeners registered here. The
 * first getFacebook call that has a context builds the client, stores it and an async runner in
 * Utility, restores the saved session and hooks two private forwarders into SessionEvents. Later
 * calls return the stored client. The forwarders copy the auth or logout list under a private lock
 * and call each entry in registration order.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Utility;

import java.util.ArrayList;
import java.util.List;

public class FacebookFactory {
	
	private static final List<SessionEvents.AuthListener> listAuthListener = new ArrayList<SessionEvents.AuthListener>();
	private static final List<SessionEvents.LogoutListener> listLogoutListener = new ArrayList<SessionEvents.LogoutListener>();
	private static final Object lock = new Object();
	
	private FacebookFactory(){}
	
	/**
	 * A listener already in the list is not added again, so each one is called once per event;
	 * removal drops it by equality.
	 */
	public static void addAuthListener(SessionEvents.AuthListener authListener) {
		synchronized (lock) {
			if (!listAuthListener.contains(authListener)) {
				listAuthListener.add(authListener);
			}
		}
	}
	
	public static void addLogoutListener(SessionEvents.LogoutListener logoutListener) {
		synchronized (lock) {
			if (!listLogoutListener.contains(logoutListener)) {
				listLogoutListener.add(logoutListener);
			}
		}
	}
	
	public static void removeAuthListener(SessionEvents.AuthListener authListener) {
		synchronized (lock) {
			listAuthListener.remove(authListener);
		}
	}
	
	public static void removeLogoutListener(SessionEvents.LogoutListener logoutListener) {
		synchronized (lock) {
			listLogoutListener.remove(logoutListener);
		}
	}
	
	/**
	 * This method locks on the class, not on the listener lock. Setup runs only while Utility
	 * holds no client, so the forwarders are registered with SessionEvents once per client. A null
	 * context is accepted only after that.
	 */
	public static synchronized Facebook getFacebook(Context ctx){
		if(Utility.getmFacebook() == null){
			if(ctx == null){
				throw new RuntimeException("B\u0142\u0105d, parametry nie moga by\u0107 null");
			}
			Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
			Utility.setmFacebook(facebook);
			Utility.mAsyncRunner = new AsyncFacebookRunner(facebook);
			SessionStore.restore(facebook, ctx);
			SessionEvents.addAuthListener(new MyAuthListener());
		    SessionEvents.addLogoutListener(new MyLogoutListener());
		}
		return Utility.getmFacebook();
	}
	
	/**
	 * Throws until a call with a context has built the client.
	 */
	public static Facebook getFacebook(){
		return getFacebook(null);
	}
	
	private static class MyAuthListener implements SessionEvents.AuthListener {

		@Override
		public void onAuthSucceed() {
			// Listeners run while lock is held, so add or remove calls from other threads wait
			// until dispatch ends; a copy is walked, so a listener may remove itself.
			synchronized (lock) {
				for (SessionEvents.AuthListener eachListener : new ArrayList<SessionEvents.AuthListener>(listAuthListener)) {
					eachListener.onAuthSucceed();
				}
			}
		}

		/**
		 * Passes the same error text to every auth listener, with the same locking and copying as
		 * onAuthSucceed.
		 */
		@Override
		public void onAuthFail(String error) {
			synchronized (lock) {
				for (SessionEvents.AuthListener eachListener : new ArrayList<SessionEvents.AuthListener>(listAuthListener)) {
					eachListener.onAuthFail(error);
				}
			}			
		}
	}
	
	private static class MyLogoutListener implements SessionEvents.LogoutListener {
		
        /**
         * Logout begin and finish reach the logout list the same way the auth events reach the
         * auth list.
         */
        @Override
        public void onLogoutBegin() {
            synchronized (lock) {
				for (SessionEvents.LogoutListener eachListener : new ArrayList<SessionEvents.LogoutListener>(listLogoutListener)) {
					eachListener.onLogoutBegin();
				}
			}
        }
        
        @Override
        public void onLogoutFinish() {
            synchronized (lock) {
				for (SessionEvents.LogoutListener eachListener : new ArrayList<SessionEvents.LogoutListener>(listLogoutListener)) {
					eachListener.onLogoutFinish();
				}
			}
        }
    }
	
}
