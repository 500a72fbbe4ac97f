/*
 * Holds the task assignments together with a date string that may be absent.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class TasksResponse(
    @SerializedName("tasks")
    val tasks: List<Task>,
    @SerializedName("date")
    val date: String? = null  // Optionnel
)
