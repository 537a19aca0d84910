/*
 * Hosts the login flow by setting the login layout and adding a MobileLoginFragment to its
 * container view. loginTag is a mutable string shared through the companion object, starting
 * empty.
 */
package com.daltedor.videos.login

import android.os.Bundle
import app.di.inject.ActivityNavigator
import app.login.MobileLoginFragment
import com.daltedor.videos.R

class LoginActivity : ActivityNavigator() {

    companion object {
        var loginTag = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val fragment = MobileLoginFragment()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment)
            commit()
        }

    }
}
