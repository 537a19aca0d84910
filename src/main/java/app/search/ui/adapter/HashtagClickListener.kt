/*
 * Passes a tapped hashtag row's name to the adapter's HashtagListener; a null name throws
 * NullPointerException from the !! assertion.
 */
package app.search.ui.adapter

import android.view.View
import app.hashtag.model.HashtagInfo

class HashtagClickListener(
    val holder: HashtagAdapter.HashtagViewHolder,
    val result: HashtagInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.onHashtagClick(result.name!!)
    }
}
