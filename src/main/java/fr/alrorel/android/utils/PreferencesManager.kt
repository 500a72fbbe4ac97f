/*
 * Keeps the app's saved state in one private SharedPreferences file. Registration fields are
 * written together in one edit, and the two removals either forget the registration while keeping
 * the server URL or wipe everything.
 */
package fr.alrorel.android.utils

import android.content.Context

/**
 * The app's saved state, in one SharedPreferences file.
 */
class PreferencesManager(context: Context) {

    private val prefs = context.getSharedPreferences("alrorel_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun saveString(key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after sees the new value.
        prefs.edit().putString(key, value).apply()
    }

    fun saveDeviceRegistration(
        deviceId: String,
        authToken: String,
        memberId: Int,
        memberName: String,
        isParent: Boolean,
        role: String
    ) {
        // All six fields go through one editor and one apply, so they land together.
        prefs.edit()
            .putString("device_id", deviceId)
            .putString("auth_token", authToken)
            .putInt("member_id", memberId)
            .putString("member_name", memberName)
            .putBoolean("is_parent", isParent)
            .putString("member_role", role)
            .apply()
    }

    /**
     * Both the token and the device id must be present; either one alone reads as not registered.
     */
    fun isDeviceRegistered(): Boolean = getString("auth_token") != null && getString("device_id") != null

    fun isParent(): Boolean = prefs.getBoolean("is_parent", false)

    fun getMemberRole(): String = getString("member_role") ?: "VIEWER"

    /** Forgets the registration and the sync UUID; the server's api_url stays. */
    fun clearDeviceRegistration() {
        prefs.edit()
            .remove("device_id")
            .remove("auth_token")
            .remove("member_id")
            .remove("member_name")
            .remove("is_parent")
            .remove("member_role")
            .remove("sync_uuid")
            .apply()
    }

    fun clearAll() {
        // Unlike clearDeviceRegistration, this also drops api_url, so no server URL stays saved.
        prefs.edit().clear().apply()
    }
}
