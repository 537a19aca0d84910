/*
 * Fetches the music for one category through the view model's repository and writes the outcome
 * back into that view model. On success the results replace the playlists and the response's next
 * page goes to updateKeyword; on error a Unit signal is posted.
 */
package app.music

import app.api.ApiResult
import app.music.model.GenericMusicResponse
import com.daltedor.videos.music.MusicViewModel
import kotlinx.coroutines.CoroutineScope

class MusicCategoryLoader(
    private val viewModel: MusicViewModel,
    private val category: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        when (val result = viewModel.repository.getMusicByCategory(category)) {
            is ApiResult.Success<GenericMusicResponse> -> {
                val data = result.data
                viewModel.mutablePlaylists.value = data.results
                // The next page is stored after the playlists are set, so both reflect the same
                // response.
                viewModel.updateKeyword(data.nextPage)
            }

            is ApiResult.Error -> {
                viewModel.mutableErrors.value = Unit
            }
        }

    }
}
