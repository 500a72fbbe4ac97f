/*
 * Wraps the JSON array under the key lists as ShoppingListInfo entries.
 */
package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

data class ShoppingListsResponse(
    @SerializedName("lists")
    val lists: List<ShoppingListInfo>
)
