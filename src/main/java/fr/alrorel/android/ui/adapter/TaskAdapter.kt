/*
 * Renders tasks as cards whose icon, description, status line and tap behaviour depend on the task
 * type and on whether the task is completed or validated. Because rows are recycled,
 * TaskViewHolder.bind clears listeners and resets styling on every bind, then applies one of three
 * states: completed, validated or open. Tapping an open checklist task starts TaskDetailActivity
 * with the checklist as JSON. For other open tasks, checking the box reports the task to the
 * onTaskValidated lambda, which the adapter passes into each holder. TaskDiffCallback diffs lists
 * on id and equality.
 */
package fr.alrorel.android.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import fr.alrorel.android.R
import fr.alrorel.android.network.models.Task
import fr.alrorel.android.ui.TaskDetailActivity

class TaskAdapter(
    private val onTaskValidated: (Task) -> Unit
) : ListAdapter<Task, TaskAdapter.TaskViewHolder>(TaskDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_task, parent, false)
        return TaskViewHolder(view, onTaskValidated)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * This is a nested class, not an inner one, so it holds no adapter reference and gets the
     * validation callback through its constructor.
     */
    class TaskViewHolder(
        itemView: View,
        private val onTaskValidated: (Task) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val cardView: View = itemView.findViewById(R.id.card_task)
        private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox_task)
        private val titleText: TextView = itemView.findViewById(R.id.tv_task_title)
        private val descriptionText: TextView = itemView.findViewById(R.id.tv_task_description)
        private val statusText: TextView = itemView.findViewById(R.id.tv_status)
        private val typeIcon: TextView = itemView.findViewById(R.id.tv_type_icon)

        fun bind(task: Task) {
            titleText.text = task.title
            
            // Icon and description based on task type
            when (task.taskInfo.taskType) {
                "CHECKLIST" -> {
                    typeIcon.text = "📋"
                    typeIcon.visibility = View.VISIBLE
                    
                    // Show progress in description
                    val completedItems = task.taskInfo.checklistItems?.count { it.isCompleted } ?: 0
                    val totalItems = task.taskInfo.checklistItems?.size ?: 0
                    descriptionText.text = "$completedItems / $totalItems items complétés"
                    descriptionText.visibility = View.VISIBLE
                }
                "SIMPLE" -> {
                    typeIcon.text = "⭐"
                    typeIcon.visibility = View.VISIBLE
                    descriptionText.text = task.description ?: "Tâche simple"
                    // Visibility follows the raw description, so a null or empty description hides
                    // the line whatever text was set just above.
                    descriptionText.visibility = if (task.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                else -> {
                    // Any type other than CHECKLIST or SIMPLE, including an unrecognised one, gets
                    // the generic tick icon.
                    typeIcon.text = "✓"
                    typeIcon.visibility = View.VISIBLE
                    descriptionText.text = task.description ?: ""
                    descriptionText.visibility = if (task.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
            
            // Detach the listener of a recycled task before updating the checkbox state
            checkbox.setOnCheckedChangeListener(null)
            // and the card click and hidden checkbox of a row recycled from an unfinished checklist task
            itemView.setOnClickListener(null)
            checkbox.visibility = View.VISIBLE

            // Check if task is completed
            if (task.isCompleted) {
                // Task completed
                checkbox.isChecked = true
                // Completion is tested before validation, so a task that is both completed and
                // validated shows "Bravo". The box is checked while no listener is attached, so no
                // callback fires, and disabling it stops the box from being unchecked.
                checkbox.isEnabled = false
                statusText.text = "✅ Bravo !"
                statusText.visibility = View.VISIBLE
                
                // Grey out the card content
                titleText.paintFlags = titleText.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                titleText.alpha = 0.6f
                descriptionText.alpha = 0.6f
                typeIcon.alpha = 0.6f
                // Alpha multiplies down the view hierarchy, so text at 0.6 inside a card at 0.8
                // ends up at about 0.48 effective opacity.
                cardView.alpha = 0.8f
            } else if (task.isValidated) {
                // Task validated by parent
                checkbox.isChecked = true
                checkbox.isEnabled = false
                statusText.text = "👍 Validée par papa/maman"
                statusText.visibility = View.VISIBLE
                
                // Grey out the card content
                titleText.paintFlags = titleText.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                titleText.alpha = 0.6f
                descriptionText.alpha = 0.6f
                typeIcon.alpha = 0.6f
                cardView.alpha = 0.8f
            } else {
                // Task not completed - enable checkbox
                checkbox.isChecked = false
                // This branch undoes everything the two finished branches may have left on a
                // recycled row: the box is enabled and unchecked, the status is hidden, the
                // strike-through is removed and every alpha is back to full.
                checkbox.isEnabled = true
                statusText.visibility = View.GONE
                
                // Reset appearance
                titleText.paintFlags = titleText.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG.inv()
                titleText.alpha = 1.0f
                descriptionText.alpha = 1.0f
                typeIcon.alpha = 1.0f
                cardView.alpha = 1.0f

                // Handle click based on task type
                if (task.taskInfo.taskType == "CHECKLIST") {
                    // For checklist tasks: open detail screen on click (entire card)
                    itemView.setOnClickListener {
                        val context = itemView.context
                        val gson = Gson()
                        // Gson turns the checklist items into one JSON string so the whole list
                        // can travel as a single String extra.
                        val checklistJson = gson.toJson(task.taskInfo.checklistItems)
                        
                        val intent = Intent(context, TaskDetailActivity::class.java).apply {
                            putExtra("assignment_id", task.assignmentId)
                            putExtra("task_id", task.taskInfo.id)
                            putExtra("task_title", task.title)
                            // This code runs only for open tasks, so is_completed is always false
                            // here.
                            putExtra("is_completed", task.isCompleted)
                            putExtra("checklist_items", checklistJson)
                        }
                        context.startActivity(intent)
                    }
                    // The box is hidden because tapping the whole card takes its place for
                    // checklist tasks.
                    checkbox.visibility = View.GONE
                } else {
                    // For simple tasks: use checkbox for validation
                    itemView.setOnClickListener(null)
                    checkbox.visibility = View.VISIBLE
                    
                    // Checking the box validates the task
                    checkbox.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Only checking the box reports the task, and it passes the task
                            // captured at bind time; unchecking the still-enabled box afterwards
                            // calls nothing.
                            onTaskValidated(task)
                        }
                    }
                }
            }
        }
    }

    class TaskDiffCallback : DiffUtil.ItemCallback<Task>() {
        override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
            // Cards with matching ids are the same task. A card is redrawn only when equals finds
            // a difference, for example after isValidated changes.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
            return oldItem == newItem
        }
    }
}
