/*
 * Builds a themed loading or status dialog that shows the content text as HTML and an icon chosen
 * by type. Fields must be set before create(), which reads them once and returns a new, unshown
 * CustomDialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nortarix.base.R;

import com.bumptech.glide.Glide;

/**
 * LoadingDialogBuilder 通用加载动画创建
 */
public class LoadingDialogBuilder {

    public Context context = null;
    public View dialogView = null;
    public CustomDialog dialog = null;
    public String type = null;
    public TextView contentView = null;
    public String content = null;
    /**
     * True by default, so the back key cancels unless this is cleared; outside touches never
     * cancel.
     */
    public boolean cancelable = true;

    public DialogInterface.OnCancelListener cancelListener;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialog create() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        dialogView = inflater.inflate(R.layout.base_loading_dialog_layout, null);

        dialog = new CustomDialog(this.context, R.style.Base_LoadingDialog);

        contentView = dialogView.findViewById(R.id.content);
        if (!TextUtils.isEmpty(this.content)) {
            this.contentView.setText(Html.fromHtml(this.content));
        }

        dialog.setCanceledOnTouchOutside(false);
        // Applied only inside create(), so setOnCancelListener must be called before it.
        if (cancelListener != null) {
            dialog.setOnCancelListener(this.cancelListener);
        }

        dialog.setCancelable(cancelable);
        dialog.setContentView(dialogView);


        ImageView ivImage= dialogView.findViewById(R.id.iv_image);
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        // The cast requires iv_image to sit inside a LinearLayout.
        LinearLayout.LayoutParams Llp = (LinearLayout.LayoutParams) lp;

        // A null type hides the icon; any non-null type makes it visible at 22 dp, including one
        // not matched below.
        if(type==null) {
            ivImage.setVisibility(View.GONE);
        }else{
            ivImage.setVisibility(View.VISIBLE);
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Converts dp to pixels with rounding: at density 3.0, 22 × 3 + 0.5 = 66.5, truncated
            // to 66 pixels; the loading size of 50 dp gives 150.
            Llp.width=(int) (22 * dm.density + 0.5f);
            Llp.height=(int) (22 * dm.density + 0.5f);
            if("loading".equalsIgnoreCase(type)){
                resources = context.getResources();
                dm = resources.getDisplayMetrics();
                Llp.width=(int) (50 * dm.density + 0.5f);
                Llp.height=(int) (50 * dm.density + 0.5f);
                // "loading" enlarges the icon to 50 dp and plays the loading GIF through Glide
                // instead of a static image.
                Glide.with(context).asGif().load(R.mipmap.loading).into(ivImage);
            }else if("info".equalsIgnoreCase(type)){
                ivImage.setImageResource(R.mipmap.icon_prompt_small);
            }else if("error".equalsIgnoreCase(type)){
                ivImage.setImageResource(R.mipmap.icon_error_small);
            }else if("success".equalsIgnoreCase(type)){
                ivImage.setImageResource(R.mipmap.icon_success_small);
            }else if("warn".equalsIgnoreCase(type)){
                ivImage.setImageResource(R.mipmap.icon_warn_small);
            }
        }
        // The new width and height take effect only once the params are set back on the view.
        ivImage.setLayoutParams(Llp);

        return dialog;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelClicklistener) {
        this.cancelListener = cancelClicklistener;
    }



}
