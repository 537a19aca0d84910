/*
 * Drives a profile-editing screen: it receives a ProfileResponse through the "Data" extra, shows
 * its fields in the views, and attaches watchers, click listeners and view-model observers that
 * react to edits. Birthday changes pass through a date picker that accepts only dates at least 18
 * years back; they are written into profileResponse.dob and the views are refreshed. A new avatar
 * goes from a storage-permission check to a system image chooser, then file compression, then a
 * Glide bitmap load into AvatarUploadTarget with the view model. On back, a separate
 * ProfileResponse is returned under "Data" as the result. onCreate must assign profileResponse and
 * profileCopy before bindProfile, onActivityResult or onBackPressed use them.
 */
package com.daltedor.videos.profile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import app.di.inject.ActivityNavigator
import app.util.ViewUtils.log
import app.profile.AvatarUploadTarget
import app.profile.BioTextWatcher
import app.profile.CityTextWatcher
import app.profile.EmailTextWatcher
import app.profile.GenderCheckListener
import app.profile.NameTextWatcher
import app.profile.PhotoUrlObserver
import app.profile.model.ProfileResponse
import app.invite2.ShareUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.Crashlytics
import com.daltedor.videos.R
import com.daltedor.videos.ShortyApp

import id.zelory.compressor.Compressor
import unnamed.EditProfileClickListener
import unnamed.EditProfileObserver
import unnamed.SaveProfileClickListener

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditProfileActivity : ActivityNavigator() {

    /**
     * Live profile that edits write into (dob, username), then rebinds from; it comes from the
     * launching intent in onCreate.
     */
    lateinit var profileResponse: ProfileResponse
    /**
     * Separate instance built from the incoming field values; only its dp and username are
     * refreshed before it is returned as the result.
     */
    lateinit var profileCopy: ProfileResponse
    val viewModel: EditProfileViewModel by viewModels()
    lateinit var progressBar: ProgressBar
    /**
     * Fixed suggestion strings that setupPopup shows under the bio field for the user to pick
     * from.
     */
    val hindiQuotes = arrayListOf(
        "जो कहते हैं पैसा खुशी नहीं खरीद सकता है, उन्हें ये नहीं पता की खरीददारी कहाँ से की जाती है",
        "किसी संस्कृति की महानता उसके त्योहारों से पता चलती है",
        "भगवान के भरोसे मत बैठो, क्या पता भगवान तम्हारे भरोसे बैठा हो",
        "अगर आप खुद से दोस्ती करते हैं तो आप कभी अकेले नहीं होंगे",
        "हम जो कारें चलाते हैं, वे हमारे बारे में बहुत कुछ कहती हैं",
        "संगीत दुनिया को बदल सकता है क्योंकि यह लोगों को बदल सकता है",
        "हम यह समझने के लिए तस्वीरें बना रहे हैं कि हमारा जीवन हमारे लिए क्या मायने रखता है",
        "फिटनेस मुझे बेहतर सोचने, बेहतर महसूस करने और बेहतर तरीके से आगे बढ़ने में मदद करता है।",
        "शिक्षा सबसे शक्तिशाली हथियार है जिसका उपयोग आप दुनिया को बदलने के लिए कर सकते हैं।",
        "एक फिट, स्वस्थ शरीर- यह सबसे अच्छा फैशन स्टेटमेंट है",
        "जो लोग खाने से प्यार करते हैं वे हमेशा सबसे अच्छे लोग होते हैं"
    )

    /**
     * Holds the most recently created popup so the item listener and onDestroy can dismiss it;
     * each setupPopup call replaces it.
     */
    var popupWindow: ListPopupWindow? = null


    fun setupPopup() {

        val defStyleAttr = androidx.appcompat.R.attr.listPopupWindowStyle
        // Passing the appcompat popup style attribute gives the list the theme's standard popup
        // look.
        val popupWindow = ListPopupWindow(this, null, defStyleAttr, 0)
        this.popupWindow = popupWindow
        popupWindow.anchorView = findViewById<AppCompatEditText>(R.id.bioEditText)
        val popupAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            hindiQuotes
        )
        popupWindow.setAdapter(popupAdapter)
        popupWindow.show()
        // The list only exists once the popup is shown
        popupWindow.listView?.setOnItemClickListener(BioSuggestionClickListener(this))
    }

    fun showDatePicker() {
        // The picker opens on today's date, and the same year, month and day become the reference
        // that DateLimitListener checks picks against.
        val mcurrentDate: Calendar = Calendar.getInstance()
        val mMonth: Int = mcurrentDate.get(Calendar.MONTH)
        val mDay: Int = mcurrentDate.get(Calendar.DAY_OF_MONTH)
        val mYear: Int = mcurrentDate.get(Calendar.YEAR)
        val datePickerListener = DateLimitListener(this, mYear, mMonth, mDay)

        val mDatePicker = DatePickerDialog(
            this, datePickerListener, mYear, mMonth, mDay
        )
        mDatePicker.setTitle("Select Birthday")
        mDatePicker.setCancelable(true)
        mDatePicker.show()
        // Looks up the platform's own ids for the spinner-mode day, month and year pickers; the
        // safe casts below give null when the dialog has no such NumberPicker, and
        // setPickerDividerColor then does nothing.
        val dayId = Resources.getSystem().getIdentifier("day", "id", "android")
        val monthId = Resources.getSystem().getIdentifier("month", "id", "android")
        val yearId = Resources.getSystem().getIdentifier("year", "id", "android")

        val dayPicker = mDatePicker.datePicker.findViewById<View>(dayId) as? NumberPicker
        val monthPicker = mDatePicker.datePicker.findViewById<View>(monthId) as? NumberPicker
        val yearPicker = mDatePicker.datePicker.findViewById<View>(yearId) as? NumberPicker
        setPickerDividerColor(dayPicker)
        setPickerDividerColor(monthPicker)
        setPickerDividerColor(yearPicker)
    }

    fun checkStoragePermissionAndPick() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The picker is launched only if every listed permission is already granted; one missing
        // permission is enough to fall through to the request.
        var permissionGranted = true
        for (permission in permissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false
                break
            }
        if (permissionGranted) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // The same request code is checked in onActivityResult to route the chosen image into
            // compression and upload.
            startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                1229
            )
        } else ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 1209
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A result with no denial retries the whole check, which now finds the permissions granted
        // and opens the chooser; an empty results array also holds no denial, so it retries too
        // and asks again if still not granted.
        if (requestCode == 1209 && !grantResults.contains(PackageManager.PERMISSION_DENIED))
            checkStoragePermissionAndPick()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun clearContent(of: EditText) {
        of.text = null
    }

    // Recolours the picker's selection divider through reflection
    private fun setPickerDividerColor(picker: NumberPicker?) {
        if (picker == null) return
        val count = picker.childCount
        for (i in 0 until count) {
            // Failures such as a missing private field are caught and only logged, so the dialog
            // still works with the default divider.
            try {
                var field = picker.javaClass.getDeclaredField("mSelectionDivider")
                field.isAccessible = true
                field[picker] = ColorDrawable(picker.resources.getColor(2131099677))
                picker.invalidate()
            } catch (e: Exception) {
                Log.w("setDividerColor", e)
            }
        }
    }

    private fun bindProfile(profile: ProfileResponse) {
        findViewById<TextView>(R.id.nameEditText).text = profile.name
        findViewById<TextView>(R.id.usernameEditText).text = profile.username
        // Only the codes "M" and "F" check a button; a null gender or any other code leaves the
        // radio group as it is.
        when (profile.gender?.code) {
            "M" -> findViewById<RadioButton>(R.id.maleRadioButton).isChecked = true

            "F" -> findViewById<RadioButton>(R.id.femaleRadioButton).isChecked = true
        }
        findViewById<EditText>(R.id.emailEditText).setText(profile.email)
        findViewById<EditText>(R.id.cityEditText).setText(profile.city)

        // Stored dates use yyyy-MM-dd (the form updateDob writes) and are shown as dd/MM/yyyy, so
        // the suffix "-01-05" is displayed as "05/01/" followed by the year.
        val dobInputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dobOutputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        profile.dob?.let { dobString ->
            val dob = dobOutputFormat.format(dobInputFormat.parse(dobString))
            findViewById<TextView>(R.id.dobEditText).text = dob
        }
        findViewById<EditText>(R.id.bioEditText).setText(profile.bio ?: "")

        // Loads the current photo URL cropped into a circle, so rebinding after an avatar change
        // shows whatever dp now holds.
        Glide.with(this)
            .load(profile.dp)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.profilePhoto))

        findViewById<TextView>(R.id.mobileNumberEditText).text = "+91 " + profile.phoneNumber!!
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Both the result and its data URI must be present; a cancelled chooser or empty data
            // falls through with no effect.
            requestCode == 1229 && resultCode == Activity.RESULT_OK && data != null && data.data != null -> {
                // The file work runs in a coroutine that waits until the activity is started, so a
                // result delivered before restart is handled once the screen is visible.
                lifecycleScope.launchWhenStarted {
                    val uri = data.data!!

                    // If the URI cannot be resolved to a file, the let block is skipped and
                    // nothing is saved or shown.
                    ShareUtils.getFileFromUri(this@EditProfileActivity, uri)
                        ?.let { input ->

                            val output = Compressor.compress(this@EditProfileActivity, input)
                            val inputSize = input.length().toFileSizeDecimalUnit()
                            val outputSize = output.length().toFileSizeDecimalUnit()
                            log("Original: $inputSize, New: $outputSize)}")

                            // The saving flag is raised before the load so the observer registered
                            // in onCreate can show progress; the catch lowers it again if starting
                            // the load throws.
                            viewModel.setSaving(true)
                            val outputUri = output.toUri()
                            try {

                                // The load uses the application instance as its Glide context, so
                                // the request is tied to the application rather than to this
                                // activity.
                                Glide.with(ShortyApp.instance)
                                    .asBitmap()
                                    .load(outputUri)
                                    .into(AvatarUploadTarget(viewModel, outputUri))
                            } catch (e: Exception) {
                                Crashlytics.logException(e)
                                viewModel.setSaving(false)
                            }
                        }
                }

            }

            // A username edit reports back with a "username" extra; it is written into the live
            // profile and the views are rebound to show it.
            requestCode == 1245 && resultCode == Activity.RESULT_OK -> {
                val username = data!!.getStringExtra("username")!!
                profileResponse.username = username
                bindProfile(profileResponse)

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's home arrow goes through the same back path so the result intent is
                // always set.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onBackPressed() {
        // The returned copy keeps the values from when the screen opened except dp, taken from the
        // live profile, and username, read from the text on screen.
        val intent = Intent()
        with(profileCopy) {
            dp = profileResponse.dp
            username =
                findViewById<TextView>(R.id.usernameEditText).text.toString()
        }
        intent.putExtra("Data", profileCopy)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers and listeners are attached only after the content view is set, because each
        // one looks up views in this layout.
        setContentView(2131558434)
        analyticsTracker.trackScreen(this, "Edit Profile")
        progressBar = findViewById(R.id.progress_circular)


        viewModel.photoPath.observe(this, PhotoUrlObserver(this))
        findViewById<TextView>(R.id.dobEditText).setOnClickListener(EditClickListener(this))

        // The launching intent must carry a ProfileResponse under "Data"; without it this line
        // throws and the screen cannot open.
        profileResponse = intent.getParcelableExtra("Data")!!
        profileCopy = ProfileResponse(
            profileResponse.bio,
            profileResponse.city,
            profileResponse.dob,
            profileResponse.dp,
            profileResponse.email,
            profileResponse.followerCount,
            profileResponse.followingUserCount,
            profileResponse.gender,
            profileResponse.id,
            profileResponse.isAuthenticated,
            profileResponse.name,
            profileResponse.banner,
            profileResponse.noOfFollowing,
            profileResponse.noOfLikes,
            profileResponse.noOfUploads,
            profileResponse.phoneNumber,
            profileResponse.username,
            profileResponse.verified,
            profileResponse.isFollowed,
            profileResponse.receivedLikes,
            profileResponse.preview
        )
        // Views are filled before the text watchers are attached below.
        bindProfile(profileResponse)
        findViewById<EditText>(R.id.nameEditText).addTextChangedListener(NameTextWatcher(this))
        findViewById<RadioGroup>(R.id.genderRadioGroup).setOnCheckedChangeListener(
            GenderCheckListener(
                this
            )
        )
        findViewById<EditText>(R.id.emailEditText).addTextChangedListener(
            EmailTextWatcher(
                this
            )
        )
        findViewById<EditText>(R.id.bioEditText).addTextChangedListener(
            BioTextWatcher(
                this
            )
        )
        findViewById<EditText>(R.id.cityEditText).addTextChangedListener(
            CityTextWatcher(
                this
            )
        )
        // The integer passed to each listener selects which action that shared listener class
        // performs for this view.
        findViewById<TextView>(R.id.saveButton).setOnClickListener(SaveProfileClickListener(0, this))
        findViewById<ImageView>(R.id.uploadImageIcon).setOnClickListener(SaveProfileClickListener(1, this))
        findViewById<ImageView>(R.id.profilePhoto).setOnClickListener(SaveProfileClickListener(2, this))

        // Saving-progress and save-finished states come from the view model; the integer picks how
        // the shared observer reacts to each.
        viewModel.saving.observe(this, EditProfileObserver<Boolean>(0, this))
        viewModel.saved.observe(this, EditProfileObserver<Boolean>(1, this))

        findViewById<ImageView>(R.id.backButton).setOnClickListener(CloseClickListener(this))
        findViewById<TextView>(R.id.usernameEditText).setOnClickListener(EditProfileClickListener(0, this))
        findViewById<TextView>(R.id.editBioButton).setOnClickListener(EditProfileClickListener(1, this))
        findViewById<ImageView>(R.id.bioPopupButton).setOnClickListener(EditProfileClickListener(2, this))
    }

    override fun onDestroy() {
        // Dismisses the bio popup if one was shown so its window does not outlive the activity.
        popupWindow?.dismiss()
        super.onDestroy()
    }

    /**
     * The picker month is zero-based, so it is shifted by one and padded: month 0 and day 5 give
     * "-01-05" after the year.
     */
    fun updateDob(year: Int, month: Int, day: Int) {
        val newMonth = if ((month + 1).toString().length == 1) "0${month + 1}"
        else (month + 1).toString()
        val newDay = if (day.toString().length == 1) "0$day" else day.toString()
        profileResponse.dob = "$year-$newMonth-$newDay"
        bindProfile(profileResponse)
    }

    fun showOldDateError() {
        showError("कृपया पुरानी तिथि अर्जित करें।")
    }

    companion object {
        /**
         * Builds the picker callback around today's year, month and day, so a date is accepted
         * only if it is at least 18 years back.
         */
        fun DateLimitListener(
            activity: EditProfileActivity,
            Y: Int,
            M: Int,
            D: Int
        ): DatePickerDialog.OnDateSetListener {
            return DatePickerDialog.OnDateSetListener { _, year, month, day ->
                when {
                    // With a year gap of exactly 18, month and then day decide: if today's month
                    // is 4 and day 10, picking month 4 day 11 is rejected and month 4 day 10 is
                    // accepted.
                    Y - year == 18 -> {
                        when {
                            month > M -> activity.showOldDateError()
                            month < M -> activity.updateDob(year, month, day)
                            (month == M) -> {
                                when {
                                    day > D -> activity.showOldDateError()
                                    else -> activity.updateDob(year, month, day)
                                }
                            }
                            else -> activity.updateDob(year, month, day)
                        }
                    }
                    // A gap above 18 always passes; a smaller gap, including any future year,
                    // falls to the error branch.
                    Y - year > 18 -> activity.updateDob(year, month, day)

                    else -> activity.showOldDateError()
                }

            }
        }

        /**
         * Fills the bio field with the tapped suggestion, which also triggers the bio text watcher
         * attached in onCreate.
         */
        internal fun BioSuggestionClickListener(activity: EditProfileActivity): AdapterView.OnItemClickListener {
            return AdapterView.OnItemClickListener { parent, _, position, _ ->
                // Get the selected item text from ListView
                val selectedItem = parent.getItemAtPosition(position) as String

                // Display the selected item text in the bio field
                activity.findViewById<EditText>(R.id.bioEditText).setText(selectedItem)
                // The list has done its job once a quote is picked.
                activity.popupWindow?.dismiss()
            }
        }


        /**
         * Opens the birthday dialog from the date field; the field itself is changed only through
         * updateDob.
         */
        fun EditClickListener(activity: EditProfileActivity): View.OnClickListener {
            return View.OnClickListener {
                activity.showDatePicker()
            }
        }


        /**
         * Routes the close button through onBackPressed so the same result intent is set as for
         * the system back key.
         */
        fun CloseClickListener(activity: EditProfileActivity): View.OnClickListener {
            return View.OnClickListener {
                activity.onBackPressed()
            }
        }
    }


}

// Formats a byte count with 1024-based units
private fun Long.toFileSizeDecimalUnit(): String {
    // Zero or negative sizes skip the logarithm, which is undefined there, and give "0".
    if (this <= 0L) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val size = toDouble()
    // The unit index is the whole part of log base 1024: 1536 bytes gives 1, so 1536 / 1024 prints
    // as "1.5 KB", while 500 gives 0 and prints "500 B".
    val digitGroups = (Math.log10(size) / Math.log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
}
