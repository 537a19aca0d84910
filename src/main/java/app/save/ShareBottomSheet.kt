/*
 * Shows a bottom sheet of share actions for one feed item, using a content Uri and a FeedResult
 * that newInstance stores as arguments and onCreate reads back. setupDialog inflates the sheet and
 * gives each icon a click handler. The copy-link, SMS and generic chooser handlers each build a
 * deep link with the item id and the user's access id, shorten it with Firebase Dynamic Links, and
 * act in the async success callback. The close, save and Instagram icons share
 * ShareOptionClickListener, which picks its action by view id. Callbacks may arrive after the
 * sheet is gone, so they check isAdded before using the context.
 */
package app.save

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.daltedor.videos.R
import app.feed.response.FeedResult
import app.invite2.AppPreferences
import app.invite2.ShareUtils
import app.invite2.SmsShareListener
import app.util.ViewUtils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

class ShareBottomSheet : BottomSheetDialogFragment() {

    /**
     * Both fields are set only from the arguments in onCreate, and every click handler reads them,
     * so the sheet has to be created through newInstance.
     */
    private lateinit var uri: Uri
    private lateinit var feedResult: FeedResult

    private lateinit var dialogView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys match the ones newInstance writes. The non-null assertions throw if
            // either value is missing.
            uri = it.getParcelable<Uri>("uri")!!
            feedResult =
                it.getParcelable<FeedResult>("feed_obj")!!
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The inflated view is kept in dialogView so that each button below can be looked up by
        // id.
        dialogView = LayoutInflater.from(requireContext()).inflate(2131558540, null)

        dialog.setContentView(dialogView)


        val cancel: ImageView = dialogView.findViewById(R.id.close)
        // Close shares ShareOptionClickListener with the Instagram and save icons, and the
        // listener tells them apart by view id.
        cancel.setOnClickListener(ShareOptionClickListener(dialog))

        val copyLink: ImageView = dialogView.findViewById(R.id.copyLink)
        copyLink.setOnClickListener {

            // Long content link, shortened afterwards through Firebase Dynamic Links
            val builder = Uri.Builder()
            // For item id 42 and access id 7, the path is /content/42 with query invitedBy=7. The
            // message and chooser handlers build the same link.
            builder.scheme("https").authority("app.vidora.example").appendPath("content").appendPath(feedResult.id)
                .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
            val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("vidora.page.link")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink()


            // Shortening is a second, asynchronous request; failure only shows a toast, the sheet stays
            // open and nothing is copied.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.uri)
                .buildShortDynamicLink()
                .addOnSuccessListener {

                val link = it.shortLink.toString()

                // The shortening result can arrive after the sheet is dismissed or detached.
                // requireContext would then throw, so in that case nothing is copied.
                if (isAdded) {
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip label is empty, so only the short link text goes on the clipboard.
                    val clip: ClipData = ClipData.newPlainText("", link)
                    clipboard.setPrimaryClip(clip)

                    showToast("Copied!")
                    dismiss()
                }
            }.addOnFailureListener {
                if (isAdded) showToast(getString(R.string.something_went_wrong))
            }
        }


        val whatsApp : ImageView = dialogView.findViewById(R.id.whatsApp)
        whatsApp.setOnClickListener {
            // ShareUtils creates the link and sends it. The returned value is observed with the
            // sheet as lifecycle owner, and the sheet closes only when it reports true, so false
            // leaves it open.
            ShareUtils.createInviteLinkData(requireContext(), uri, feedResult.id, "पसंद आयी वीडियो ? अगर हाँ तो अभी करें Vidora ऍप डाउनलोड ऐसे और भी हज़ारो वीडियोस के लिए।").observe(
                this, {
                    if (it) {
                        dismiss()
                    }
                }
            )
        }

        val instagram : ImageView = dialogView.findViewById(R.id.instagram)
        instagram.setOnClickListener(ShareOptionClickListener(dialog))

        val saveToFiles : ImageView = dialogView.findViewById(R.id.save)
        saveToFiles.setOnClickListener(ShareOptionClickListener(dialog))

        val message : ImageView = dialogView.findViewById(R.id.message)
        message.setOnClickListener {

            val builder = Uri.Builder()
            builder.scheme("https").authority("app.vidora.example").appendPath("content").appendPath(feedResult.id)
                .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
            // This is the same content link as the copy-link handler. It is shortened first so it
            // can be added to the end of the message text.
            val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("vidora.page.link")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink()


            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.uri)
                .buildShortDynamicLink()
                .addOnSuccessListener {

                val link = it.shortLink.toString()

                if (isAdded) {
                    val text = "पसंद आयी वीडियो ? अगर हाँ तो अभी करें Vidora ऍप डाउनलोड ऐसे और भी हज़ारो वीडियोस के लिए। $link"
                    // The context is saved here because the sheet is dismissed below before the
                    // second request finishes, and requireContext would throw after that. The
                    // failure toast uses this saved copy.
                    val context = requireContext()

                    // The SMS gets an invite link of its own
                    val inviteBuilder = Uri.Builder()
                    // Unlike the content link, this one has no item id, only the invite path and
                    // the invitedBy parameter.
                    inviteBuilder.scheme("https").authority("app.vidora.example").appendPath("invite")
                        .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
                    val inviteLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(inviteBuilder.build())
                        .setDynamicLinkDomain("vidora.page.link")
                        .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                        .buildDynamicLink()

                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLongLink(inviteLink.uri)
                        .buildShortDynamicLink()
                        .addOnSuccessListener(SmsShareListener(context, text))
                        .addOnFailureListener {
                            ViewUtils.showToast(context, context.getString(R.string.something_went_wrong))
                        }

                    // Dismissal does not wait for the invite link: the sheet closes as soon as the
                    // second request has been started.
                    dismiss()
                }


            }.addOnFailureListener {
                // If the content link fails to shorten, no invite link is requested and the sheet
                // stays open.
                if (isAdded) showToast(getString(R.string.something_went_wrong))
            }


        }
        val others : ImageView = dialogView.findViewById(R.id.others)
        // The generic share option uses DynamicLinkClickListener, which shortens the content link
        // and opens the system chooser.
        others.setOnClickListener(DynamicLinkClickListener(dialog))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Builds the content link for the current item, shortens it and passes the result to
     * DynamicLinkResultListener. A failure shows a toast only if the sheet is still attached.
     */
    inner class DynamicLinkClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {

            val builder = Uri.Builder()
            builder.scheme("https").authority("app.vidora.example").appendPath("content").appendPath(feedResult.id)
                .appendQueryParameter("invitedBy", AppPreferences.getAccessId())
            val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("vidora.page.link")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                .buildDynamicLink()


            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.uri)
                .buildShortDynamicLink()
                .addOnSuccessListener(DynamicLinkResultListener())
                .addOnFailureListener {
                    if (isAdded) showToast(getString(R.string.something_went_wrong))
                }

        }

        inner class DynamicLinkResultListener : OnSuccessListener<ShortDynamicLink> {
            val bottomSheetDialog: ShareBottomSheet get() = this@ShareBottomSheet

            override fun onSuccess(result: ShortDynamicLink) {
                val link = result.shortLink.toString()
                val text =
                    "पसंद आयी वीडियो ? अगर हाँ तो अभी करें Vidora ऍप डाउनलोड ऐसे और भी हज़ारो वीडियोस के लिए। $link"

                // launchWhenStarted suspends the block until the sheet's lifecycle is at least
                // STARTED, so the chooser never opens while the fragment is stopped. The dialog is
                // dismissed only after the chooser is launched.
                this@ShareBottomSheet.lifecycleScope.launchWhenStarted {
                    // A null chooser title keeps the system default. The plain-text extra carries
                    // the fixed message with the short link added at the end.
                    startActivity(Intent.createChooser(Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, text)
                    }, null))
                    dialog.dismiss()
                }

            }

        }
    }


    inner class ShareOptionClickListener(private val dialog: Dialog) : View.OnClickListener {

        override fun onClick(v: View?) {


            // Picks the action by the clicked view's id. Any id not listed does nothing, and a
            // null view matches no branch.
            when(v?.id){

                R.id.close -> {
                    dismiss()
                }

                R.id.save -> {
                    // This branch only shows a confirmation toast and then closes the sheet.
                    showToast("पोस्ट सफलतापूर्वक सेव हो गयी है।")
                    dismiss()
                }
                R.id.instagram -> {


                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "video/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // Limiting the intent to one package makes startActivity throw when that app
                    // is not installed. The catch turns this into a toast, and the sheet closes
                    // either way.
                    intent.setPackage("com.instagram.android")

                    try {
                        startActivity(intent)
                        dismiss()

                    }catch (ex : Exception){
                        showToast("आपके फ़ोन में Instagram नहीं है")
                        dismiss()
                    }


                }
            }
        }


    }

    /**
     * Uses requireContext, so callers that run from async callbacks check isAdded first.
     */
    private fun showToast(string: String) {
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Stores both values under the keys onCreate reads back, so they are kept in the fragment
         * arguments when the fragment is re-created.
         */
        @JvmStatic
        fun newInstance(uri : Uri?,feedResult: FeedResult) =
            ShareBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("uri",uri)
                    putParcelable("feed_obj",feedResult)
                }
            }
    }





}
