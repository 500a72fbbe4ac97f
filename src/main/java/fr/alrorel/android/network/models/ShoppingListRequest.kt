/*
 * Gson serializes the auth token and member id under snake_case JSON keys.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class ShoppingListRequest(
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("member_id")
    val memberId: Int
)
