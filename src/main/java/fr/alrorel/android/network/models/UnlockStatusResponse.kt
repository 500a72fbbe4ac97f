package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Réponse du statut de déverrouillage
data class UnlockStatusResponse(
    @SerializedName("unlocked")
    val unlocked: Boolean,

    @SerializedName("total_tasks")
    val totalTasks: Int = 0,

    @SerializedName("completed_tasks")
    val completedTasks: Int = 0,

    @SerializedName("reason")
    val reason: String,

    @SerializedName("expires_at")
    val expiresAt: String? = null
)
