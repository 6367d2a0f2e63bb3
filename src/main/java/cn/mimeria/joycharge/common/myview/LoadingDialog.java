/*
 * A dialog themed by WaitingDialogStyle whose content is the waiting_dialog layout; the annotated
 * fields name its progress bar, loading text and container views by id.
 */
package cn.mimeria.joycharge.common.myview;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimeria.joycharge.R;

public class LoadingDialog extends Dialog {
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.loading)
	TextView loading;
    @BindView(R.id.loadingLl)
    LinearLayout loadingLl;

    public LoadingDialog(Context context) {
		super(context, R.style.WaitingDialogStyle);
		setContentView(R.layout.waiting_dialog);
	}
}
