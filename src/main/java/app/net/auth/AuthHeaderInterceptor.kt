package app.net.auth

import app.invite2.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session's ids with every request: the Access-ID that login returns and the key that
 * OTP verification (Auth-Token) or sign-up (API-KEY) returns.
 */
class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Access-ID", AppPreferences.getAccessId())
            .header("Auth-Token", AppPreferences.getAccessKey())
            .build()
        return chain.proceed(request)
    }
}
