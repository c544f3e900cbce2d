/*
 * Builds a confirmation dialog from public fields the caller sets before create(): title, content,
 * button texts, cancelable, buttonMode and the two callbacks. create() inflates a fresh layout,
 * sizes it to 90% of the screen width, fills non-empty texts as HTML and wires both buttons. It
 * returns a new, unshown CustomDialog each call. A button click runs its callback and then
 * dismisses the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nortarix.base.R;

/**
 * ConfirmDialogBuilder 通用顶部带标题按钮创建
 */
public class ConfirmDialogBuilder {

    public Context context = null;
    public View dialogView = null;
    public CustomDialog dialog = null;
    public String title = null;
    public String content = null;
    public String cancelText = null;
    public String confirmText = null;

    public TextView titleView = null;

    public TextView cancelButton;//取消按钮
    public TextView confirmButton = null;//确认按钮

    public boolean cancelable = false;

    public CustomDialog.CancelCallback cancelListener;
    public CustomDialog.ConfirmCallback confirmListener;

    public int buttonMode;
    public TextView contentView;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialog create() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the width is set on the inner container's LayoutParams
        // rather than the root's.
        dialogView = inflater.inflate(R.layout.base_alert_dialog_layout, null);

        //设置dialog宽度
        LinearLayout dialog_container = dialogView.findViewById(R.id.dialog_container);

        ViewGroup.LayoutParams lp = dialog_container.getLayoutParams();
        // The cast requires dialog_container's parent in the layout to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams Llp = (LinearLayout.LayoutParams) lp;

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        double moverScreen = 0.9;
        // Example: a 1080-pixel-wide screen gives 1080 × 0.9 = 972 pixels.
        Llp.width = (int) (mScreenWidth * moverScreen);
        dialog_container.setLayoutParams(Llp);
        dialog = new CustomDialog(this.context, R.style.Base_Dialog);

        titleView = dialogView.findViewById(R.id.tv_title);
        cancelButton = dialogView.findViewById(R.id.tv_cancel);
        confirmButton = dialogView.findViewById(R.id.tv_confirm);

        //垂直分割线
        View view1= dialogView.findViewById(R.id.view_verticle);
        contentView = dialogView.findViewById(R.id.tv_content);

        // Null or empty texts keep the layout's defaults; non-empty ones are parsed as HTML.
        if (!TextUtils.isEmpty(this.content))this.contentView.setText(Html.fromHtml(this.content));
        if (!TextUtils.isEmpty(this.title))
            this.titleView.setText(Html.fromHtml(this.title));
        if (!TextUtils.isEmpty(this.cancelText))
            this.cancelButton.setText(Html.fromHtml(this.cancelText));
        if (!TextUtils.isEmpty(this.confirmText))
            this.confirmButton.setText(Html.fromHtml(this.confirmText));

        // cancelable, false by default, governs both outside touches here and back-key
        // cancellation below.
        dialog.setCanceledOnTouchOutside(cancelable);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a callback set after create() is
                // still used; it runs before the dismiss.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // buttonMode 1 leaves only confirm, 2 leaves only cancel and 0 shows both; any other
        // non-zero value keeps both buttons but still hides the divider.
        if(buttonMode==1){
            cancelButton.setVisibility(View.GONE);
        }else if(buttonMode==2){
            confirmButton.setVisibility(View.GONE);
        }

        if(buttonMode!=0){
            view1.setVisibility(View.GONE);
        }

        dialog.setCancelable(cancelable);
        dialog.setContentView(dialogView);
        return dialog;
    }

    public void setOnCancelListener(CustomDialog.CancelCallback cancelClicklistener) {
        this.cancelListener = cancelClicklistener;
    }

    public void setOnConfirmListener(CustomDialog.ConfirmCallback confirmClicklistener) {
        this.confirmListener = confirmClicklistener;
    }


}
