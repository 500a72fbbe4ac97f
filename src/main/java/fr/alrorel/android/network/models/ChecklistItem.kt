/*
 * One checklist step, where orderIndex gives its position and completedAt is a nullable completion
 * time.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class ChecklistItem(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("order_index") val orderIndex: Int,
    @SerializedName("is_completed") val isCompleted: Boolean = false,
    @SerializedName("completed_at") val completedAt: String?
)
