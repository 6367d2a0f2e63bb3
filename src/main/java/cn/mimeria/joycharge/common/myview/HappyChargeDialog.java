/*
 * Wraps a support AlertDialog.Builder so every message is drawn in gray and the buttons get app
 * colors. The setters pass through and return the wrapper for chaining. create builds the dialog
 * and adds an OnShowListener that recolors the buttons.
 */
package cn.mimeria.joycharge.common.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;

public class HappyChargeDialog {

	public static class Builder {
		private AlertDialog.Builder mBuilder;

		public Builder(Activity activity) {
			mBuilder = new AlertDialog.Builder(activity);
		}

		public Builder setMessage(String message) {
			// The span covers the whole string, from 0 to its length; exclusive ends leave text
			// inserted at either edge uncolored.
			SpannableString messageSpan = new SpannableString(message);
			messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, message.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mBuilder.setMessage(messageSpan);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
			mBuilder.setPositiveButton(text, onClickListener);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
			mBuilder.setNegativeButton(text, onClickListener);
			return this;
		}

		/**
		 * Passed straight through; with false, neither the back key nor a touch outside cancels
		 * the dialog.
		 */
		public Builder setCancelable(boolean cancelable) {
			mBuilder.setCancelable(cancelable);
			return this;
		}

		public AlertDialog create() {
			AlertDialog alertDialog = mBuilder.create();
			// AlertDialog builds its buttons only when shown, so getButton is called from onShow
			// and not here; colors come from the app resources via HappyCharge.getInstance().
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialogInterface) {
					Button positiveButton = ((AlertDialog) dialogInterface)
							.getButton(Dialog.BUTTON_POSITIVE);
					positiveButton
							.setTextColor(HappyCharge.getInstance().getResources().getColor(R.color.green));
					Button negativeButton = ((AlertDialog) dialogInterface)
							.getButton(Dialog.BUTTON_NEGATIVE);
					positiveButton.setTextColor(HappyCharge.getInstance().getResources()
							.getColor(R.color.text_color));
					negativeButton.setTextColor(HappyCharge.getInstance().getResources()
							.getColor(R.color.text_color));
				}
			});
			return alertDialog;
		}
	}
}
