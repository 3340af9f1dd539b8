// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_business_hours, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_business_hours

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.soldatra.android.R

/**
 * Uncached, unlike the plugin's synthetic views.
 */
val Fragment.fragment_recyclerview_view: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.fragment_recyclerview_view)
