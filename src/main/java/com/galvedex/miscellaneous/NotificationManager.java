/*
 * A broadcast receiver that throws UnsupportedOperationException on every broadcast it receives,
 * so it performs no work.
 */
package com.galvedex.miscellaneous;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationManager extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
