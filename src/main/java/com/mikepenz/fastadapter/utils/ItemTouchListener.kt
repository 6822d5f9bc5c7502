/*
 * Passes every touch event on a row to FastAdapter's extensions until one consumes it. Unlike the
 * click listeners, it does not check whether the item is enabled.
 */
package com.mikepenz.fastadapter.utils

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.EventHook

class ItemTouchListener(val hook: EventHook<*>, val viewHolder: RecyclerView.ViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        @Suppress("UNCHECKED_CAST")
        val fastAdapter =
            viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                ?: return false

        val position = fastAdapter.getHolderAdapterPosition(viewHolder)
        if (position == RecyclerView.NO_POSITION) {
            return false
        }

        val item =
            viewHolder.itemView.getTag(R.id.fastadapter_item) as? IItem<*>
                ?: return false

        for (extension in fastAdapter.extensions) {
            //we consume the event if true is returned
            if (extension.onTouch(v, event, position, fastAdapter, item)) {
                return true
            }
        }
        // Returning false lets the view's own onTouchEvent handle the event, so click detection
        // still happens.
        return false
    }
}
