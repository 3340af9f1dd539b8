/*
 * Shows a fixed list of reviews in a RecyclerView, one row per review inflated from the given
 * layout. Each bind loads the author's avatar thumbnail through one shared resizer, then fills the
 * display name, the formatted creation date and the comment text.
 */
package com.soldatra.android.common

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.RequestCreator
import com.soldatra.android.R
import com.soldatra.android.model.AppDateFormat
import com.soldatra.android.model.Review

class ReviewAdapter(private val reviews: List<Review>,
                    private val layoutRes: Int) : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): ReviewViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent,
        false)
    return ReviewViewHolder(view)
  }

  override fun onBindViewHolder(holder: ReviewViewHolder,
                                position: Int) {
    val review = reviews[position]
    // user!! throws when a review has no user, so every review in the list must carry one.
    holder.avatar.loadImageOrAvatar(review.user!!.avatar.thumbnail, true,
        imageResizer = AvatarResizer)
    holder.displayName.text = review.user!!.display_name
    // The shown date follows the pattern held in AppDateFormat.reviewDisplay.
    holder.date.text = review.created.format(AppDateFormat.reviewDisplay)
    holder.content.text = review.comment
    // Tags the row with its review so code holding only the view can get the review back.
    holder.itemView.tag = review
  }

  override fun getItemCount(): Int = reviews.size

  /**
   * A single shared resizer for all rows. It uses a plain 100 by 100 with no dipToPx() conversion,
   * unlike the order thumbnails.
   */
  private object AvatarResizer : (RequestCreator) -> RequestCreator {
    override fun invoke(builder: RequestCreator) = builder.resize(100, 100)
  }

  /**
   * Finds all four row views once when the holder is built, so each bind reuses them.
   */
  class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatar = itemView.findViewById<View>(R.id.item_tips_avatar) as ImageView
    val displayName = itemView
        .findViewById<View>(R.id.item_tips_display_name) as TextView
    val date = itemView
        .findViewById<View>(R.id.item_tips_date) as TextView
    val content = itemView
        .findViewById<View>(R.id.item_tips_content) as TextView
  }
}
