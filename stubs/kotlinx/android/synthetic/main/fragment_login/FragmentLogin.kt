// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_login, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_login

import android.support.v4.app.Fragment
import android.widget.EditText
import com.soldatra.android.R

/**
 * Searched on every read, unlike the plugin's cache.
 */
val Fragment.fragment_login_email_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_login_email_field)

val Fragment.fragment_login_password_field: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_login_password_field)
