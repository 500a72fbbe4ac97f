package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

/**
 * Requête d'enregistrement device
 */
data class DeviceRegistrationRequest(
    @SerializedName("member_id") val memberId: Int,
    @SerializedName("auth_token") val authToken: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_model") val deviceModel: String? = null,
    @SerializedName("android_version") val androidVersion: String? = null
)
