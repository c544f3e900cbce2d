/*
 * Shows confirm dialogs and one loading dialog per activity. Loading builders are kept in a static
 * map keyed by activity, so showLoading can reuse a dialog that is already showing and
 * dismissLoading can find and remove it; both methods lock on the class. Every exception is
 * swallowed, so a failure just leaves no dialog.
 */
package app.intent;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import app.ui.dialog.ConfirmDialogBuilder;
import app.ui.dialog.CustomDialog;
import app.ui.dialog.LoadingDialogBuilder;

import java.util.HashMap;

public class DialogUtils {
	public static HashMap<Activity, LoadingDialogBuilder> dialogs = new HashMap<Activity, LoadingDialogBuilder>();
	
	public static void showAlert(final Activity activity, final String title,
			final String msg, final CustomDialog.ConfirmCallback onYes,
			final CustomDialog.CancelCallback onNo) {
		try {

			if (activity == null || activity.isFinishing()) {
				return;
			}

			ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
			builder.content = msg;
			builder.title = title;
			builder.buttonMode = 0;
			builder.cancelable = true;
			builder.cancelText = "";
			builder.confirmText = "";

			if (onNo != null) {
				builder.setOnCancelListener(onNo);
			}

			if (onYes != null) {
				builder.setOnConfirmListener(onYes);
			}

			builder.create().show();
		} catch (Exception e) {
		}
	}


	public static synchronized void showLoading(final Activity activity,
			final String msg, boolean cancelable, final String type,
			DialogInterface.OnCancelListener onCancel) {
		try {

			if (activity == null || activity.isFinishing()) {
				return;
			}

			LoadingDialogBuilder builder = dialogs.get(activity);
			// On the reuse path only the text and the cancelable flag change; the existing dialog
			// keeps its original cancel listener and type.
			if (builder != null && builder.dialog != null
					&& builder.dialog.isShowing()) {
				builder.content = msg;
				if (!TextUtils.isEmpty(msg)) {
					builder.contentView.setText(Html.fromHtml(msg));
				}
			} else {
				builder = new LoadingDialogBuilder(activity);
				if (onCancel != null) {
					builder.setOnCancelListener(onCancel);
				}
				builder.type = type;
				builder.create();
				// Shows the dialog only when create() produced one that is not already visible.
				if (builder.dialog != null
						&& !builder.dialog.isShowing()) {
					builder.dialog.show();
				}
				builder.content = msg;
				if (!TextUtils.isEmpty(msg)) {
					builder.contentView.setText(Html.fromHtml(msg));
				}
				// The entry stays in the map until dismissLoading removes it.
				dialogs.put(activity, builder);
			}
			
			builder.cancelable = cancelable;
			if (builder.dialog != null) {
				builder.dialog.setCancelable(cancelable);
			}
			

			// Any type other than null or "loading" (in any case) dismisses itself after 2000 ms,
			// through a Handler bound to the calling thread's looper.
			if (type != null && !"loading".equalsIgnoreCase(type)) {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						dismissLoading(activity);
					}
				}, 2000);
			}

		} catch (Exception e) {
		}
	}
	
	public static synchronized void dismissLoading(Activity activity) {
		try {
			LoadingDialogBuilder builder = dialogs.get(activity);

			if (builder != null) {
				// The dialog of a finishing activity is not dismissed, but its entry is still
				// removed below.
				if (!activity.isFinishing() )
					builder.dialog.dismiss();
			}
			
			dialogs.remove(activity);

		} catch (Exception e) {
		}
	}
}
