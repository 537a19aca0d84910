/*
 * Lets the user change their username. The field is filled from the "username" intent extra, and
 * typing is checked by a character filter and by a watcher that strips whitespace. Save shows a
 * progress view and then launches the update on the view model's scope. The outcome comes back
 * through usernameResult, which UsernameAvailabilityObserver watches.
 */
package com.daltedor.videos.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.profile.SubstringInputFilter
import app.profile.updateUsernameCoroutine
import app.profile.UsernameAvailabilityObserver
import app.util.ViewUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class EditUsernameActivity: ActivityNavigator() {

    private val viewModel: EditUsernameViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558435)
        analyticsTracker.trackScreen(this, "Edit Username")

        // Characters that may not be typed into a username
        val filter = SubstringInputFilter("@#\$&-+()/?!;:'\"*,~`|\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\\}{=\u00b0^\u00a5\u20ac\u00a2\u00a3%\u00a9\u00ae\u2122\u2713[]<> ")
        val editText = findViewById<EditText>(ResourceIds.usernameEditText)
        // Assigning a new array replaces every filter the EditText had before.
        editText.filters = arrayOf(filter)

        val usernameIntent = intent.getStringExtra("username")
        findViewById<EditText>(ResourceIds.usernameEditText).setText(usernameIntent)
        // Puts the cursor after the prefilled name.
        findViewById<EditText>(ResourceIds.usernameEditText).setSelection(usernameIntent.length)

        viewModel.usernameResult.observe(this, UsernameAvailabilityObserver(this))

        findViewById<TextView>(ResourceIds.saveButton).setOnClickListener {
            // Returns before the progress view or the update whenever ViewUtils.isEmpty is true for the field.
            if (ViewUtils.isEmpty(findViewById<EditText>(ResourceIds.usernameEditText))) return@setOnClickListener
            ViewUtils.show(findViewById<FrameLayout>(ResourceIds.progress))

            val username = findViewById<EditText>(ResourceIds.usernameEditText).text.toString().trim()
            // Starts the username update in the view model's scope
            viewModel.viewModelScope.launch { viewModel.updateUsernameCoroutine(username) }
        }

        findViewById<EditText>(ResourceIds.usernameEditText).addTextChangedListener(object : TextWatcher {

            // Blocks re-entry, because the setText call below fires afterTextChanged again on the
            // same watcher before it returns.
            private var guard: Boolean = true

            override fun afterTextChanged(editable: Editable?) {
                if (!guard) return
                // Removes spaces, line feeds and carriage returns. For example, a pasted "ab c\n"
                // becomes "abc".
                val cleanedString = editable.toString().replace(" ", "").replace("\n", "").replace("\r", "")
                // Returning when nothing was removed ends the loop that setText would otherwise
                // start.
                if (cleanedString == editable.toString()) {
                    guard = true
                    return
                }
                // With guard false, the nested afterTextChanged call from setText returns at once.
                // setSelection then moves the cursor to the end, which setText does not keep, and
                // guard is reopened.
                guard = false
                findViewById<EditText>(ResourceIds.usernameEditText).setText(cleanedString)
                findViewById<EditText>(ResourceIds.usernameEditText).setSelection(findViewById<EditText>(ResourceIds.usernameEditText).length())
                guard = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener {
            onBackPressed()
        }
    }

}
