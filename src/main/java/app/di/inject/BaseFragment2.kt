package app.di.inject

import android.view.View
import app.api.ApiService
import app.di.AnalyticsTracker
import app.util.ViewUtils
import app.invite2.AppPreferences

/**
 * Base of the app's fragments: injected through AppComponent's fragment component (see
 * BaseInjectFragment), which also gives it the view model factory.
 */
abstract class BaseFragment2 : BaseInjectFragment() {
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var apiService: ApiService

    /** The host activity's progress dialog. */
    fun setLoading(isLoading: Boolean, progress: Int = 0, cancelable: Boolean = false) {
        (activity as? ActivityNavigator)?.setLoading(isLoading, progress, cancelable)
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findCachedView(id: Int): T = view?.findViewById<View>(id) as T

    /** Drops the views a fragment keeps looked up; fragments with a view cache override it. */
    open fun clearChildViews() {}

    /** The tracker the fragment logs its events and screens with. */
    fun analytics(): AnalyticsTracker = analyticsTracker

    /** Tells the user that a request failed. */
    @JvmOverloads
    fun showError(message: String = "कुछ गड़बड़ हो गई, कृपया फिर से कोशिश करें") {
        ViewUtils.showToast(requireContext(), message)
    }

    fun showMessage(message: String) {
        ViewUtils.showToast(requireContext(), message)
    }

    /** setLoading with the progress as text, e.g. "30". */
    fun showLoading(show: Boolean, progress: String = "0", cancelable: Boolean = false) =
        setLoading(show, progress.toInt(), cancelable)

    /** True while this fragment is the one on screen, so a back press is its to handle. */
    open fun consumeBackPress(): Boolean = isVisible

    val appPreferences: AppPreferences get() = AppPreferences

    /** The app's stored settings. */
    val preferences get() = AppPreferences.preferences
}
