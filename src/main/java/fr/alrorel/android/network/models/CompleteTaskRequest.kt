/*
 * Holds an assignment id and completion date, which Gson maps to snake_case JSON keys.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class CompleteTaskRequest(
    @SerializedName("assignment_id") val assignmentId: Int,
    @SerializedName("completion_date") val completionDate: String
)
