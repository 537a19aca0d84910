package app.categories

import app.hashtag.model.HashtagInfo
import app.util.ViewUtils.safeApiCall

suspend fun UploadFragment.loadHashtags(hashtag: String) {
    safeApiCall(
        { apiService.searchHashtags(hashtag) },
        { result ->
            var hashtags = result.data.hashtags
            // No match yet: offer the typed text itself with a zero count
            if (hashtags.isNullOrEmpty()) {
                hashtags = listOf(HashtagInfo(hashtag, "0"))
            }
            // A substituted zero-count entry is cached too, so retyping the term skips the search.
            // A failed search caches nothing.
            hashtagCache[hashtag] = hashtags
            hashtagAdapter.clear()
            hashtagAdapter.addAll(hashtags)
        },
        { }
    )
}
