/*
 * Task definition filled by Gson; a null checklistItems makes Task.description null as well.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class TaskInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("checklist_items")
    val checklistItems: List<ChecklistItem>?
)
