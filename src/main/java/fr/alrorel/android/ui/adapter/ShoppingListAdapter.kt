/*
 * Shows shopping entries as rows, each with its text and a food emoji picked at random.
 * ShoppingDiffCallback diffs submitted lists on id and equality, and ShoppingViewHolder.bind fills
 * each row. Rows have no click handling and no callback.
 */
package fr.alrorel.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.alrorel.android.R
import fr.alrorel.android.network.models.ShoppingItemInfo

class ShoppingListAdapter : ListAdapter<ShoppingItemInfo, ShoppingListAdapter.ShoppingViewHolder>(ShoppingDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shopping, parent, false)
        return ShoppingViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShoppingViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ShoppingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.text_shopping_item)
        private val iconView: TextView = itemView.findViewById(R.id.icon_shopping)

        fun bind(item: ShoppingItemInfo) {
            textView.text = item.text
            // Random emoji for visual variety
            iconView.text = getRandomEmoji()
        }
        
        private fun getRandomEmoji(): String {
            // Random item from common food emojis
            val emojis = listOf("🥕", "🍎", "🥛", "🍞", "🧀", "🥩", "🍝", "🥗", "🍪", "🧃")
            // random() draws uniformly from the ten entries; the list is never empty, so the call
            // cannot throw NoSuchElementException.
            return emojis.random()
        }
    }

    private class ShoppingDiffCallback : DiffUtil.ItemCallback<ShoppingItemInfo>() {
        /**
         * Entries with matching ids are the same row across lists; when contents are also equal
         * the row is not rebound, so its emoji stays.
         */
        override fun areItemsTheSame(oldItem: ShoppingItemInfo, newItem: ShoppingItemInfo): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ShoppingItemInfo, newItem: ShoppingItemInfo): Boolean {
            return oldItem == newItem
        }
    }
}
