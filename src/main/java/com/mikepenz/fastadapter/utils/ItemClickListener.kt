/*
 * Routes a click on a RecyclerView row through FastAdapter's handlers in a fixed order, stopping
 * at the first one that returns true. The adapter and the item are read from tags on the holder's
 * itemView. The click is dropped if either tag is missing or has the wrong type, if the holder has
 * no adapter position, or if the item is disabled.
 */
package com.mikepenz.fastadapter.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IClickable
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.EventHook

class ItemClickListener(val hook: EventHook<*>, val viewHolder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        @Suppress("UNCHECKED_CAST")
        val fastAdapter =
            viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                ?: return

        // NO_POSITION comes back while the holder is being removed or before layout gives it a
        // position.
        val position = fastAdapter.getHolderAdapterPosition(viewHolder)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val item = viewHolder.itemView.getTag(R.id.fastadapter_item) as? IItem<*>
            ?: return

        if (!item.isEnabled) {
            return
        }
        // When no sub-adapter owns the position, nothing runs at all, including the adapter-wide
        // listener.
        fastAdapter.getAdapter(position)?.let { adapter ->
            @Suppress("UNCHECKED_CAST")
            val clickable = item as? IClickable<IItem<*>>

            // the item may consume the click before anything else sees it
            clickable?.onPreItemClickListener?.let { handler ->
                if (handler.invoke(v, adapter, item, position)) {
                    return
                }
            }

            // let the adapter extensions handle the click
            for (extension in fastAdapter.extensions) {
                //we consume the event if true is returned
                if (extension.onClick(v, position, fastAdapter, item)) {
                    return
                }
            }

            // the item's own click listener
            clickable?.onItemClickListener?.let { handler ->
                if (handler.invoke(v, adapter, item, position)) {
                    return
                }
            }

            // finally the adapter-wide click listener
            fastAdapter.onClickListener?.invoke(v, adapter, item, position)
        }
    }
}
