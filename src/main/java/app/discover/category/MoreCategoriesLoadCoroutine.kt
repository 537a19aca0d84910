package app.discover.category

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel
import kotlinx.coroutines.launch

fun NewDiscoverViewModel.loadMoreCategories() = viewModelScope.launch {
    // text holds the previous response's next value and is empty once a response had no next.
    when (val result = repo.getMoreDiscoverCategories(text)) {
        is ApiResult.Success -> {
            val data = result.data
            hasData = data.next != null
            text = data.next ?: ""
            categories.value = data
        }

        is ApiResult.Error -> {

        }
    }
}
