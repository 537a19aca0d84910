/*
 * Hosts the camera, filter preview, trim and music screens in one container and switches between
 * them by hiding and showing, not replacing. Each fragment is looked up by tag first, so a
 * recreated activity reuses the instances the fragment manager restored. A back press goes to the
 * back stack first, then to whichever fragment claims it. Destroying the activity clears the
 * shared file path.
 */
package com.daltedor.videos.upload

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.camera.FilterEditorFragment
import app.camera.NewCameraFragment
import app.camera.trim.TrimFragment
import app.di.inject.ActivityNavigator
import app.invite2.FileQueue
import app.music.MusicPagerFragment
import com.daltedor.videos.R

class UploadActivity : ActivityNavigator() {

    /**
     * The tag lookup runs on first access: it reuses the restored fragment with this tag, or
     * creates a new one when none exists.
     */
    val cameraFragment by lazy { supportFragmentManager.findFragmentByTag("camera") as? NewCameraFragment ?: NewCameraFragment() }
    private val previewFragment by lazy { supportFragmentManager.findFragmentByTag("preview") as? FilterEditorFragment ?: FilterEditorFragment() }
    private val trimFragment by lazy { supportFragmentManager.findFragmentByTag("trim") as? TrimFragment ?: TrimFragment() }
    private val musicFragment by lazy { supportFragmentManager.findFragmentByTag("music") as? MusicPagerFragment ?: MusicPagerFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload)
        // All four fragments are added once to the same container and then only shown or hidden,
        // so they keep their state. Camera is visible at start.
        // A recreated screen gets them back from the fragment manager, shown or hidden as they were.
        if (savedInstanceState == null)
        supportFragmentManager.commit {
            add(R.id.root, cameraFragment, "camera")
            add(R.id.root, previewFragment, "preview")
            add(R.id.root, trimFragment, "trim")
            add(R.id.root, musicFragment, "music")
            hide(previewFragment)
            hide(trimFragment)
            hide(musicFragment)
        }
    }

    fun showFragment(it: Fragment) {
        when (it) {
            is NewCameraFragment -> supportFragmentManager.commit {
                hide(trimFragment)
                // Detach and re-attach so the trim screen is rebuilt next time
                detach(trimFragment)
                attach(trimFragment)
                hide(musicFragment)
                show(cameraFragment)
            }
            is TrimFragment -> supportFragmentManager.commit {
                hide(previewFragment)
                show(trimFragment)
            }
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        when {
            cameraFragment.consumeBackPress() -> onBackPressedDispatcher.onBackPressed()
            trimFragment.consumeBackPress() -> showFragment(cameraFragment)
            musicFragment.consumeBackPress() -> showFragment(cameraFragment)
            previewFragment.consumeBackPress() -> showFragment(trimFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs when the activity is recreated after a configuration change, so the path
        // is cleared then too.
        FileQueue.path = null
    }
}
