/*
 * Hosts one CategoryDetailFragment whose mode is picked from the launching intent's "flag" extra.
 * onCreate copies the matching extras into a fresh argument Bundle tagged with a "type" string. It
 * then adds the fragment to the rlMain container. Branches differ only in the type string and in
 * which of the "id", "song_obj" or "obj" extras they forward. A missing or unknown flag leaves the
 * fragment null, and the screen shows only its layout.
 */
package com.daltedor.videos.discover.newdiscover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.discover.category.CategoryDetailFragment
import app.discover.categories.DiscoverCategoriesResult
import app.di.inject.ActivityNavigator
import app.music.model.MusicResult
import com.daltedor.videos.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class CategoryDetailActivity : ActivityNavigator() {

    private var fragment: Fragment? = null

    companion object {

        /**
         * Always builds the exclusive-music mode; the other flags need their extras put on an
         * intent by the caller.
         */
        fun newIntent(context: Context, songObj: MusicResult?): Intent {
            val intent = Intent(context, CategoryDetailActivity::class.java)
            intent.putExtra(
                "flag",
                "fexclusivemusic"
            )
            intent.putExtra("song_obj", songObj)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_detail)
        getScreenTracker().trackScreen(this, "Hashtag")
        // Example: flag "fhashtag" with id "x" yields arguments type "hashtag" and id "x".
        when (intent.getStringExtra(
            "flag"
        )) {
            "fexclusivemusic" -> {
                // Cast to a nullable MusicResult, so a missing extra gives null, but an extra of
                // another Parcelable type throws ClassCastException.
                val musicResult = intent.getParcelableExtra<Parcelable>(
                    "song_obj"
                ) as MusicResult?
                fragment =
                    CategoryDetailFragment()
                val args =
                    Bundle()
                args.putString(
                    "type",
                    "exclusive_music"
                )
                args.putParcelable(
                    "song_obj",
                    musicResult
                )
                fragment!!.arguments = args
            }

            "fobject" -> {
                // Read under the key "obj" but forwarded to the fragment under "object".
                val obj: DiscoverCategoriesResult? = intent.getParcelableExtra(
                    "obj"
                )
                fragment =
                    CategoryDetailFragment()
                val args =
                    Bundle()
                args.putString(
                    "type",
                    "discover"
                )
                args.putParcelable(
                    "object",
                    obj
                )
                fragment!!.arguments = args
            }

            "fhashtag" -> {
                val hashtag = intent.getStringExtra(
                    "id"
                )
                fragment =
                    CategoryDetailFragment()
                val args =
                    Bundle()
                args.putString(
                    "type",
                    "hashtag"
                )
                args.putString(
                    "id",
                    hashtag
                )
                fragment!!.arguments = args
            }

            "fmusic" -> {
                // The id string and the song are both forwarded, under the type
                // "hashtag_and_music".
                val hashtag = intent.getStringExtra(
                    "id"
                )
                val songObj = intent.getParcelableExtra<Parcelable>(
                    "song_obj"
                ) as MusicResult?
                fragment =
                    CategoryDetailFragment()
                val args =
                    Bundle()
                args.putString(
                    "type",
                    "hashtag_and_music"
                )
                args.putString(
                    "id",
                    hashtag
                )
                args.putParcelable(
                    "song_obj",
                    songObj
                )
                fragment!!.arguments = args
            }

            "fid" -> {
                // Uses the same "discover" type as "fobject" but sends an id string instead of a
                // category object.
                val id = intent.getStringExtra(
                    "id"
                )
                fragment =
                    CategoryDetailFragment()
                val args =
                    Bundle()
                args.putString(
                    "type",
                    "discover"
                )
                args.putString(
                    "id",
                    id
                )
                fragment!!.arguments = args
            }
        }
        if (fragment != null) {
            // Transaction record created directly on the fragment manager
            val transaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.rlMain,
                fragment!!
            )
            // commit schedules the add, so the fragment attaches after onCreate returns, not
            // during this call.
            transaction.commit()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
