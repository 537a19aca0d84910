/*
 * One shared instance, from getInstance, answers whether the active network is connected, asking
 * ConnectivityManager afresh on each check.
 */
package app.invite2

import android.content.Context
import android.net.ConnectivityManager
import com.daltedor.videos.ShortyApp

class ConnectionChecker private constructor() {

    /**
     * True while the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun checkConnection(): Boolean {
        val manager = ShortyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the left side is null, which is not equal to true, so the result
        // is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val instance = ConnectionChecker()

        @JvmStatic
        fun getInstance() = instance
    }
}
