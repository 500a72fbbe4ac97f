package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Membre de la famille auquel une tâche est assignée
data class FamilyMemberInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
