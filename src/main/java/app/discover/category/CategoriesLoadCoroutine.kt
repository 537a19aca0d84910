package app.discover.category

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel
import kotlinx.coroutines.launch

fun NewDiscoverViewModel.loadCategories() = viewModelScope.launch {
    when (val result = repo.getCategories()) {
        is ApiResult.Success -> {
            val data = result.data
            // A null categories list keeps the current banners.
            data.categories?.let { banners.value = it }
            // A null next means no more pages, so hasData is false and text is empty.
            hasData = data.next != null
            text = data.next ?: ""
            categories.value = data
        }

        is ApiResult.Error -> {

        }
    }
}
