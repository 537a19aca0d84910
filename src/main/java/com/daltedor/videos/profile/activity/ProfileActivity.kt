/*
 * Hosts one ProfileContentFragment, built from the user id carried in the launching intent, and
 * sends Back presses to that fragment's child back stack before closing. newIntent writes the id
 * under the same extra key that onCreate reads it from.
 */
package com.daltedor.videos.profile.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.inject.ActivityNavigator
import app.profile.ProfileContentFragment
import com.daltedor.videos.R

class ProfileActivity : ActivityNavigator() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        supportFragmentManager.beginTransaction().apply {
            // getStringExtra returns null when the extra is missing, and that null goes to
            // newInstance as is.
            val userId = intent.getStringExtra(USER_ID)
            replace(R.id.fragmentContent, ProfileContentFragment.newInstance(userId, R.id.fragmentContent))
        }.commit()
    }

    override fun onBackPressed() {
        val profileContentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContent) as? ProfileContentFragment
        // The activity closes when the container holds no profile fragment.
        if (profileContentFragment == null) finish()
        // popChildBackStack pops one child entry itself when there is one.
        else if (!profileContentFragment.popChildBackStack()) finish()
    }

    companion object {
        private const val USER_ID = "user id"

        fun newIntent(context: Context, userID: String): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtra(USER_ID, userID)
            }
        }
    }
}
