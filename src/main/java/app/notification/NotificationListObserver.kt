package app.notification

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.ResourceIds
import app.notification.model.NotificationResult
import app.util.ViewUtils
import com.airbnb.lottie.LottieAnimationView

class NotificationListObserver<T>(private val fragment: NotificationFragment) : Observer<T> {
    override fun onChanged(it: T?) {
        val notificationResults = it as List<NotificationResult>?

        val swipeLay = fragment.getViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh)
        // Every emission, first page or later, stops the swipe spinner.
        swipeLay.isRefreshing = false

        val mAdapter = fragment.getAdapterOf(fragment)

        // Copied on every emission; the view model sets it from whether the response had a next
        // page.
        mAdapter.isRefreshing = fragment.viewModel.isRefreshing

        val mAdapterNotif = fragment.getAdapterOf(fragment)
        // Items are appended, so with 20 shown and a 10-item page, start is 20 and the end 30.
        val start = mAdapterNotif.items.size

        mAdapterNotif.items.addAll(notificationResults!!)
        mAdapterNotif.k(start, mAdapterNotif.items.size)

        // Show no notifications layout if adapter's list is empty
        fragment.getViewById<LinearLayout>(ResourceIds.noNotificationsLayout).setVisibility(
            if (fragment.getAdapterOf(
                    fragment
                ).d() == 0
            ) View.VISIBLE else View.GONE
        )

        val progress = fragment.getViewById<LottieAnimationView>(ResourceIds.progress)
        ViewUtils.hide(progress)
    }
}
