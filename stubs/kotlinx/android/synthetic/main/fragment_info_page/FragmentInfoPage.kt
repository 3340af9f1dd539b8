// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_info_page, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_info_page

import android.support.v4.app.Fragment
import android.webkit.WebView
import android.widget.TextView
import com.soldatra.android.R

/**
 * Each read searches anew; the plugin caches found views.
 */
val Fragment.fragment_info_page_title: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_info_page_title)

val Fragment.fragment_info_page_content: WebView
    get() = view!!.findViewById<WebView>(R.id.fragment_info_page_content)
