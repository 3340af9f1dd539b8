/*
 * Shows a fixed list of order items with the layout it is given. Each row gets a 48dp thumbnail,
 * the item name, a line total in dollars and a count prefixed with "x".
 */
package com.soldatra.android.view.activity

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.soldatra.android.common.dipToPx
import com.soldatra.android.common.loadImage
import com.soldatra.android.model.OrderItem
import java.util.Locale

class OrderItemsAdapter(private val items: List<OrderItem>, private val layoutId: Int) : RecyclerView.Adapter<OrderItemViewHolder>() {

    override fun getItemCount(): Int = this.items.count()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        return LayoutInflater.from(parent.context).inflate(this.layoutId, parent, false).let { OrderItemViewHolder(it) }
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        val orderItem = items[position]
        holder.imageView.loadImage(orderItem.menuItem.image.thumbnail) { it.resize(48.dipToPx(), 48.dipToPx()) }
        holder.nameView.text = orderItem.menuItem.src_name
        // The price becomes a Float and is multiplied by the count, then formatted to two decimals
        // with a US locale. For example, a price of 4.5 and a count of 3 give "$13.50".
        holder.totalView.text = "$" + String.format(Locale.US, "%.2f", (orderItem.menuItem.price.toFloat() * orderItem.count))
        holder.countView.text = "x" + orderItem.count.toString()
    }
}
