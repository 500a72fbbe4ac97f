package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Requête de journal d'utilisation d'une application
data class LogUsageRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("package_name")
    val packageName: String
)
