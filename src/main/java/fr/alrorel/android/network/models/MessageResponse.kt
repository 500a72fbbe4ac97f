package fr.alrorel.android.network.models

import com.google.gson.annotations.SerializedName

// Réponse simple du serveur : son message "msg"
data class MessageResponse(
    @SerializedName("msg")
    val message: String?
)
