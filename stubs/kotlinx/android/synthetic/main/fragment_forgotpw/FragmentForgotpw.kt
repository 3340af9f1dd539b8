// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_forgotpw, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_forgotpw

import android.support.v4.app.Fragment
import android.widget.EditText
import com.soldatra.android.R

/**
 * Searched on every read; the plugin caches.
 */
val Fragment.fragment_forgotpw_email_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_forgotpw_email_field)
