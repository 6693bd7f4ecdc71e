/*
 * Stand-in for the outside billing SDK: only the callback interface SDKPlugin and IAPListener use.
 * Purchase calls onInitFinish after init and onBillingFinish after order; the other callbacks are
 * never called by the stand-in.
 */
package mm.purchasesdk;

import java.util.HashMap;

/**
 * Receives the billing SDK's results; status codes are Strings (see Purchase).
 */
public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap result);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap result);

	void onUnsubscribeFinish(String code);
}
