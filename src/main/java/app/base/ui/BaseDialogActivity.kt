/*
 * Extends BaseActivity with one dialog slot, shared by the update prompt and the answer-list
 * sheet, plus an update check. Both dialog builders reuse the stored Dialog while it is showing,
 * build a new one otherwise, and store it back so that later clicks can dismiss it. checkForUpdate
 * returns early when no connected network is found. Otherwise it posts version details from a
 * ThreadPools task and, only for a forced update, shows the update dialog on the UI thread.
 * showAnswerListDialog binds the questions to an AnswerListPageView sheet whose item clicks scroll
 * the given ViewPager2.
 */
package app.base.ui

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.intent.DialogUtils
import app.intent.HttpUtils
import app.ui.dialog.CustomDialog
import app.util.ThreadPools
import cn.nortarix.base.bean.QuestionBean
import cn.nortarix.base.widget.loopm.AnswerListListener
import cn.nortarix.base.widget.loopm.AnswerListPageView
import cn.nortarix.zxjz.R
import app.util.Utils

abstract class BaseDialogActivity : BaseActivity() {

    public interface ConfirmListener {
        fun onConfirm();
    }

    /**
     * Shared by showUpdateDialog and showAnswerListDialog, so whichever ran last owns it. The
     * answer-list listeners read this field at click time, not at setup.
     */
    private var dialog: Dialog? = null;

    companion object {
        /**
         * Static so it can be called from Java on the class; it reads and writes the given
         * activity's private dialog slot.
         */
        @JvmStatic
        public fun showUpdateDialog(
            activity: BaseDialogActivity,
            finishOnClick: Boolean,
            title: String?,
            content: String?,
            confirm: String?,
            updateUrl: String?
        ) {
            var inflater: LayoutInflater = LayoutInflater.from(activity);
            var view: LinearLayout = inflater.inflate(R.layout.update_dialog, null) as LinearLayout;
            var dialog: Dialog? = activity.dialog
            // A new Dialog is built only when none is showing; a showing dialog is reused, takes
            // the new view and can no longer be cancelled.
            if (dialog == null || !dialog.isShowing()) {
                dialog = Dialog(activity, R.style.Dialog)
                val dialogWindow: Window? = dialog?.getWindow()
                val params: WindowManager.LayoutParams = WindowManager.LayoutParams()

                // Gravity is assigned twice, and only the later value, CENTER, takes effect; x 0
                // and y -1 are offsets from that position.
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.x = 0
                params.y = -1
                // 设置显示的位置
                params.gravity = Gravity.CENTER
                dialogWindow?.setAttributes(params)
                // Neither an outside touch nor the back key can close this dialog.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                dialog.setContentView(view, layoutParams)
                // Forces the window to full width and content height once the view is set.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (!dialog.isShowing())
                    dialog.show()
            } else {
                dialog.setCancelable(false)
                dialog.setContentView(view)
            }
            activity.dialog = dialog
            // Called whichever branch ran; on a dialog that is already showing it has no further
            // visible effect.
            dialog!!.show()

            // Empty or null strings, per Utils.isEmpty, leave the layout's default text.
            if (!Utils.isEmpty(title)) {
                view.findViewById<TextView>(R.id.tv_title).text = title
            }
            if (!Utils.isEmpty(content)) {
                view.findViewById<TextView>(R.id.tv_content).text = content
            }
            if (!Utils.isEmpty(confirm)) {
                view.findViewById<TextView>(R.id.tv_update).text = confirm
            }
            // The button either finishes the activity or opens updateUrl, depending on
            // finishOnClick.
            view.findViewById<TextView>(R.id.tv_update).setOnClickListener(
                UpdateClickListener(
                    activity, finishOnClick, updateUrl
                )
            );
        }

    }


    /**
     * Holds the list view from the latest showAnswerListDialog call; it stays null if the layout
     * has no answer_list view.
     */
    var answerListView: AnswerListPageView? = null;


    public open fun showAnswerListDialog(
        allReport: List<QuestionBean>?,
        viewPager2: ViewPager2,
        listener: ConfirmListener,
    ) {
        val inflater: LayoutInflater = LayoutInflater.from(this);
        val view: LinearLayout = inflater.inflate(R.layout.answer_list_dialog_content, null) as LinearLayout;

        answerListView = view.findViewById(R.id.answer_list);
        // An item click closes the dialog and scrolls viewPager2 to that position with animation,
        // so list positions must match the pager's pages.
        answerListView?.setDatas(allReport,object:
            AnswerListListener {
            override fun onItemClick(position: Int, bean: QuestionBean) {
                dialog!!.dismiss()
                viewPager2.setCurrentItem(position, true)
            }
        })
        if (answerListView != null) {
            val metrics = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(metrics)
            // The inner pager gets 70% of the screen height, truncated to an int; a 2000 px tall
            // display gives 1400.
            answerListView?.setViewPagerHeight(
                (metrics.heightPixels * 0.7).toInt()
            )
        }
        view.findViewById<ImageView>(R.id.iv_answer_list_turn_page)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog!!.dismiss()
                }
            });
        view.findViewById<TextView>(R.id.tv_answer_list_clear).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing asks for confirmation first. Only on confirm is the sheet dismissed and
                // listener.onConfirm called; cancel does nothing.
                DialogUtils.showAlert(
                    this@BaseDialogActivity, "清除记录", "确定清除记录吗？清除后不可恢复", object :
                        CustomDialog.ConfirmCallback {
                        override fun onConfirm() {
                            dialog!!.dismiss()
                            listener.onConfirm()
                        }
                    }, EmptyCancelCallback
                )
            }
        });

        var dialog: Dialog? = dialog;
        // Unlike showUpdateDialog, a dialog that is already showing is kept as it is, and the
        // newly inflated view is not attached to it.
        if (dialog == null || !dialog!!.isShowing()) {
            dialog = Dialog(this, R.style.Dialog)
            val dialogWindow: Window? = dialog?.getWindow()
            var params: WindowManager.LayoutParams = WindowManager.LayoutParams()

            params.gravity = Gravity.CENTER_HORIZONTAL
            params.x = 0
            params.y = -1
            // 设置显示的位置
            params.gravity = Gravity.BOTTOM
            dialogWindow?.setAttributes(params)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(true)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            dialog.setContentView(view, layoutParams)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (!dialog.isShowing())
                dialog.show()
        }
        this.dialog = dialog
        this.dialog!!.show()
    }

    public open fun checkForUpdate() {
        // Stays false when the service is missing, no active network exists or the network is not
        // CONNECTED, and any exception also counts as offline. When offline, the method returns
        // without sending a request.
        var isConnected: Boolean = false;
        try {
            val connectivityManager: ConnectivityManager? = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?;
            if (connectivityManager != null) {
                val activeInfo: NetworkInfo? = connectivityManager.getActiveNetworkInfo();
                if (activeInfo != null && activeInfo.isConnected() && activeInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isConnected = true;
                }
            }
        } catch (e: Exception) {
            isConnected = false;
        }
        if (!isConnected) {
            return;
        }

        // The package lookup and the request run on a pool thread; versionCode stays 0 if the
        // package info lookup fails.
        ThreadPools.execute(Runnable {
            val channel = Utils.getMetaData(this@BaseDialogActivity, "UMENG_CHANNEL");
            var versionCode = 0
            try {
                versionCode = this@BaseDialogActivity.packageManager
                    .getPackageInfo(this@BaseDialogActivity.packageName, 0).versionCode
            } catch (e: Exception) {
            }
            // All values are sent as strings, so the version code is turned into text: 57 becomes
            // "57".
            val is_update_params: Array<Pair<String,String>> = arrayOf(
                Pair("channel", channel)
                ,Pair("platform", "android")
                , Pair("code", "" + versionCode)
                , Pair("name", Utils.getVersionName(this@BaseDialogActivity))
            );
            HttpUtils.post("https://api.update.example/api/version/check", Utils.paramsOf(is_update_params), object : HttpUtils.ResultCallback {
                // Only a forced update has an effect. The dialog is shown on the UI thread with
                // finishOnClick false, so its button opens updateUrl, and the empty confirm string
                // keeps the layout's button text. The code and all other results are ignored.
                override   fun onResult(code:Int, forceUpdate:Boolean,  updateUrl:String?,  title:String?,  content:String?) {
                    if (forceUpdate) {
                        runOnUiThread(Runnable {
                            showUpdateDialog(
                                this@BaseDialogActivity,
                                false,
                                title,
                                content,
                                "",
                                updateUrl
                            )
                        })
                    }
                }
            })
        })
    }
}
