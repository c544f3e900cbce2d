/*
 * A confirm listener type for BaseDialogActivity dialogs.
 */
package app.question.ui

import app.base.ui.BaseDialogActivity

class PlaceholderCallback : BaseDialogActivity.ConfirmListener {
    override fun onConfirm() {
        TODO("Not yet implemented")
    }

}
