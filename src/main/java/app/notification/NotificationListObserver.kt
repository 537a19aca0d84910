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

        val swipeLay = fragment.requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh)
        // Every emission, first page or later, stops the swipe spinner.
        swipeLay.isRefreshing = false

        val mAdapter = fragment.adapter

        // Copied on every emission; the view model sets it from whether the response had a next
        // page.
        mAdapter.hasMore = fragment.notificationViewModel.hasMore

        val mAdapterNotif = fragment.adapter
        // Items are appended, so with 20 shown and a 10-item page, start is 20 and the count 10.
        val start = mAdapterNotif.notifications.size

        mAdapterNotif.notifications.addAll(notificationResults!!)
        mAdapterNotif.notifyItemRangeInserted(start, notificationResults.size)
        // The loading row comes and goes with hasMore as well, so every row is bound anew.
        mAdapterNotif.notifyDataSetChanged()

        // Show no notifications layout if adapter's list is empty
        fragment.requireView().findViewById<LinearLayout>(ResourceIds.noNotificationsLayout).setVisibility(
            if (fragment.adapter.itemCount == 0
            ) View.VISIBLE else View.GONE
        )

        val progress = fragment.requireView().findViewById<LottieAnimationView>(ResourceIds.progress)
        ViewUtils.hide(progress)
    }
}
