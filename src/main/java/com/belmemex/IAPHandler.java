package com.belmemex;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the purchase SDK's status texts that IAPListener sends to the user as a Toast. It grants
 * nothing: purchase results reach the game only through SDKPlugin.bc.
 */
public class IAPHandler extends Handler {
	/** IAPListener sends this when init finishes, with the result text in msg.obj. */
	public static final int INIT_FINISH = 10000;

	/**
	 * Used as the Toast's context.
	 */
	private Activity act;

	public IAPHandler(Activity act) {
		// The Activity's main looper, so the Toast is shown on the UI thread whoever sends.
		super(act.getMainLooper());
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every other message code is ignored.
		if (msg.what == INIT_FINISH) {
			// msg.obj must be a String, or the cast fails.
			Toast.makeText(act, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
