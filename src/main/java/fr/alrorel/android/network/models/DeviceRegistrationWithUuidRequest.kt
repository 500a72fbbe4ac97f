package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Requête d'enregistrement par le sync UUID lu dans le QR code
data class DeviceRegistrationWithUuidRequest(
    @SerializedName("sync_uuid")
    val syncUuid: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("manufacturer")
    val manufacturer: String,
    @SerializedName("model")
    val model: String,
    @SerializedName("android_version")
    val androidVersion: String
)
