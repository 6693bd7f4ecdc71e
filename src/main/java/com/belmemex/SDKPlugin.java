/*
 * Holds the static state linking the purchase SDK to the game's pay points. init(Activity) passes
 * the game.json asset and a byte buffer to ZProgressChanger, parses what the buffer then holds
 * into a Game and hands it on to init(Activity, Game), which creates the listener and prepares the
 * shared Purchase instance. order needs init to have run: on the main thread it finds the pay
 * item, stores the callback in bc for IAPListener and calls Purchase.order, directly or after a
 * confirm dialog.
 */
package com.belmemex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belmemex.model.Game;
import com.belmemex.model.PayItem;
import com.belmemex.tool.DialogTool;
import com.belmemex.tool.JsonTool;
import com.belmemex.tool.ZProgressChanger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import mm.purchasesdk.Purchase;

public class SDKPlugin {
	public static boolean isShowDialog = true;
	public static BillingCallback bc;
	static Game game;
	private static Handler handler = new Handler(Looper.getMainLooper());
	
	static Purchase purchase;
	static IAPListener mListener;
	
	public static void init(Activity act){
		AssetManager am = act.getAssets();
		try {
			InputStream is = am.open("game.json");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ZProgressChanger pc = new ZProgressChanger(is, baos);
			pc.start();
			byte[] res = baos.toByteArray();
			pc.clear();
			if(res!=null){
				// The static game field is set only by the two-argument init this local is passed
				// to.
				Game game = JsonTool.getSingleModeFromJson(new String(res), Game.class);
				init(act, game);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void init(Activity act,Game game){
		SDKPlugin.game = game;
		IAPHandler iapHandler = new IAPHandler(act);
		mListener = new IAPListener(iapHandler);
		purchase = Purchase.getInstance();
		try
		{
			// Each call has its own try, so a failed setAppInfo still lets purchase.init run.
			purchase.setAppInfo(game.appId, game.appKey);
			System.out.println("init:"+game.appId);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		try
		{
			purchase.init(act, mListener);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

	public static void order(final Context context,String mmPayCode,final BillingCallback bc){
		final String mm = mmPayCode;
		// Posting to the main looper lets order be called from any thread while the Toast and
		// dialog are made on the UI thread.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Throws NullPointerException on the main thread if init has not set game yet.
				final PayItem pi = getItemFromList(mm, game.payItems);
				if(pi==null){
					Toast.makeText(context, "没有找到计费点:"+mm, Toast.LENGTH_SHORT).show();
				}else {
					// Shared by all orders, so the latest found item's callback gets any later
					// result.
					SDKPlugin.bc = bc;
					if(isShowDialog){
						DialogTool.makeDialog(context, "温馨提示", pi.getPayInfo(),
								new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,
											int which){
										try
										{
											System.out.println("order:"+mm);
											purchase.order(context, pi.mmPayCode,mListener);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}
								},new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}else {
						try
						{
							System.out.println("order:"+mm);
							purchase.order(context, pi.mmPayCode,mListener);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});
		
	}
	/**
	 * Null for a null code or list or no match, else the first match; each item code is cut at the
	 * argument's last index, e.g. for "AB7" every item's third character is compared with 7.
	 */
	static PayItem getItemFromList(String mmPayCode,ArrayList<PayItem> payItems){
		PayItem pi = null;
		if(mmPayCode==null){
		}else {
			// items are matched by the last character of the pay code
			String key = mmPayCode.substring(mmPayCode.length()-1, mmPayCode.length());
			if(payItems!=null){
				for(PayItem npi:payItems){
					String newKey = npi.mmPayCode.substring(mmPayCode.length()-1,mmPayCode.length());
					if(key.equals(newKey)){
						pi = npi;
						break;
					}
				}
			}
		}
		return pi;
	}
}
