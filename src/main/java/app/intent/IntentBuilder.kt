/*
 * Builds an Intent step by step and can launch it from the stored context. Extras from the
 * putExtra overloads collect in a separate holder Intent and are copied into the result only when
 * build runs, together with the target class and flags. start calls build and then startActivity,
 * printing any exception instead of rethrowing it. Instances come only from create, since the
 * constructor is private.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * 链式调用创建Intent
 */
class IntentBuilder private constructor(val context: Context) {
    private var intent: Intent? = null
    private var targetClass: Class<*>? = null

    fun setTargetClass(targetClass: Class<*>?) {
        this.targetClass = targetClass
    }

    private var extras = Intent()
    private var flags = 0

    fun start() {
        val activityIntent = build()
        try {
            context.startActivity(activityIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun putExtra(name: String, value: Int): IntentBuilder {
        extras.putExtra(name, value)
        return this
    }

    fun putExtra(name: String, value: String): IntentBuilder {
        extras.putExtra(name, value)
        return this
    }

    fun build(): Intent {
        // The Intent is created lazily and then reused, so repeated build calls return the same
        // object with extras and flags applied again.
        if (intent == null) {
            intent = Intent()
        }
        if (targetClass != null) {
            intent!!.setClass(context, targetClass!!)
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; the flag is
        // OR-ed into the builder's own flags, so it stays for later builds.
        if (context !is Activity) {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent!!.addFlags(flags)
        intent!!.putExtras(extras)
        return intent!!
    }

    companion object {
        @JvmField
        val INSTANCE: IntentBuilder? = null

        @JvmField
        val instances: MutableMap<Int, WeakReference<Any>> = LinkedHashMap()

        @JvmStatic
        fun create(context: Context): IntentBuilder {
            return IntentBuilder(context)
        }
    }
}
