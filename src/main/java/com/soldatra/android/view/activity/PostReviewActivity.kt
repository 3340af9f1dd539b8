/*
 * Finds the PostReviewFragment placed in the layout and keeps a reference to it; the activity
 * loads nothing itself.
 */
package com.soldatra.android.view.activity

import android.os.Bundle
import com.soldatra.android.R
import com.soldatra.android.view.fragment.PostReviewFragment

class PostReviewActivity : BaseActivity(R.layout.activity_post_review) {

    private var reviewFragment: PostReviewFragment? = null

    override fun setupViews(savedInstanceState: Bundle?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.activity_post_review_fragment)
        // The safe cast leaves the reference null if the fragment is missing or is of another
        // type.
        reviewFragment = fragment as? PostReviewFragment
    }

    override fun loadData(savedInstanceState: Bundle?) {}
}
