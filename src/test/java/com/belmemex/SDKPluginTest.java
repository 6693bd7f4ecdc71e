/*
 * Drives SDKPlugin end to end under Robolectric, using the bundled game.json and the Purchase
 * class, whose paid flag decides the outcome. setUp inits the plugin and idles the main looper, so
 * posted toasts and dialogs exist before any check. tearDown resets the static paid flag and
 * isShowDialog, which some tests change.
 */
package com.belmemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mm.purchasesdk.Purchase;

/**
 * The plugin under Robolectric: init from the game.json asset, then orders through the
 * confirm dialog, directly, and with an unknown pay code.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKPluginTest {
	private Activity act;
	/**
	 * An Integer, so null shows the callback was never called, which a code of 0 could not show.
	 */
	private Integer result;
	private BillingCallback bc = new BillingCallback() {
		@Override
		public void onBillingFinish(int arg) {
			result = arg;
		}
	};

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		SDKPlugin.init(act);
		idle();
	}

	@After
	public void tearDown() {
		Purchase.setPaid(false);
		SDKPlugin.isShowDialog = true;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initReadsGameJsonAndShowsInitText() {
		assertEquals(7, SDKPlugin.game.payItems.size());
		// Items keep their order from the file, so index 4 holds the fifth pay code.
		assertEquals("PAYCODE0000005", SDKPlugin.game.payItems.get(4).mmPayCode);
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmedOrderReportsFailWhenUnpaid() {
		SDKPlugin.order(act, "PAYCODE0000002", bc);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(SDKPlugin.game.payItems.get(1).getPayInfo(), shadowOf(dialog).getMessage());
		assertEquals("确认", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// Confirming runs the order; with the paid flag not set, the callback reports FAIL.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Integer.valueOf(BillingCallback.FAIL), result);
	}

	@Test
	public void orderWithoutDialogReportsSuccessWhenPaid() {
		Purchase.setPaid(true);
		// With the dialog off, the order runs at once, so no click is needed.
		SDKPlugin.isShowDialog = false;
		SDKPlugin.order(act, "PAYCODE0000007", bc);
		idle();
		assertEquals(Integer.valueOf(BillingCallback.SUCCESS), result);
	}

	@Test
	public void unknownPayCodeShowsToastAndNoResult() {
		// A pay code that is not among the items gets only a toast, and the callback is never
		// called.
		SDKPlugin.order(act, "PAYCODE0000009", bc);
		idle();
		assertEquals("没有找到计费点:PAYCODE0000009", ShadowToast.getTextOfLatestToast());
		assertNull(result);
	}
}
