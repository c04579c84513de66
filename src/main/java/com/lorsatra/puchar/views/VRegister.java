/*
 * Runs the registration screen, which collects a login, phone number, password and repeated
 * password, checks them and sends a register request. Checks run on the register click in a fixed
 * order, and the first failure shows its alert through showDialog. onCreateDialog builds each
 * alert from the dialog ids below. When all checks pass, the request goes through the connection
 * listener with this activity as the callback. The result comes back through onRegisterSuccess or
 * onRegisterFailed. Success leads back to the login screen.
 */
package com.lorsatra.puchar.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorsatra.puchar.shared.IRegisterListener;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.RegisterFactory;
import com.lorsatra.puchar.utilities.Util;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.util.Locale;

public class VRegister extends VAbstractView implements IRegisterListener {

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog, so each must stay
	 * distinct.
	 */
	private final int CHECK_TERMS = 0, PASS_NOT_MATCH = 1, LOGIN_MISSING = 2, 
			PASS_MISSING = 4, REGISTER_FAILED = 5, REGISTER_SUCCESS = 6, LOGIN_FAILED = 7,
			PHONE_MISSING = 8, PHONE_INCORRECT = 9;
	private EditText userLogin, userPass, userPhone;
	private Button register, termsBtn;
	/**
	 * Set by onRegisterFailed just before the failure dialog is built, because the dialog reads
	 * the message only when it is created.
	 */
	private String onRegisterFailedMessage;
	private CheckBox terms;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.ab_ic_arrow);
		String lang = Locale.getDefault().getLanguage();
		// The stored language defaults to the current locale language, so with nothing stored the
		// check below passes and the language is left as it is; a stored "en" on a "pl" device
		// calls setLanguage.
		String cached_lang = Util.getSharedPref(VRegister.this).getString(Util.PREFS_LANGUAGE, lang);
		if (!lang.contains(cached_lang))
			Util.setLanguage(cached_lang, VRegister.this, VRegister.class);
		setContentView(R.layout.vregister);		
	
		userLogin = (EditText) findViewById(R.id.id_vregister_user_name);
		userPhone = (EditText) findViewById(R.id.id_vregister_user_phone_number);
		userPass = (EditText) findViewById(R.id.id_vregister_pass);
		register = (Button) findViewById(R.id.id_vregister_register);
		termsBtn = (Button) findViewById(R.id.id_vmainmenu_terms_button);
        // Fails at once if the layout lacks any of the three input fields that onResume reads.
        if (userLogin == null || userPhone == null || userPass == null) {
        	 throw new RuntimeException("RuntimeException VRegister");
        }
	}
	
	@Override
    public void onBackPressed() {
		// Back goes to the login screen and finishes this one, so the registration screen does not
		// stay behind it.
		startActivity(new Intent(VIEW_LOGIN));
		finish();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			startActivity(new Intent(VIEW_LOGIN));
			finish();
		}
		// Returns false even when the home item was handled.
		return false;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		 // The framework builds a dialog once per id and reuses it on later showDialog calls until
		 // it is removed.
		 Dialog dialog = null;
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
         switch (id) {
             case CHECK_TERMS:
            	 builder.setTitle(R.string.vregistertitle)
            	 		.setIcon(android.R.drawable.ic_dialog_alert)
            	 		.setMessage(R.string.vregister_checkterms)
            	 		.setPositiveButton(R.string.GlobalOk, null);
            	 dialog = builder.create();
            	 dialog.setCancelable(true);
                 break;
             case PASS_NOT_MATCH:
                 builder.setTitle(R.string.vregistertitle)
                 		.setIcon(android.R.drawable.ic_dialog_alert)
                 		.setMessage(R.string.vregisteralertfailedpasswordsnotequal)
                 		.setPositiveButton(R.string.GlobalOk, null);         
                 dialog = builder.create();
                 dialog.setCancelable(true);
                 break;
             case LOGIN_MISSING:
                 builder.setTitle(R.string.vregistertitle)
                 		.setIcon(android.R.drawable.ic_dialog_alert)
                 		.setMessage(R.string.vregisteralertfailedrequiredlogin)
                 		.setPositiveButton(R.string.GlobalOk, null);                
                 dialog = builder.create();
                 dialog.setCancelable(true);
                 break;
             case PASS_MISSING:
                 builder.setTitle(R.string.vregistertitle)
                 		.setIcon(android.R.drawable.ic_dialog_alert)
                 		.setMessage(R.string.vregisteralertfailedrequiredpassword)
                 		.setPositiveButton(R.string.GlobalOk, null);                
                 dialog = builder.create();
                 dialog.setCancelable(true);
                 break;
             case REGISTER_FAILED:
            	 
            	 builder.setTitle(R.string.vregistertitle)
            	 		.setIcon(android.R.drawable.ic_dialog_alert)
            	 		.setMessage(onRegisterFailedMessage)
            	 		.setPositiveButton(R.string.GlobalOk, null);                
            	 dialog = builder.create();
            	 dialog.setCancelable(true);
                 break;
             case REGISTER_SUCCESS:
            	 builder.setTitle(R.string.vregistertitle)
		         		.setIcon(android.R.drawable.ic_dialog_alert)
		         		.setMessage(R.string.vregisteralertsucceedtext)
		         		.setPositiveButton(R.string.GlobalOk, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(VIEW_LOGIN));
								finish();								
							}
		         		});                
		         dialog = builder.create();         
		         // Not cancelable, so the user must press OK, which opens the login screen and
		         // closes this one.
		         dialog.setCancelable(false);
                 break;
             case PHONE_MISSING:
            	 builder.setTitle(R.string.vregistertitle)
     	 		.setIcon(android.R.drawable.ic_dialog_alert)
     	 		.setMessage(R.string.vregisteralertfailedrequiredphone)
     	 		.setPositiveButton(R.string.GlobalOk, null);                
               dialog = builder.create();
               dialog.setCancelable(true);
                 break;
             case PHONE_INCORRECT:
            	 builder.setTitle(R.string.vregistertitle)
     	 		.setIcon(android.R.drawable.ic_dialog_alert)
     	 		.setMessage(R.string.vregisteralertfailedphoneincorrect)
     	 		.setPositiveButton(R.string.GlobalOk, null);                
               dialog = builder.create();
               dialog.setCancelable(true);
                 break;
             default:
                 // Unknown ids produce no dialog.
                 dialog = null;
         }
         
         return dialog;
     
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		// If the base resume throws IllegalArgumentException, none of the listeners below are
		// attached; on each normal resume they are set again.
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			return;
		}
		register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are read and trimmed at click time, so input made only of spaces counts
				// as missing.
				final String login = userLogin.getText().toString().trim();
				
				final String phone = userPhone.getText().toString().trim();
				final String pass = userPass.getText().toString().trim();
				final String repeatedPass = ((EditText)findViewById(R.id.id_vregister_repeat_pass)).getText().toString().trim();
				
				// Checks run in this order: login, password, password match, phone present, phone
				// format; only the first failure is shown, so an empty login and an empty password
				// show only LOGIN_MISSING.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (login == null || login.equalsIgnoreCase("")) {
		                	showDialog(LOGIN_MISSING);
						} else if (pass == null || pass.equalsIgnoreCase("")) {
		                	showDialog(PASS_MISSING);
						} else if (!pass.equals(repeatedPass)) {
		                	showDialog(PASS_NOT_MATCH);	
		                } else if (phone == null || phone.equalsIgnoreCase("")) {
		                	showDialog(PHONE_MISSING);
		                } else { //GDY WSZYSTKO OK
							// Inner spaces are removed before the check, so "600 700 800" passes
							// as nine digits, while "+48600700800" fails because of the plus sign.
							if (!phone.trim().replace(" ", "").matches("^[0-9]{9}$")) {
								showDialog(PHONE_INCORRECT);
							} else {
								// The phone sent here still holds any inner spaces, since only the
								// check above removed them.
								ConnectionListenerFactory.getListener().postRegister(RegisterFactory.getRegister(login, pass, phone), VRegister.this);
							}
						}
					}
           		});
               }
	     });
		userPhone.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter pressed in the phone field runs the same checks as the register button;
				// only the key-down event is consumed.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && 
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
		             register.performClick();
		             return true;
		          }
		          return false;
			}
		});
		termsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the terms screen with the "language" extra set to false.
				startActivity(new Intent(VIEW_TERMS)
				.putExtra("language", false));
			}
		});
	}

	@Override
	public void onRegisterSuccess(String confirmUrl) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog(REGISTER_SUCCESS);				
			}
		});
	
	}

	@Override
	public void onRegisterFailed(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Stored before the dialog is rebuilt so the new dialog reads this message.
				onRegisterFailedMessage = message;				
				InputMethodManager imm = (InputMethodManager) 
						getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so the failure alert is not covered.
				imm.hideSoftInputFromWindow(userLogin.getWindowToken(), 0);
				try {
					// The dialog is built anew so it shows this message, not an earlier one.
					removeDialog(REGISTER_FAILED);
					showDialog(REGISTER_FAILED);
				} catch (Exception e) {
					return;
				}		
			}
		});
	}
}
