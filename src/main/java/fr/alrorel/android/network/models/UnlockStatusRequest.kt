package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Requête pour le statut de déverrouillage
data class UnlockStatusRequest(
    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("auth_token")
    val authToken: String
)
