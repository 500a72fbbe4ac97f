/*
 * Gson body sending a device id, an auth token and an installed-app list under snake_case keys.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class SyncAppsRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("installed_apps")
    val installedApps: List<InstalledApp>
)
