/*
 * Loads the explore data through the repository and pushes it into the view model's holders, or
 * posts a Unit error signal if the call fails.
 */
package app.music

import app.api.ApiResult
import app.music.model.MusicExploreResponse
import com.daltedor.videos.music.MusicViewModel
import kotlinx.coroutines.CoroutineScope

class MusicExploreLoader(private val viewModel: MusicViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.repository.getMusicExplore()) {
            is ApiResult.Success<MusicExploreResponse> -> {
                // Inside apply, categories, nextPage and results are read from the response data.
                result.data.apply {
                    // A null categories list leaves the previously shown categories in place,
                    // while the next page and results are applied either way.
                    if (categories != null)
                        viewModel.mutableMusic.value = categories
                    viewModel.updateKeyword(nextPage)
                    viewModel.mutablePlaylists.value = results
                }
            }

            is ApiResult.Error -> {
                viewModel.mutableErrors.value = Unit
            }
        }
    }
}
