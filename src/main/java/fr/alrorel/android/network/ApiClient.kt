/*
 * Gives out one Retrofit ApiService for the server URL saved under api_url. The service is built
 * on first use and rebuilt only when that URL has changed since the last build.
 */
package fr.alrorel.android.network

import fr.alrorel.android.utils.PreferencesManager

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server is the one the QR code named: its "api_url" is read each time the service is used,
 * so a new registration's URL takes effect at once.
 */
class ApiClient(private val preferencesManager: PreferencesManager) {

    private var baseUrl: String? = null
    private var service: ApiService? = null

    val apiService: ApiService
        /**
         * Synchronized so two threads cannot both build a service, nor read service and baseUrl
         * out of step.
         */
        @Synchronized get() {
            val url = preferencesManager.getString("api_url") ?: ""
            // Example: the first get with URL A builds a service and later gets with A reuse it;
            // once a rescan saves URL B, the next get builds anew and remembers B.
            if (service == null || url != baseUrl) {
                service = Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
                baseUrl = url
            }
            return service!!
        }
}
