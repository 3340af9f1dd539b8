/*
 * Adds bottomSpacing pixels below only the last adapter item of a RecyclerView, leaving every
 * other item's offsets untouched.
 */
package com.soldatra.android.view.fragment

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class LastItemSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, only position 4 gets the spacing.
        if (position == state.itemCount - 1) {
            outRect.bottom = this.bottomSpacing
            outRect.top = 0
        }
    }
}
