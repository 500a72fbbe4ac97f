package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Generic API response wrapper
data class ApiResponse<T>(
    @SerializedName("msg") val message: String? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("error") val error: String? = null
)
