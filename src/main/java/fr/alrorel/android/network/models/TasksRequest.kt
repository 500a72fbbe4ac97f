/*
 * Same shape as ShoppingListRequest: an auth token and a member id under snake_case keys.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class TasksRequest(
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("member_id")
    val memberId: Int
)
