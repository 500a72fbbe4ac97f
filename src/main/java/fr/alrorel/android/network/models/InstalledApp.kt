package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Application installée, envoyée par device/sync-apps
data class InstalledApp(
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("app_name")
    val appName: String
)
