/*
 * Request body pairing the device id and auth token when fetching blocked apps.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class BlockedAppsRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("auth_token") val authToken: String
)
