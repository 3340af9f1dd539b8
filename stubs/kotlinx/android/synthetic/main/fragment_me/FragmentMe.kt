// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_me, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_me

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldatra.android.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Every read searches the fragment's view again, where the plugin caches each view it finds after
 * the first lookup.
 */
val Fragment.fragment_me_contact_us_row: RelativeLayout
    get() = view!!.findViewById<RelativeLayout>(R.id.fragment_me_contact_us_row)

val Fragment.fragment_me_contact_us_row_separator: View
    get() = view!!.findViewById<View>(R.id.fragment_me_contact_us_row_separator)

val Fragment.fragment_me_instabug_notice_row: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.fragment_me_instabug_notice_row)

val Fragment.fragment_me_visits_amount: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_me_visits_amount)

val Fragment.fragment_me_orders_amount: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_me_orders_amount)

val Fragment.fragment_me_reviews_amount: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_me_reviews_amount)

val Fragment.fragment_me_favorites_amount: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_me_favorites_amount)

val Fragment.fragment_me_header_background: ImageView
    get() = view!!.findViewById<ImageView>(R.id.fragment_me_header_background)

val Fragment.fragment_me_profile_image: CircleImageView
    get() = view!!.findViewById<CircleImageView>(R.id.fragment_me_profile_image)

val Fragment.fragment_me_username_label: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_me_username_label)

val Fragment.fragment_me_email_label: TextView
    get() = view!!.findViewById<TextView>(R.id.fragment_me_email_label)
