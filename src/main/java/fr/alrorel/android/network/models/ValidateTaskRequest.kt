package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Requête de validation de tâche
data class ValidateTaskRequest(
    @SerializedName("auth_token")
    val authToken: String,

    @SerializedName("task_id")
    val taskId: Int,

    @SerializedName("member_id")
    val memberId: Int
)
