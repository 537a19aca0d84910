/*
 * Runs a music search. On success it publishes the results and stores the next page through
 * updateKeyword; on error it emits a Unit signal.
 */
package app.music

import app.api.ApiResult
import com.daltedor.videos.music.MusicViewModel

internal suspend fun MusicViewModel.searchMusic(query: String) {
   when (val response = repository.searchMusic(query)) {
      is ApiResult.Success -> {
         mutablePlaylists.value = response.data.results
         updateKeyword(response.data.nextPage)
      }
      is ApiResult.Error -> mutableErrors.value = Unit
   }
}
