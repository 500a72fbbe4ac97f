/*
 * Creates the app-wide PreferencesManager first and then the ApiClient that reads api_url from it,
 * so every activity reaches both through its Application object.
 */
package fr.alrorel.android

import android.app.Application

import fr.alrorel.android.network.ApiClient
import fr.alrorel.android.utils.PreferencesManager

class AlroRelApp : Application() {

    lateinit var preferencesManager: PreferencesManager
    lateinit var apiClient: ApiClient

    override fun onCreate() {
        super.onCreate()
        preferencesManager = PreferencesManager(this)
        apiClient = ApiClient(preferencesManager)
    }
}
