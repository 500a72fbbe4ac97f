package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

/**
 * A missing is_closed reads as false, so the list counts as open.
 */
data class ShoppingListInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("is_closed")
    val isClosed: Boolean = false  // Par défaut false si le champ n'existe pas
)
