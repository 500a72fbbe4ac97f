package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

/**
 * Réponse d'enregistrement device
 */
data class DeviceRegistrationResponse(
    @SerializedName("msg") val message: String,
    @SerializedName("device") val device: DeviceInfo,
    @SerializedName("auth_token") val authToken: String? = null,
    @SerializedName("sync_uuid") val syncUuid: String? = null
)
