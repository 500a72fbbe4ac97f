/*
 * Gson builds one task assignment from JSON, with its nested TaskInfo and family member plus
 * completion and validation flags.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class Task(
    @SerializedName("assignment_id")
    val assignmentId: Int,
    @SerializedName("task")
    val taskInfo: TaskInfo,
    @SerializedName("family_member")
    val familyMember: FamilyMemberInfo,
    @SerializedName("is_completed")
    val isCompleted: Boolean,
    @SerializedName("completed_at")
    val completedAt: String?,
    @SerializedName("is_validated")
    val isValidated: Boolean = false
) {
    // Propriétés de commodité pour accéder facilement au titre et aux descriptions
    val id: Int get() = assignmentId
    /**
     * The title reads through to the nested TaskInfo, while id above returns the assignment id,
     * not TaskInfo.id.
     */
    val title: String get() = taskInfo.title
    /**
     * Null when checklistItems is null and empty for an empty list; items A and B give two lines,
     * "• A" and "• B".
     */
    val description: String? get() = taskInfo.checklistItems?.joinToString("\n") { "• ${it.title}" }
}
