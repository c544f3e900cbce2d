// Stand-in for the support library's activity under its shrunk name (d.b.a.h): it hands on to
// androidx's AppCompatActivity, served on Maven Central, and to its ActionBar.
package d.b.a

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

abstract class h_2 : AppCompatActivity() {

    /** getSupportActionBar() */
    fun e(): Bar? = supportActionBar?.let { Bar(it) }

    class Bar(private val bar: ActionBar) {
        /** setDisplayHomeAsUpEnabled */
        fun d(show: Boolean) = bar.setDisplayHomeAsUpEnabled(show)

        /** setTitle */
        fun a(title: CharSequence?) = bar.setTitle(title)
    }
}
