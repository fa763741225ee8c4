/*
 * Dialog button listener that logs out of the RongIM client when an instance exists, then kills
 * the app's own process, which ends every activity at once.
 */
package com.gallano.app.activity;

import android.content.DialogInterface;
import android.os.Process;

import io.rong.imkit.RongIM;

class WelcomeExitListener implements DialogInterface.OnClickListener{
	
	final WelcomeActivity activity;
	
	WelcomeExitListener(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if(RongIM.getInstance()!=null) {
            RongIM.getInstance().logout();
        }
		Process.killProcess(Process.myPid());
	}

}
