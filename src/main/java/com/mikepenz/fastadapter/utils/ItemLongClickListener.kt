/*
 * Offers a long click on a row only to FastAdapter's extensions, under the same tag, position and
 * enabled checks as a plain click. It returns true, which consumes the event, only when an
 * extension claims it. No item or adapter long-click listener is called here.
 */
package com.mikepenz.fastadapter.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.EventHook

class ItemLongClickListener(val hook: EventHook<*>, val viewHolder: RecyclerView.ViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val fastAdapter =
            viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                ?: return false

        val position = fastAdapter.getHolderAdapterPosition(viewHolder)
        if (position == RecyclerView.NO_POSITION) {
            return false
        }

        val item = viewHolder.itemView.getTag(R.id.fastadapter_item) as? IItem<*>
            ?: return false

        if (!item.isEnabled) {
            return false
        }
        // The sub-adapter is only checked to be present and is not passed to the extensions.
        if (fastAdapter.getAdapter(position) != null) {
            for (extension in fastAdapter.extensions) {
                //we consume the event if true is returned
                if (extension.onLongClick(v, position, fastAdapter, item)) {
                    return true
                }
            }
        }
        return false
    }
}
