package com.daltedor.videos.coin

import com.daltedor.videos.R
import android.os.Bundle
import app.di.inject.ActivityNavigator
import app.coin.redeem.CoinFragment

/**
 * Hosts a CoinFragment inside fragment_container, under a toolbar titled "Coin".
 */
class CoinActivity: ActivityNavigator() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.daltedor.videos.R.layout.coin_activity)

        analyticsTracker.trackScreen(this,"Coin")
        // A recreated activity gets its CoinFragment back from the fragment manager.
        if (savedInstanceState != null) return
        val fragment = CoinFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(com.daltedor.videos.R.id.fragment_container, fragment)
        transaction.commit()
    }
}
