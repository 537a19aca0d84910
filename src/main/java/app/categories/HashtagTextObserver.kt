package app.categories

import androidx.lifecycle.lifecycleScope
import io.reactivex.functions.Consumer

class HashtagTextObserver(private val fragment: UploadFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        val hashtag = o as String
        // A cached term refills the adapter at once. A miss starts a search that waits until the
        // view is at least started.
        if (fragment.hashtagCache.containsKey(hashtag)) {
            val matchingHashtags = fragment.hashtagCache.get(hashtag) ?: emptyList()
            fragment.hashtagAdapter.clear()
            fragment.hashtagAdapter.addAll(matchingHashtags)
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted { fragment.loadHashtags(hashtag) }
        }
    }
}
