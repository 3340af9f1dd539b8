// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_post_review, which the compiler plugin cannot generate here: only the views the app uses.
package kotlinx.android.synthetic.main.fragment_post_review

import android.support.v4.app.Fragment
import android.widget.EditText
import com.soldatra.android.R
import io.techery.properratingbar.ProperRatingBar

/**
 * Searched on each read, where the plugin caches views.
 */
val Fragment.fragment_post_review_comment_box: EditText
    get() = view!!.findViewById<EditText>(R.id.fragment_post_review_comment_box)

val Fragment.fragment_post_review_rating: ProperRatingBar
    get() = view!!.findViewById<ProperRatingBar>(R.id.fragment_post_review_rating)
