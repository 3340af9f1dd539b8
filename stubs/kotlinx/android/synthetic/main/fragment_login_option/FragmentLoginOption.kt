// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_login_option, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_login_option

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.soldatra.android.R

/**
 * Every read calls findViewById again, where the plugin keeps found views cached.
 */
val Fragment.btn_wechat_login: TextView
    get() = view!!.findViewById<TextView>(R.id.btn_wechat_login)

val Fragment.btn_wechat_text: View
    get() = view!!.findViewById<View>(R.id.btn_wechat_text)

val Fragment.text_terms_of_use: TextView
    get() = view!!.findViewById<TextView>(R.id.text_terms_of_use)

val Fragment.text_privacy_policy: TextView
    get() = view!!.findViewById<TextView>(R.id.text_privacy_policy)

val Fragment.text_and: TextView
    get() = view!!.findViewById<TextView>(R.id.text_and)

val Fragment.text_by_continuing: TextView
    get() = view!!.findViewById<TextView>(R.id.text_by_continuing)
