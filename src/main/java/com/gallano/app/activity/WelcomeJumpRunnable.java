/*
 * Runnable that opens MainTabActivity from the welcome screen and then finishes it, so back does
 * not return there.
 */
package com.gallano.app.activity;

import android.content.Intent;

class WelcomeJumpRunnable implements Runnable{
	
	final WelcomeActivity activity;
	
	WelcomeJumpRunnable(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainTabActivity.class));
		activity.finish();
	}

}
