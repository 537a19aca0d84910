package app.discover.category

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import com.daltedor.videos.discover.newdiscover.NewDiscoverViewModel
import kotlinx.coroutines.launch

fun NewDiscoverViewModel.getMoreCategories() = viewModelScope.launch {
    // nextPage holds the previous response's next value and is empty once a response had no next.
    when (val result = repo.getMoreDiscoverCategories(nextPage)) {
        is ApiResult.Success -> {
            val data = result.data
            hasData = data.next != null
            nextPage = data.next ?: ""
            categories.value = data
        }

        is ApiResult.Error -> {

        }
    }
}
