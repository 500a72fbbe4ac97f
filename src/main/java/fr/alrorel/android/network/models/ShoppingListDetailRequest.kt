package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Même corps que ShoppingListRequest : auth_token et member_id
data class ShoppingListDetailRequest(
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("member_id")
    val memberId: Int
)
