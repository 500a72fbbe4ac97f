package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Un article d'une liste de courses
data class ShoppingItemInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String
)
