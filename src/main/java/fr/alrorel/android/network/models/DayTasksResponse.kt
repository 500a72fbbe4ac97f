package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

/**
 * Modèle : Tâches d'une journée
 */
data class DayTasksResponse(
    @SerializedName("date") val date: String,
    @SerializedName("assignments") val assignments: List<Task>
)
