package app.categories

import androidx.lifecycle.lifecycleScope
import io.reactivex.functions.Consumer

class HashtagTextObserver(private val fragment: UploadFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        val hashtag = o as String
        // A cached term refills the adapter at once. A miss starts a search that waits until the
        // view is at least started.
        // An older search still running is cancelled first, so its answer cannot overwrite a newer one.
        fragment.hashtagSearch?.cancel()
        if (fragment.hashtagCache.containsKey(hashtag)) {
            val matchingHashtags = fragment.hashtagCache.get(hashtag) ?: emptyList()
            fragment.hashtagAdapter.clear()
            fragment.hashtagAdapter.addAll(matchingHashtags)
        } else {
            fragment.hashtagSearch = fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted { fragment.loadHashtags(hashtag) }
        }
    }
}
