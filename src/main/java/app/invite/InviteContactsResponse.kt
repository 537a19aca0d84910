package app.invite

import com.google.gson.annotations.SerializedName

/** Body of ApiService.getInviteContacts: phone numbers. */
data class InviteContactsResponse(@SerializedName("results") val results: List<String>)
