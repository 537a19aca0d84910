/*
 * Fetches banners on the view model's scope and publishes their results to discoverItems on
 * success; an error leaves discoverItems unchanged.
 */
package app.discover.category

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel
import kotlinx.coroutines.launch

fun NewDiscoverViewModel.loadBanners() = viewModelScope.launch {
    when (val result = repo.getBanners()) {
        is ApiResult.Success -> {
            discoverItems.value = result.data.results
        }

        is ApiResult.Error -> {

        }
    }
}
