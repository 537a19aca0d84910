/*
 * Callback for a load that ends either in a typed result or in an error message.
 */
package app.invite2

// ─── Callback ─────────────────────────────────────────────────────────────
interface LoadCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: String)
}
