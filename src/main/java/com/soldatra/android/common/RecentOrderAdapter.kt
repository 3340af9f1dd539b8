/*
 * Shows a fixed list of recent order items in a RecyclerView, inflating every row from the layout
 * resource given at construction. onCreateViewHolder inflates a row and looks up its five views
 * once in the holder, and onBindViewHolder fills those views from the item at that position.
 */
package com.soldatra.android.common

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.model.RecentOrderItem

class RecentOrderAdapter(private val items: List<RecentOrderItem>,
                         private val layoutRes: Int) :
    RecyclerView.Adapter<RecentOrderAdapter.RecentOrderViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): RecentOrderViewHolder {
    // Passing parent gives the row its layout params, and attachToRoot is false because
    // RecyclerView adds the row itself.
    val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent,
        false)
    return RecentOrderViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecentOrderViewHolder,
                                position: Int) {
    // position always lies in 0 until items.size, the count getItemCount reports.
    val item = items[position]
    // The thumbnail is resized to 48 by 48, converted with dipToPx().
    holder.thumbnail.loadImageOrAvatar(item.image.thumbnail, true, imageResizer = { builder ->
      builder.resize(48.dipToPx(), 48.dipToPx())
    })
    holder.name.text = item.src_name
    holder.description.text = item.src_description
    // The first $ is literal, so a price of 12.5 shows as $12.5.
    holder.price.text = "$${item.price}"
    // A count of 3 shows as X 3.
    holder.quantity.text = "X ${item.count}"
    // Tags the row with its item so code holding only the view can get the item back.
    holder.itemView.tag = item
  }

  override fun getItemCount(): Int = items.size

  class RecentOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(
      itemView) {
    val thumbnail = itemView.findViewById<View>(
        R.id.item_recent_order_image) as ImageView
    val name = itemView.findViewById<View>(R.id.item_recent_order_name) as TextView
    val description = itemView
        .findViewById<View>(R.id.item_recent_order_description) as TextView
    val price = itemView.findViewById<View>(R.id.item_recent_order_price) as TextView
    val quantity = itemView
        .findViewById<View>(R.id.item_recent_order_quantity) as TextView
  }
}
