/*
 * Shows checklist items as rows with a title and a checkbox, fading and striking through the items
 * marked completed. ChecklistDiffCallback diffs each list submitted to the ListAdapter, and
 * ChecklistViewHolder.bind fills each row. Every checkbox change goes to the onItemToggle lambda
 * given to the constructor, which decides what a toggle means.
 */
package fr.alrorel.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.alrorel.android.R
import fr.alrorel.android.network.models.ChecklistItem

class ChecklistAdapter(
    private val onItemToggle: (ChecklistItem) -> Unit
) : ListAdapter<ChecklistItem, ChecklistAdapter.ChecklistViewHolder>(ChecklistDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_checklist, parent, false)
        return ChecklistViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChecklistViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ChecklistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox_item)
        private val titleText: TextView = itemView.findViewById(R.id.text_item_title)

        /**
         * The new listener is attached last, after isChecked has been set, so binding never fires
         * it. It ignores the new checked value and passes the item as it was captured at bind
         * time.
         */
        fun bind(item: ChecklistItem) {
            titleText.text = item.title
            // Detach the listener of a recycled item before updating the state
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = item.isCompleted
            
            // Style differently when completed
            if (item.isCompleted) {
                titleText.alpha = 0.6f
                // Using or to set the strike-through bit, and and with inv to clear it, changes
                // only that bit and keeps any other paint flags on the recycled view.
                titleText.paintFlags = titleText.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                titleText.alpha = 1.0f
                titleText.paintFlags = titleText.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            
            checkbox.setOnCheckedChangeListener { _, _ ->
                onItemToggle(item)
            }
        }
    }

    private class ChecklistDiffCallback : DiffUtil.ItemCallback<ChecklistItem>() {
        /**
         * Two rows are the same entry when their ids match, so DiffUtil can show a move or change
         * instead of a removal and an insert. Contents are compared with ==, which is equals, so
         * any differing field makes the row rebind.
         */
        override fun areItemsTheSame(oldItem: ChecklistItem, newItem: ChecklistItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ChecklistItem, newItem: ChecklistItem): Boolean {
            return oldItem == newItem
        }
    }
}
