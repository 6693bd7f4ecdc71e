/*
 * Callback receiving a purchase outcome as FAIL, CANCEL or SUCCESS.
 */
package com.belmemex;

public interface BillingCallback {
	static final int FAIL = -1;
	static final int CANCEL = 0;
	static final int SUCCESS = 5;
	
	void onBillingFinish(int arg);
}
