/*
 * Receives purchase SDK callbacks and turns each status code into a result line printed to
 * standard output. A billing result is also reported, as SUCCESS or FAIL, to whichever callback
 * SDKPlugin.order last stored in the static SDKPlugin.bc, and the detail map only adds to the
 * printed text. Init results go to the IAPHandler passed to the constructor, so it must not be
 * null.
 */
package com.belmemex;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener
{
	private final String TAG = "IAPListener";

	private IAPHandler iapHandler;

	public IAPListener(IAPHandler iapHandler)
	{
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply()
	{
	}

	@Override
	public void onAfterDownload()
	{
	}

	@Override
	public void onBeforeApply()
	{
	}

	@Override
	public void onBeforeDownload()
	{
	}

	@Override
	public void onBillingFinish(String code, HashMap arg1)
	{
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Success is any of three listed codes, compared ignoring case; a null code falls to the
		// failure branch, whose text comes from Purchase.getReason.
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code))
		{
			// Each detail is appended only when present and not blank; a value that is not a
			// String would throw ClassCastException from the cast.
			if (arg1 != null)
			{

				Object obj = arg1.get("LeftDay");
				String strleftday = obj == null ? null : (String) obj;
				if (strleftday != null && strleftday.trim().length() != 0)
				{
					result += ",剩余时间 ： " + strleftday;
				}

				Object orderId = arg1.get("OrderId");
				String strorderId = orderId == null ? null : (String) orderId;
				if (strorderId != null && strorderId.trim().length() != 0)
				{
					result += ",OrderID ： " + strorderId;
				}
				
				Object paycode = arg1.get("Paycode");
				String strpaycode1 =paycode==null?null:(String)paycode;
				if(strpaycode1 != null && strpaycode1.trim().length() != 0){
					result += ",Paycode:" + strpaycode1;
				}
				Object tradeID = arg1.get("TradeID");
				String strtradeID =tradeID==null?null:(String)tradeID;
				if(strtradeID != null && strtradeID.trim().length() != 0){
					result += ",tradeID:" + strtradeID;
				}
				Object ordertype = arg1.get("OrderType");
				String ordertype1 = ordertype==null?null:(String) ordertype;
				if(ordertype1 != null && ordertype1.trim().length() != 0){
					result += ",ORDERTYPE:" + ordertype1;
				}
			}
			// bc is not cleared after reporting, so if no newer order replaces it, a later billing
			// result reaches the same callback again.
			if(SDKPlugin.bc!=null){
				SDKPlugin.bc.onBillingFinish(BillingCallback.SUCCESS);
			}
		}
		else
		{
			if(SDKPlugin.bc!=null){
				SDKPlugin.bc.onBillingFinish(BillingCallback.FAIL);
			}
			result = "订购结果：" + Purchase.getReason(code);
		}

		System.out.println(result);
		
	}

	@Override
	public void onInitFinish(String code)
	{
		Log.d(TAG, "Init finish, status code = " + code);
		// Unlike billing and query, init results do reach the handler, as message INIT_FINISH
		// carrying the reason text.
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(String code, HashMap arg1)
	{
		Log.d(TAG, "license finish, status code = " + code);

		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";

		// Only exactly 1050000 counts as already bought; code must not be null, and that branch
		// reads arg1 with no null check, so it needs a map.
		if (code.compareTo("1050000") != 0)
		{
			result = "查询结果：" + Purchase.getReason(code);
		}
		else
		{
			// Fewer details than for billing: only LeftDay, OrderId and Paycode are appended,
			// under the same present-and-not-blank rule.
			Object obj = arg1.get("LeftDay");
			String strleftday = obj == null ? null : (String) obj;
			if (strleftday != null && strleftday.trim().length() != 0)
			{
				result += ",剩余时间 ： " + strleftday;
			}

			Object orderId = arg1.get("OrderId");
			String strorderId = orderId == null ? null : (String) orderId;
			if (strorderId != null && strorderId.trim().length() != 0)
			{
				result += ",OrderID ： " + strorderId;
			}

			Object paycode = arg1.get("Paycode");
			String strpaycode1 = paycode == null ? null : (String) paycode;
			if (strpaycode1 != null && strpaycode1.trim().length() != 0)
			{
				result += ",Paycode:" + strpaycode1;
			}
		}
		System.out.println(result);
		
	}

	@Override
	public void onUnsubscribeFinish(String code)
	{
		String result = "退订结果：" + Purchase.getReason(code);

		System.out.println(result);
	}
}
