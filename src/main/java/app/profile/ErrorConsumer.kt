/*
 * Maps an Rx error to a localized message for the view's onError: I/O failures get the
 * network-error text, and anything else gets the generic one.
 */
package app.profile

import app.invite2.LoadCallback
import com.daltedor.videos.R
import com.daltedor.videos.ShortyApp
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.SocketTimeoutException

class ErrorConsumer<T>(private val view: LoadCallback<*>) :
    Consumer<T> {
    override fun accept(t: T) {

        // The cast throws ClassCastException if a non-Throwable value arrives.
        val error = t as Throwable
        val description: String = when (error) {
            is IOException -> ShortyApp.instance.getString(R.string.network_error)
            is SocketTimeoutException -> ShortyApp.instance.getString(R.string.network_error)
            else -> ShortyApp.instance.getString(R.string.something_went_wrong)
        }
        view.onError(description)
    }

}
