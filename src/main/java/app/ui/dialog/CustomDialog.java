/*
 * Dialog subclass that passes a theme to Dialog and declares the cancel and confirm callbacks
 * ConfirmDialogBuilder calls from its buttons.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 取消回调
     */
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * 确认回调
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
