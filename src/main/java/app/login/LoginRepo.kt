/*
 * Builds request bodies for the login endpoints on ApiService and wraps each outcome in an
 * ApiResult. loginUser, verifyOtp and getOtp route the call through safeApiCall, whose two
 * callbacks store the result. uploadInfoScreen builds its own ApiResult in a try/catch. The
 * referrer id comes from AppPreferences each time a body is built.
 */
package app.login

import app.api.ApiResult
import app.api.ApiService
import app.invite2.AppPreferences
import app.model.GenericResponse
import app.util.ViewUtils.safeApiCall
import java.util.Collections

class LoginRepo(private val apiClient: ApiService) {
    suspend fun loginUser(phoneNumber: String): ApiResult<LoginResponse> {
        var result: ApiResult<LoginResponse>? = null
        safeApiCall(
            {
                val body = mapOf(
                    "phone_number" to phoneNumber,
                    "referrer_id" to AppPreferences.getReferrerId(),
                )
                apiClient.login(body)
            },
            { result = it },
            { result = it }
        )
        // This assertion assumes safeApiCall has called one of the two callbacks before it
        // returns; otherwise it throws.
        return result!!
    }

    suspend fun uploadInfoScreen(name: String, gender: String): ApiResult<GenericResponse> {
        return try {
            val body = mapOf(
                "gender" to gender,
                "name" to name,
                "referrer_id" to AppPreferences.getReferrerId()
            )
            ApiResult.Success(apiClient.loginWithMap(body))
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }

    }

    suspend fun verifyOtp(otp: String): ApiResult<HashMap<String, String>> {
        var result: ApiResult<HashMap<String, String>>? = null
        safeApiCall(
            {
                // The code is sent as a number, so "0123" becomes 123 and a non-numeric code like
                // "12a4" throws inside the block.
                val body = Collections.singletonMap("otp", otp.toInt())
                apiClient.verifyOtp(body)
            },
            { result = it },
            { result = it }
        )
        return result!!
    }

    suspend fun getOtp(): ApiResult<HashMap<String, Any>> {
        var result: ApiResult<HashMap<String, Any>>? = null
        safeApiCall(
            { apiClient.getOtpState() },
            { result = it },
            { result = it }
        )
        return result!!

    }

}
