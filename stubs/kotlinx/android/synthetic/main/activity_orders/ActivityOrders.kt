// Stand-in for the kotlin-android-extensions synthetic views of layout activity_orders, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.activity_orders

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R

/**
 * Each read calls findViewById again; the plugin caches found views.
 */
val Activity.activity_orders_cart_total: TextView
    get() = findViewById<TextView>(R.id.activity_orders_cart_total)

val Activity.activity_orders_cart_total_converted: TextView
    get() = findViewById<TextView>(R.id.activity_orders_cart_total_converted)

val Activity.activity_orders_back: ImageView
    get() = findViewById<ImageView>(R.id.activity_orders_back)

val Activity.activity_orders_payment: TextView
    get() = findViewById<TextView>(R.id.activity_orders_payment)

val Activity.activity_orders_recyclerview: RecyclerView
    get() = findViewById<RecyclerView>(R.id.activity_orders_recyclerview)
