/*
 * Stateless cancel callback whose onCancel ignores the event.
 */
package app.base.ui

import app.ui.dialog.CustomDialog

internal object EmptyCancelCallback : CustomDialog.CancelCallback {

    override fun onCancel() {
    }
}
