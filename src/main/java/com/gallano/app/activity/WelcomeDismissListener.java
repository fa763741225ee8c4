/*
 * Dialog button listener that only cancels the dialog it was clicked in; the stored activity is
 * never read.
 */
package com.gallano.app.activity;

import android.content.DialogInterface;

class WelcomeDismissListener implements DialogInterface.OnClickListener{
	
	final WelcomeActivity activity;
	
	WelcomeDismissListener(WelcomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
