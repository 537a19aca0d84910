/*
 * Fetches the categories through safeApiCall, passes the results to populateCategories on success,
 * and hides the progress animation whether the request succeeds or fails, showing an error on
 * failure.
 */
package app.categories

import com.airbnb.lottie.LottieAnimationView
import app.di.ResourceIds
import app.util.hide
import app.util.ViewUtils.safeApiCall

suspend fun CategoryFragment.initCategories() {
    safeApiCall(
        { apiClient.getCategories() },
        {
            populateCategories(it.data.results)
            requireView().findViewById<LottieAnimationView>(ResourceIds.progress).hide()
        },
        {
            requireView().findViewById<LottieAnimationView>(ResourceIds.progress).hide()
            showError()
        }
    )
}
