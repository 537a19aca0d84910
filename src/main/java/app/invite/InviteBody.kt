package app.invite

import com.google.gson.annotations.SerializedName

/** Body of ApiService.uploadContacts: the user's phone contacts. */
data class InviteBody(@SerializedName("contacts") val contacts: List<InvitePojo>)
