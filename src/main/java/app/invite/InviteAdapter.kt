/*
 * Lists contacts as rows of name, number and two buttons. onBindViewHolder reads invites by
 * position and gives each button a new InviteItemClickListener with the holder and the contact.
 * The holder links back to this adapter, whose two lambdas send an invite through InviteSharer to
 * WhatsApp or to other apps.
 */
package app.invite

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import app.invite2.InviteSharer
import com.daltedor.videos.R
import unnamed.InviteItemClickListener

/**
 * The contacts to invite, each with a WhatsApp invite and an invite through other apps. invites is
 * the list shown (a search narrows it); allInvites keeps every contact.
 */
class InviteAdapter(var invites: List<InvitePojo>, val preferences: SharedPreferences) : BaseListAdapter() {
    /**
     * Captured once at construction, so assigning a new list to invites later changes the rows but
     * leaves allInvites as the first list.
     */
    val allInvites: List<InvitePojo> = invites

    val onWhatsAppClick: (InvitePojo) -> Unit = { InviteSharer.shareInvite(context, InviteSharer.ShareTarget.WHATSAPP, it) }
    val onOtherClick: (InvitePojo) -> Unit = { InviteSharer.shareInvite(context, InviteSharer.ShareTarget.OTHERS, it) }

    override fun getItemCount(): Int = invites.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InviteViewHolder(inflate(R.layout.item_invite, parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast holds; any other holder type
        // would throw here.
        holder as InviteViewHolder
        val invite = invites[position]
        holder.name.text = invite.name
        holder.phoneNumber.text = invite.phoneNumber
        // New listeners on each bind replace those left from the row's previous contact; 1 goes to
        // the WhatsApp button, 0 to the other button.
        holder.whatsAppButton.setOnClickListener(InviteItemClickListener(1, holder, invite))
        holder.inviteButton.setOnClickListener(InviteItemClickListener(0, holder, invite))
    }

    inner class InviteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val phoneNumber: TextView = view.findViewById(R.id.phoneNumber)
        val whatsAppButton: ImageView = view.findViewById(R.id.whatsAppButton)
        val inviteButton: Button = view.findViewById(R.id.inviteButton)
        /**
         * Lets code that gets only the holder reach this adapter and its click lambdas.
         */
        val adapter = this@InviteAdapter
    }
}
