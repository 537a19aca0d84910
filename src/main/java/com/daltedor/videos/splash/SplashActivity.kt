/*
 * Splash screen that starts loading the app config once the activity is created, then reacts to
 * the view model's result. An update signal shows a dialog that cannot be cancelled. The
 * splash-visible signal passes the launch intent to Firebase Dynamic Links and sends success and
 * failure to separate listeners.
 */
package com.daltedor.videos.splash

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.di.inject.ActivityNavigator
import app.splash.DeepLinkListener
import app.splash.ErrorListener
import app.splash.UpdateDialogListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.daltedor.videos.R

class SplashActivity : ActivityNavigator() {

    private val viewModel by viewModels<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Runs for both true and false update values; the value is ignored, so the dialog is the
        // same either way.
        viewModel.forceUpdate.observe(this, Observer<Boolean?> { showUpdateDialog() })
        viewModel.splashVisible.observe(this, Observer<Boolean> { handleDynamicLink() })
        lifecycleScope.launchWhenCreated {
            viewModel.loadAppConfig()
        }
    }

    fun showUpdateDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("कृपया अपडेट करें")
        builder.setMessage("हमने आपका अनुभव बेहतर कर दिया है")
        builder.setPositiveButton("अपडेट", UpdateDialogListener(this, builder))
        // With cancel turned off, back press and outside taps do not close the dialog, which
        // leaves only the update button.
        builder.setCancelable(false).create().show()
    }

    fun handleDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).apply {
            addOnSuccessListener(DeepLinkListener(this@SplashActivity))
            addOnFailureListener(ErrorListener(this@SplashActivity))
        }
    }

}
