package com.belmemex.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the purchase confirm dialog SDKPlugin.order shows.
 */
public class DialogTool {
	/**
	 * A dialog whose positive button 确认 runs ok and whose negative button 取消 runs cancel; the
	 * caller shows it.
	 */
	public static AlertDialog makeDialog(Context context, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// This only builds the dialog. Either button runs its listener and then closes the dialog;
		// a null listener just closes it.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确认", ok).setNegativeButton("取消", cancel).create();
	}
}
