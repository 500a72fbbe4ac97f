/*
 * Request body for adding one shopping item, sent with snake_case JSON keys.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class AddShoppingItemRequest(
    @SerializedName("auth_token") val authToken: String,
    @SerializedName("member_id") val memberId: Int,
    @SerializedName("item_text") val itemText: String
)
