// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_packages_group, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_packages_group

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.soldatra.android.R

/**
 * Both searched on each read; the plugin caches them.
 */
val Fragment.fragment_packages_group_recyclerview: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.fragment_packages_group_recyclerview)

val Fragment.fragment_packages_group_subcategory_list: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.fragment_packages_group_subcategory_list)
