/*
 * Replaces each response body with a ProgressResponseBody, so that reading the body reports
 * progress to the given listener.
 */
package app.save

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(val progressListener: ProgressListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(originalResponse.body!!, progressListener))
            .build()
    }
}
