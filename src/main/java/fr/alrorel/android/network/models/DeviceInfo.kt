package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

/**
 * Informations device renvoyées par l'API
 */
data class DeviceInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("member_name") val memberName: String,
    @SerializedName("sync_uuid") val syncUuid: String? = null,
    @SerializedName("is_parent") val isParent: Boolean = false,
    @SerializedName("role") val role: String? = "VIEWER"
)
