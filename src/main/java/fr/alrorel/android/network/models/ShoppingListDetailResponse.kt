/*
 * Gson maps the JSON keys list and items onto one shopping list and its items.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class ShoppingListDetailResponse(
    @SerializedName("list")
    val list: ShoppingListInfo,
    @SerializedName("items")
    val items: List<ShoppingItemInfo>
)
