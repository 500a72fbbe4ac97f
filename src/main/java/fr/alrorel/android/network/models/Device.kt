package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

/**
 * Modèles : Devices
 */
data class Device(
    @SerializedName("id") val id: Int,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_model") val deviceModel: String?,
    @SerializedName("android_version") val androidVersion: String?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("last_sync") val lastSync: String?,
    @SerializedName("registered_at") val registeredAt: String,
    @SerializedName("blocked_apps_count") val blockedAppsCount: Int = 0
)
