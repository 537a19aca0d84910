/*
 * Fetches the app config and sets either the update event or the splash signal for the splash
 * screen, then saves two feature flags in preferences.
 */
package com.daltedor.videos.splash

import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import app.di.inject.BaseViewModel
import app.invite2.AppPreferences
import app.invite2.SingleLiveEvent
import app.splash.SplashRepo

class SplashViewModel(private val repo: SplashRepo) : BaseViewModel() {

    val splashVisible = MutableLiveData<Boolean>()
    val forceUpdate = SingleLiveEvent<Boolean>()
    /**
     * This counter is never reset, so one view model runs at most four fetches: the first plus
     * three retries after errors.
     */
    private var requestCount = 0

    suspend fun loadAppConfig() {
        ++requestCount
        when (val response = repo.getAppConfig()) {
            is ApiResult.Success -> {
                val appConfig = response.data
                // Both versions are checked against 9: minimum 10 sends true; minimum 9 with
                // recommended 10 sends false; both at or below 9 shows the splash.
                if (9 < appConfig.minimumVersion) {
                    forceUpdate.value = true
                } else if (9 < appConfig.recommendedVersion) {
                    forceUpdate.value = false
                } else {
                    splashVisible.value = true
                }
                // These are written on every successful response, whatever branch ran above;
                // missing values fall back to false and true.
                AppPreferences.apply {
                    preferences.edit().putBoolean("show_explore_categories", appConfig.showCategoriesInExplore ?: false).apply()
                    preferences.edit().putBoolean("show_default_song_icon", appConfig.showDefaultSongIcon ?: true).apply()
                }
            }
            is ApiResult.Error -> {
                if (requestCount <= 3) loadAppConfig()
            }
            else -> {
            }
        }
    }
}
