/*
 * Holds a NotificationRepo, a LiveData list of notifications, and the paging state hasMore plus a
 * cursor that starts null.
 */
package com.daltedor.videos.notification

import app.di.inject.BaseViewModel
import app.notification.NotificationRepo
import app.notification.model.NotificationResult
import androidx.lifecycle.MutableLiveData

class NotificationViewModel (val repository: NotificationRepo): BaseViewModel() {
    val notifications = MutableLiveData<List<NotificationResult>>()
    var hasMore = false

    var cursor: String? = null
}
