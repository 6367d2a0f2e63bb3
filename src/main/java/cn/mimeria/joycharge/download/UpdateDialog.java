/*
 * Shows a message and two buttons from an inflated layout, all built in the constructor so
 * setContent can be called right after. The confirm button reports 1 and dismisses the dialog, and
 * the cancel button reports 0 and cancels it. The callback runs before the dialog closes. The type
 * picks the confirm label: 0 for update, 1 for settings.
 */
package cn.mimeria.joycharge.download;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.mimeria.joycharge.R;

public class UpdateDialog extends Dialog {
    private TextView sureBtn;
    private TextView cancleBtn;
    private TextView content;
    private int type; //0：更新  1：设置
    Callback callback;

    public UpdateDialog(@NonNull Context context, int type, Callback callback) {
        super(context, R.style.UpdateDialog);
        this.callback = callback;
        this.type = type;
        this.setUpdateDialog();
    }

    private void setUpdateDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weight_dialog_update, null);

        sureBtn = view.findViewById(R.id.dialog_sure);
        cancleBtn = view.findViewById(R.id.dialog_cancel);
        content = view.findViewById(R.id.dialog_title);

        // Any other type keeps whatever label the layout defines.
        if (type == 0) {
            sureBtn.setText("更新");
        } else if (type == 1) {
            sureBtn.setText("设置");
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, so it still sees the dialog open.
                callback.callback(1);
                UpdateDialog.this.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callback(0);
                UpdateDialog.this.cancel();
            }
        });
        super.setContentView(view);
    }

    public UpdateDialog setContent(String contentText) {
        // Works right after construction because setUpdateDialog has already bound content.
        content.setText(contentText);
        return this;
    }
}
