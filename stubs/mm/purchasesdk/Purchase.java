/*
 * Stand-in for the outside billing SDK: there is no billing service behind it. init reports
 * INIT_OK through onInitFinish; order reports UNPAID (a failure code) through onBillingFinish,
 * unless a test's own call to setPaid(true) makes it report PAID. Both answer at once, on the
 * calling thread.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * The billing entry point SDKPlugin calls: one shared instance, app info, init, order, and a text
 * for each status code.
 */
public class Purchase {
	/** Init finished. */
	public static final String INIT_OK = "1000000";
	/** Order paid; one of the codes IAPListener counts as a success. */
	public static final String PAID = "1030000";
	/** Order not paid; IAPListener reports it as FAIL. */
	public static final String UNPAID = "1039999";

	private static Purchase instance;
	private static boolean paid;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** Only tests call this: true makes order answer PAID. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	/** Answers PAID or UNPAID at once; the result map carries the pay code. */
	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap result = new HashMap();
		result.put("Paycode", payCode);
		listener.onBillingFinish(paid ? PAID : UNPAID, result);
	}

	/** The text for a status code; codes the stand-in does not use come back as they are. */
	public static String getReason(String code) {
		if (INIT_OK.equals(code)) {
			return "初始化成功";
		} else if (PAID.equals(code)) {
			return "订购成功";
		} else if (UNPAID.equals(code)) {
			return "未付费，订购失败";
		}
		return code;
	}
}
