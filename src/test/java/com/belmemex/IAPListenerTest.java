/*
 * Exercises IAPListener directly, with a handler over a Robolectric activity and a static
 * SDKPlugin.bc callback that stores the reported code in result. tearDown clears that static so
 * later tests see no stale callback.
 */
package com.belmemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * IAPListener's branches: which billing codes count as paid, and the query code for an owned item.
 */
@RunWith(RobolectricTestRunner.class)
public class IAPListenerTest {
	private IAPListener listener;
	private int result;

	@Before
	public void setUp() {
		listener = new IAPListener(new IAPHandler(Robolectric.buildActivity(Activity.class).setup().get()));
		SDKPlugin.bc = new BillingCallback() {
			@Override
			public void onBillingFinish(int arg) {
				result = arg;
			}
		};
	}

	@After
	public void tearDown() {
		SDKPlugin.bc = null;
	}

	@Test
	public void onlyTheThreeSuccessCodesReportSuccess() {
		HashMap map = new HashMap();
		map.put("OrderId", "1");
		for (String code : new String[] {"1030000", "1020000", "1090003"}) {
			// Reset each round, so a SUCCESS left over from the previous code cannot make the
			// assertion pass.
			result = 0;
			listener.onBillingFinish(code, map);
			assertEquals(code, BillingCallback.SUCCESS, result);
		}
		listener.onBillingFinish("1030001", map);
		assertEquals(BillingCallback.FAIL, result);
	}

	@Test
	public void queryCode1050000MeansOwned() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Query results are only printed, so System.out is captured here and restored in finally
		// even if a call throws.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			HashMap map = new HashMap();
			map.put("Paycode", "PAYCODE0000001");
			listener.onQueryFinish("1050000", map);
			// A code other than 1050000, with a null map, must still print a second line, which is
			// checked only by its prefix.
			listener.onQueryFinish("1050001", null);
		} finally {
			System.setOut(out);
		}
		// \R splits on any kind of line break.
		String[] lines = buf.toString("UTF-8").split("\\R");
		assertEquals("查询成功,该商品已购买,Paycode:PAYCODE0000001", lines[0]);
		assertTrue(lines[1].startsWith("查询结果："));
	}
}
