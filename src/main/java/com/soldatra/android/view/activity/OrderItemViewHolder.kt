/*
 * Holds the image, name, count and total views of one order row, looked up once when the holder is
 * created so that binding does no view searches.
 */
package com.soldatra.android.view.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldatra.android.R

class OrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.item_orders_image)
    val nameView: TextView = itemView.findViewById(R.id.item_orders_name)
    val countView: TextView = itemView.findViewById(R.id.item_orders_count)
    val totalView: TextView = itemView.findViewById(R.id.item_orders_item_total)
}
