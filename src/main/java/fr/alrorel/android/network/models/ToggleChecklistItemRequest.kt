/*
 * Gson request body that marks one checklist item of an assignment as completed or not completed,
 * for a member identified by an auth token.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class ToggleChecklistItemRequest(
    @SerializedName("auth_token")
    val authToken: String,

    @SerializedName("member_id")
    val memberId: Int,

    @SerializedName("assignment_id")
    val assignmentId: Int,

    @SerializedName("checklist_item_id")
    val checklistItemId: Int,

    @SerializedName("is_completed")
    val isCompleted: Boolean
)
