/*
 * Reports the outcome of an SMS send as a short toast, based on the result code of the received
 * broadcast: RESULT_OK shows the success message, and the four listed SmsManager errors share one
 * failure message.
 */
package com.lorsatra.puchar.utilities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.lorsatra.puchar.views.R;

public class SendReceiver extends BroadcastReceiver {

	public SendReceiver(){
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The result code is whatever the broadcast's sender attached, and any code not listed
		// below, including other SmsManager errors, shows no toast at all.
		switch (getResultCode()) {
		 case Activity.RESULT_OK:
		    Toast.makeText(context, R.string.sendReceiver_ok,Toast.LENGTH_SHORT).show();
		    break;
		 case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			    Toast.makeText(context, R.string.sendReceiver_failed,Toast.LENGTH_SHORT).show();
				break;
		 case SmsManager.RESULT_ERROR_NO_SERVICE:
			    Toast.makeText(context, R.string.sendReceiver_failed,Toast.LENGTH_SHORT).show();
				break;			
		 case SmsManager.RESULT_ERROR_NULL_PDU:
			    Toast.makeText(context, R.string.sendReceiver_failed,Toast.LENGTH_SHORT).show();
				break;
		 case SmsManager.RESULT_ERROR_RADIO_OFF:
			    Toast.makeText(context, R.string.sendReceiver_failed,Toast.LENGTH_SHORT).show();
				break;
		}
	}		 		
}
