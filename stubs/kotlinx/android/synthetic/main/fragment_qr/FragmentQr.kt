// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_qr, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_qr

import android.support.v4.app.Fragment
import android.widget.RelativeLayout
import com.soldatra.android.R

/**
 * Uncached, unlike the plugin's lookup.
 */
val Fragment.fragment_qr_container: RelativeLayout
    get() = view!!.findViewById<RelativeLayout>(R.id.fragment_qr_container)
