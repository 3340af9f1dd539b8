// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_base_web, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_base_web

import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.soldatra.android.R

/**
 * Searches the view tree on every read, where the plugin caches found views.
 */
val Fragment.fragment_base_web_webview: WebView
    get() = view!!.findViewById<WebView>(R.id.fragment_base_web_webview)

val Fragment.fragment_settings_progress_bar: ProgressBar
    get() = view!!.findViewById<ProgressBar>(R.id.fragment_settings_progress_bar)

val Fragment.fragment_base_back_arrow: View
    get() = view!!.findViewById<View>(R.id.fragment_base_back_arrow)

val Fragment.fragment_base_back_container: View
    get() = view!!.findViewById<View>(R.id.fragment_base_back_container)
