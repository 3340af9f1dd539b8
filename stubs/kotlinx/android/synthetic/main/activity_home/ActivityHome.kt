// Stand-in for the kotlin-android-extensions synthetic views of layout activity_home, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import com.roughike.bottombar.BottomBar
import com.soldatra.android.R

/**
 * Uncached, unlike the plugin's lookups.
 */
val Activity.bottom_bar: BottomBar
    get() = findViewById<BottomBar>(R.id.bottom_bar)
