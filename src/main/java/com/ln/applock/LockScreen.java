/*
 * Shows a four-digit keypad that either checks a typed code against the one stored under PASSCODE,
 * or asks for a new code twice and saves it. The second path is taken when no code is stored or
 * when CHANGEPASSCODE is set. Digit taps fill the dots and build an integer, and after the fourth
 * digit onClick picks between verifying, taking the first entry and confirming. A blinking prompt
 * animation resets the dots when it ends. On success the screen either just closes or opens the
 * app list, depending on the launch extras.
 */
package com.ln.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ln.server.StartServiceReceiver;

public class LockScreen extends Activity implements View.OnClickListener {

	

	ImageView dot[] = new ImageView[4];
	ImageView number[] = new ImageView[10];

	private int numDot = 0;
	/**
	 * Built digit by digit in onClick. A leading zero is lost, so 0,1,2,3 becomes 123, which still
	 * compares equal to itself.
	 */
	private int enterPasscode = 0;
	private int passcode;
	private int enterConfirmPasscode;
	/**
	 * True after the first entry in create mode, meaning the next four digits are the
	 * confirmation.
	 */
	private boolean confirmPasscode;

	TextView passcodeText;
	AlphaAnimation alphaanimation;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);
		sharedPreferences = getSharedPreferences(Contrains.SHAREDPREFERENCES, Contrains.MODE);
		init();
	}

	private void init() {
		alphaanimation = new AlphaAnimation(0, 1);
		// -1 marks that no passcode has been saved yet and switches the screen into create mode.
		passcode = sharedPreferences.getInt(Contrains.PASSCODE, -1);
		dot[0] = findViewById(R.id.iv_dot1);
		dot[1] = findViewById(R.id.iv_dot2);
		dot[2] = findViewById(R.id.iv_dot3);
		dot[3] = findViewById(R.id.iv_dot4);

		number[1] = findViewById(R.id.iv_one);
		number[2] = findViewById(R.id.iv_two);
		number[3] = findViewById(R.id.iv_three);
		number[4] = findViewById(R.id.iv_four);
		number[5] = findViewById(R.id.iv_five);
		number[6] = findViewById(R.id.iv_six);
		number[7] = findViewById(R.id.iv_seven);
		number[8] = findViewById(R.id.iv_eight);
		number[9] = findViewById(R.id.iv_nine);
		number[0] = findViewById(R.id.iv_zero);
		passcodeText = findViewById(R.id.passcode);

		if (passcode == -1 || getIntent().getBooleanExtra(Contrains.CHANGEPASSCODE, false)) {
			passcodeText.setText("Create new passcode");
		}

		// number is indexed by the digit each view shows, so onClick can use the index as the
		// digit value.
		for (int i = 0; i < 10; i++) {
			number[i].setOnClickListener(this);
		}
	}

	private void choosePasscode() {
		alphaanimation.setRepeatMode(Animation.REVERSE);
		alphaanimation.setDuration(170);
		// Four repeats in reverse mode play the fade five times, about 850 ms. The dots stay full
		// until onAnimationEnd calls resetDot, so onClick's numDot check ignores taps during that
		// window.
		alphaanimation.setRepeatCount(4);
		alphaanimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (confirmPasscode)
					passcodeText.setText("Comfirm passcode");
				else
					passcodeText.setText("Enter passcode");
				resetDot();
			}
		});
		passcodeText.startAnimation(alphaanimation);
	}

	public void resetDot() {
		for (int i = 0; i < 4; i++) {
			dot[i].setImageResource(R.drawable.emptydot);
		}
		numDot = 0;
		enterPasscode=0;
	}

	private void exitLock() {
		if (getIntent().getBooleanExtra(Contrains.ISSERVICE, false) || getIntent().getBooleanExtra(Contrains.CHANGEPASSCODE, false)) {		
			finish();		
		} else {
			passcodeText.setText("Passcode correct");
			// The short delay lets the success text be drawn before the list screen opens.
			passcodeText.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(LockScreen.this, ListAppActivity.class);
					startActivity(intent);
					finish();
				}
			}, 100);
		}
	}

	@Override
    public void onBackPressed() {
       // Back is swallowed only when the screen was started with ISSERVICE true and without a true
       // "theme" extra, so the lock cannot be dismissed that way.
       if(!getIntent().getBooleanExtra(Contrains.ISSERVICE, false) || getIntent().getBooleanExtra("theme", false))
       super.onBackPressed();
    }
	@Override
	public void onClick(View view) {
		if (numDot == 4)
			return;
		if (numDot < 4) {
			dot[numDot++].setImageResource(R.drawable.fulldot);
			for (int i = 0; i < 10; i++) {
				if (view.getId() == number[i].getId()) {
					// numDot has already been incremented, so the first digit gets 10^3: tapping
					// 1,2,3,4 gives 1000+200+30+4 = 1234. The compound assignment narrows the
					// double result back to int.
					enterPasscode += i * Math.pow(10, 4 - numDot);
				}
			}
		}
		if (numDot == 4) {
			if (passcode == -1 || getIntent().getBooleanExtra(Contrains.CHANGEPASSCODE, false)) {
				if (confirmPasscode == false) {
					confirmPasscode = true;
					enterConfirmPasscode = enterPasscode;
					choosePasscode();
				} else {
					if (enterConfirmPasscode == enterPasscode) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt(Contrains.PASSCODE, enterPasscode);
						editor.commit();
						if( getIntent().getBooleanExtra(Contrains.CHANGEPASSCODE, false) ){
							Toast.makeText(this, "Passcode change successfully", Toast.LENGTH_LONG).show();
							
						}
						exitLock();					
						
					} else {
						// Clearing the flag sends the user back to the first entry instead of
						// retrying only the confirmation.
						confirmPasscode = false;						
						Toast.makeText(this, "Confirm passcode incorrect", Toast.LENGTH_LONG).show();
						choosePasscode();						
					}
				}
			} else {
				if (passcode == enterPasscode) {						
					exitLock();		
				} else {
					Toast.makeText(this, "Passcode incorrect", Toast.LENGTH_LONG).show();
					choosePasscode();
				}
			}
		}

	}
	public void sendScheduleBroadcast(){
	    Intent startServiceIntent = new Intent( "com.ln.server" );
	    startServiceIntent.setClass( this, StartServiceReceiver.class);
	    sendBroadcast( startServiceIntent );
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A broadcast aimed explicitly at StartServiceReceiver is sent both here and from
		// onResume.
		sendScheduleBroadcast();
		Log.d("onDestroy", "onDestroy");
	}
	@Override
	protected void onResume() {
	
		super.onResume();
		sendScheduleBroadcast();
	}

	
}
