/*
 * Reply to an item add, holding the server message and the created item.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class AddShoppingItemResponse(
    @SerializedName("msg") val message: String,
    @SerializedName("item") val item: ShoppingItemInfo
)
