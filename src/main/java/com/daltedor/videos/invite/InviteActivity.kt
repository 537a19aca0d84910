/*
 * Shows an invite screen with three parts: phone contacts not yet known to the server, a banner
 * carousel and share buttons. Loading starts in onCreate behind a shimmer. Contacts load at once
 * if the contacts permission is held; otherwise a bottom dialog asks for it. Banners load
 * alongside. When either source finishes, or a carousel image loads, the shimmer is hidden.
 * Contacts are read from the device, deduplicated by name and normalized number, filtered against
 * numbers fetched through InviteViewModel, and handed to InviteAdapter. On submit, search filters
 * the adapter's invites from allInvites; on collapse it restores them, sliding the header out and
 * back.
 */
package com.daltedor.videos.invite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.invite.ContactsPermissionClickListener
import app.invite.DialogWindowRunnable
import app.invite.InviteAdapter
import app.invite.InvitePojo
import app.invite.InviteViewModel
import app.invite2.CarouselClickListener
import app.invite2.CarouselImageListener
import app.invite2.InviteSharer
import app.model.BannerResponse
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.crashlytics.android.Crashlytics
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.daltedor.videos.R
import com.synnapps.carouselview.CarouselView
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import app.util.hide
import app.util.invisible
import app.util.log
import app.util.show

/**
 * Acts as a Glide request listener itself, so carousel image results can end the shimmer.
 */
class InviteActivity : ActivityNavigator(),
  RequestListener<Drawable> {

  private var adapter: InviteAdapter? = null
  /**
   * Called from onCreate and again after each contacts permission answer. With the permission it
   * hides the blur and loads contacts once started; otherwise it shows the blur and a
   * bottom-anchored dialog whose button handles the request.
   */
  private fun requestContactsPermission() {

    if (arrayOf(android.Manifest.permission.READ_CONTACTS).all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
      }) {

      findViewById<FrameLayout>(R.id.blurContacts).hide()
      lifecycleScope.launchWhenStarted {
        setupContacts()
      }

    } else {
      findViewById<FrameLayout>(R.id.blurContacts).show()
      val view: View =
        LayoutInflater.from(this).inflate(R.layout.item_permission_contacts, null)
      val dialog = Dialog(this)
      dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) //specify the background as transparent
      dialog.setContentView(view)
      val window = dialog.window
      if (window != null) {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.BOTTOM //set the layout at the bottom
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv() //disable background dimming
        window.attributes = lp
        dialog.setCanceledOnTouchOutside(false) //disable touch outside of the popup behaviour
        // Handler() binds to the current thread's looper, so the runnable runs after the current
        // message finishes.
        Handler().post(DialogWindowRunnable(dialog))
        val btn = view.findViewById<Button>(R.id.permissionButton)
        btn.setOnClickListener(ContactsPermissionClickListener(this, dialog))
        // The dialog is only shown when it has a window; without one the blur stays up with no
        // dialog.
        dialog.show()
      }
    }

  }

  /**
   * Builds a new InviteViewModel on every call, so contacts and banners each use their own
   * instance and share no state.
   */
  private fun getViewModel() = InviteViewModel(apiService)

  /**
   * Waits for the invited-numbers flow to complete before reading the cursor, because the filter
   * below needs the full list. Non-Success emissions add nothing, and an empty phoneList keeps
   * every contact.
   */
  private suspend fun setupContacts() {
    val contactsList = ArrayList<InvitePojo>()
    val phoneList = arrayListOf<String>()
    getViewModel()
      .getInviteContacts()
      .collect {
        if (it is ApiResult.Success) {
          phoneList.addAll(it.data.results)
        }
      }
    val contentResolve: ContentResolver = contentResolver
    // Load all phone contacts sorted by name
    val cursor: Cursor = contentResolve.query(
      ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
      null,
      null,
      null,
      "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
    )!!

    while (cursor.moveToNext()) {
      // Rows with a null number are still added, keeping the fields InvitePojo was built with.
      val contact = InvitePojo("", "", "")
      val phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
      val name = cursor.getString(
        cursor
          .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
      )
      if (null != phoneNo) {
        contact.phoneNumber = phoneNo
        contact.name = name
      }
      contactsList.add(contact)
    }
    cursor.close()
    val dedupedInviteContacts = dedupeContacts(contactsList)
    // Drops contacts whose stored number, not the normalized form used in dedupeContacts, appears
    // exactly in phoneList.
    val invites =
      if (phoneList.isEmpty()) dedupedInviteContacts else dedupedInviteContacts.filter {
        !phoneList.contains(
          it.phoneNumber
        )
      }
    // With no invites left, no adapter is set and the preference below is not written.
    if (invites.isNotEmpty()) {
      withContext(Dispatchers.Main) {
        val edit =
          getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit()
        // Stores true under the home_invite_dialog key in the preferences file named by app_name.
        edit.putBoolean(getString(R.string.home_invite_dialog), true).apply()
        // Inside apply, adapter resolves to the RecyclerView's property, not the activity's field.
        findViewById<RecyclerView>(R.id.inviteRecyclerView).apply {
          adapter = InviteAdapter(
            invites,
            getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
          )
        }
      }
    }
    // Runs whether or not any invites were found, so the shimmer also ends on an empty list.
    showShimmer(false)
  }


  /**
   * Shares through InviteSharer with a blank InvitePojo when storage write is granted; otherwise
   * requests it with request code 1.
   */
  fun requestStoragePermission(type: InviteSharer.ShareTarget) {
    if (arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
      })

      InviteSharer.shareInvite(this, type, InvitePojo("", "", ""))
    else {
      requestPermissions(
        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1,
      )
    }
  }

  override fun onBackPressed() {
    finish()
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_invite)
    analyticsTracker.trackScreen(this, "Invite")
    // The shimmer goes up before either load starts, so the content stays invisible until a load
    // ends it.
    showShimmer(true)
    setSupportActionBar(findViewById(R.id.toolbar))
    // Must follow setContentView, since it looks up blurContacts and may start the contact load.
    requestContactsPermission()
    lifecycleScope.launchWhenStarted {
      handleBanners()
    }

    findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }

    findViewById<LinearLayout>(R.id.whatsAppContainer).setOnClickListener {
      requestStoragePermission(InviteSharer.ShareTarget.WHATSAPP)
    }

    findViewById<LinearLayout>(R.id.SMSContainer).setOnClickListener {
      requestStoragePermission(InviteSharer.ShareTarget.SMS)
    }

    findViewById<LinearLayout>(R.id.othersContainer).setOnClickListener {
      requestStoragePermission(InviteSharer.ShareTarget.OTHERS)
    }
  }


  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_main, menu)
    // Get the SearchView from the menu
    val searchItem = menu?.findItem(R.id.app_bar_search)
    // The cast throws if the menu has no search item or its action view is not a SearchView.
    val searchInvites = searchItem?.actionView as SearchView
    // Maximum widths let the expanded search field span the whole toolbar.
    searchInvites.minimumWidth = Int.MAX_VALUE

    searchInvites.maxWidth = Int.MAX_VALUE
    searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
      override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // Slides the header up by its own height while fading it out. The carousel, sharing
        // options and divider are hidden only when the animation ends.
        findViewById<AppBarLayout>(R.id.inviteGlamourLayout).animate()
          .translationY(-findViewById<AppBarLayout>(R.id.inviteGlamourLayout).height.toFloat())
          .alpha(0f)
          .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              super.onAnimationEnd(animation)
              findViewById<CarouselView>(R.id.carouselView).hide()
              findViewById<View>(R.id.inviteSharingOptions).hide()
              findViewById<RecyclerView>(R.id.inviteRecyclerView).animate().translationY(0f)
              findViewById<View>(R.id.divider).hide()
            }
          })
        return true
      }


      override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // restore the full invite list
        val invitesRecyclerView = findViewById<RecyclerView>(R.id.inviteRecyclerView)
        val inviteAdapter = invitesRecyclerView?.adapter as? InviteAdapter
        if (inviteAdapter != null) {
          // The query filter reads from allInvites, so copying it back brings back every
          // entry.
          inviteAdapter.invites = inviteAdapter.allInvites.toList()
        }

        // Reverses the expand animation and shows the hidden views again once the header is back
        // in place.
        findViewById<AppBarLayout>(R.id.inviteGlamourLayout).animate()
          .translationY(0f)
          .alpha(1f)
          .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              super.onAnimationEnd(animation)
              findViewById<CarouselView>(R.id.carouselView).show()
              findViewById<View>(R.id.inviteSharingOptions).show()
              findViewById<RecyclerView>(R.id.inviteRecyclerView).animate().translationY(0f)
              findViewById<View>(R.id.divider).show()

            }
          })
        return true
      }
    })
    // Filtering happens only on submit; text changes are consumed and do nothing.
    searchInvites.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        // Show only the invites whose name contains the query, then refresh the list
        val invitesRecyclerView = findViewById<RecyclerView>(R.id.inviteRecyclerView)
        val inviteAdapter = invitesRecyclerView?.adapter as? InviteAdapter
        if (inviteAdapter != null) {
          val rule = query ?: ""
          val filteredInvites: ArrayList<InvitePojo> = ArrayList()
          // Builds a fresh list from allInvites each time, so a new query is never narrowed by the
          // previous one. The lowercased substring match keeps every entry for an empty query; for
          // example, "ca" matches both "Cab Service" and "Local Café".
          synchronized(inviteAdapter) {
            for (i in 0 until inviteAdapter.allInvites.size) {
              val nameEqualizer = inviteAdapter.allInvites[i].name.lowercase(Locale.getDefault())
              val queryEqualizer = rule.lowercase(Locale.getDefault())
              if (nameEqualizer.contains(queryEqualizer)) {
                filteredInvites.add(inviteAdapter.allInvites[i])
              }
            }
            inviteAdapter.invites = filteredInvites
            inviteAdapter.notifyDataSetChanged()
          }
        }
        findViewById<RecyclerView>(R.id.inviteRecyclerView).scrollToPosition(
          0,
        )
        // Returning false leaves the submit to SearchView's default handling as well.
        return false
      }

      override fun onQueryTextChange(query: String?): Boolean {
        return true
      }

    })


    return super.onCreateOptionsMenu(menu)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // A storage answer (request 1) needs nothing here: once granted, the share tap is repeated.
    if (requestCode != 0) return

    // Any granted entry counts as success; requestContactsPermission then rechecks and takes its
    // granted branch.
    if (PackageManager.PERMISSION_GRANTED in grantResults) {
      requestContactsPermission()
    } else {
      // Called on denial too, so the blur and permission dialog come back.
      requestContactsPermission()
      if (Build.VERSION.SDK_INT >= 23) {
        // After a denial, a false rationale means the system will not show the request again, so
        // the app details settings screen is opened instead. Failure to start it is only logged.
        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS)) {
          // User has denied from the permission dialog
          val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          val uri = Uri.fromParts("package", "com.short.videos", null)
          intent.data = uri
          try {
            startActivity(intent)
          } catch (e: Exception) {
            Crashlytics.logException(e)
          }
        }
      }
    }

  }

  /**
   * Reacts to every emission: a Success fills the carousel and ends the shimmer, while any other
   * result brings the shimmer back, even if contacts already ended it.
   */
  private suspend fun handleBanners() {
    getViewModel()
      .getBanners()
      .collect {

        if (it is ApiResult.Success) {
          showCarousel(it)
          showShimmer(false)
        } else {
          showShimmer(true)
        }
      }
  }

  /**
   * Keeps the first contact for each pair of name and normalized number, in cursor order. The
   * returned contacts keep their stored numbers.
   */
  private fun dedupeContacts(contactsList: ArrayList<InvitePojo>): List<InvitePojo> {

    val emitted = HashSet<Pair<String, String>>()

    val deDuped = mutableListOf<InvitePojo>()

    for (contact in contactsList) {
      val name = contact.name
      var phone = contact.phoneNumber

      if (phone.isNotEmpty()) {
        // Example: "+1 234-567" becomes "1234567"; its first two digits "12" differ from
        // COUNTRY_CODE, so the key uses "911234567". "91987654" is left as is, and numbers under
        // three digits are never prefixed.
        phone = phone.replace("+", "").replace(" ", "").replace("-", "")

        val COUNTRY_CODE = "91"

        if (phone.length >= 3 && COUNTRY_CODE != phone.substring(0, 2)) {
          phone = COUNTRY_CODE + phone
        }
      }

      val key = name to phone

      // HashSet.add returns false for a pair already seen, which skips the duplicate.
      if (emitted.add(key)) deDuped.add(contact)
    }
    return deDuped

  }

  private fun showCarousel(it: ApiResult.Success<BannerResponse>) {
    // A null result list becomes empty, so the carousel gets zero pages.
    val banners = it.data.results.orEmpty()
    val carouselView =
      findViewById<CarouselView>(R.id.carouselView)
    carouselView.setImageListener(CarouselImageListener(this, banners, this))
    carouselView.pageCount = banners.size
    carouselView.setImageClickListener(CarouselClickListener(banners, this))
  }

  private fun showShimmer(show: Boolean) {
    // true shows the shimmer over the hidden content; false hides it and reveals the content.
    if (!show) {
      findViewById<ShimmerFrameLayout>(R.id.inviteShimmer).hide()
      findViewById<RecyclerView>(R.id.inviteRecyclerView).show()
      findViewById<View>(R.id.inviteSharingOptions).show()
      findViewById<CarouselView>(R.id.carouselView).show()
      findViewById<View>(R.id.divider).show()
    } else {
      findViewById<RecyclerView>(R.id.inviteRecyclerView).invisible()
      findViewById<View>(R.id.inviteSharingOptions).invisible()
      findViewById<CarouselView>(R.id.carouselView).invisible()
      findViewById<View>(R.id.divider).invisible()
      findViewById<ShimmerFrameLayout>(R.id.inviteShimmer).show()
    }

  }



  /**
   * Returning true tells Glide the failure is handled, so it skips its own error handling for the
   * target. The shimmer ends even though the image failed.
   */
  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
    showShimmer(false)
    "failed".log()
    return true
  }

  /**
   * Returning false lets Glide put the drawable into the carousel's image.
   */
  override fun onResourceReady(
    resource: Drawable?,
    model: Any?,
    target: Target<Drawable>?,
    dataSource: DataSource?,
    isFirstResource: Boolean
  ): Boolean {
    // Hides the shimmer even if contacts are still loading.
    showShimmer(false)
    "Loaded".log()
    return false
  }


}
