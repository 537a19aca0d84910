/*
 * Activity that hosts the bio recording flow, starting with a RecordFragment in fragmentContainer.
 * The back press is ignored while a PreviewFragment shows its progress overlay. Otherwise it
 * unwinds the whole fragment back stack, or finishes the activity when that stack is empty.
 */
package com.daltedor.videos.bio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.preview.PreviewFragment
import app.preview.RecordFragment
import com.daltedor.videos.R

class EditBioActivity : ActivityNavigator() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_bio)
        analyticsTracker.trackScreen(this, "Edit Bio")
        // Added without addToBackStack, so onBackPressed never pops this first fragment.
        supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, RecordFragment()).commit()
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (current != null && current is PreviewFragment) {
            // A visible progress overlay is taken to mean work is still running, so the back press
            // is swallowed; the cast assumes the cached view is a FrameLayout.
            if ((current.findCachedView(ResourceIds.progress) as FrameLayout).visibility == View.VISIBLE) {
                return
            }
        }
        if (supportFragmentManager.backStackEntryCount != 0) {
            // Every entry is popped, not just one, so a single back press returns straight to the
            // initial fragment.
            while (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        } else {
            finish()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
