/*
 * Handles the update dialog's confirm button. With finishOnClick set, it only finishes the
 * activity. Otherwise it opens updateUrl through an ACTION_VIEW intent, leaving the link to
 * whatever activity the system resolves for it.
 */
package app.base.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.Utils

internal class UpdateClickListener(private val activity: BaseDialogActivity, private val finishOnClick: Boolean, private val updateUrl: String?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (finishOnClick) {
            activity.finish();
        } else {
            // Without a URL, per Utils.isEmpty, the click does nothing.
            if (!Utils.isEmpty(updateUrl)) {
                val uri = Uri.parse(updateUrl);
                val intent = Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        }
    }
}
