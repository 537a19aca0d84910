/*
 * Holds a call's outcome: Success with its data, or Error with the thrown exception.
 */
package app.api

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val exception: Throwable) : ApiResult<Nothing>()
}
