/*
 * One app the server lists for blocking. Only packageName and appName must be given, and the
 * Kotlin constructor defaults mark an app blocked, task-gated and not manually locked, with a
 * 60-minute unlock.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class BlockedApp(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("app_icon_url") val appIconUrl: String? = null,
    @SerializedName("is_blocked") val isBlocked: Boolean = true,
    @SerializedName("require_tasks_completed") val requireTasksCompleted: Boolean = true,
    @SerializedName("manual_lock") val manualLock: Boolean = false,
    @SerializedName("unlock_duration_minutes") val unlockDurationMinutes: Int? = 60
)
