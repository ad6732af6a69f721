/*
 * Builds the app's two dialogs on the MyDialogStyle theme: a wait dialog that the caller shows and
 * dismisses itself, and a reason dialog that shows itself and checks the typed text before handing
 * it on. Each one inflates a layout, fills in its text and sets that view as the dialog content.
 */
package test.jimei.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import test.jimei.R;

public class DialogUtil {

    /**
     * 加载中的等待框，由调用方 show / dismiss
     */
    public static Dialog getWaitDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
        dialog.setContentView(view);
        // Only a touch outside is blocked from closing it; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface OnReasonListener {
        void onReason(String reason);
    }

    /**
     * 填写原因的弹框（dialog_simple2）：内容为空时提示 emptyTip，否则关闭并把内容交给 listener
     */
    public static void showReasonDialog(Context context, String title, final String emptyTip, final OnReasonListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple2, null);
        ((TextView) view.findViewById(R.id.tip_pls)).setText(title);
        final EditText etReason = view.findViewById(R.id.et_reason);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty. In that case the
                // toast appears and the dialog stays open.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(v.getContext(), emptyTip);
                    return;
                }
                // Only a non-empty reason closes the dialog and reaches the listener. The listener
                // is called without a null check, so it must not be null.
                dialog.dismiss();
                listener.onReason(reason);
            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and never calls the listener.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
