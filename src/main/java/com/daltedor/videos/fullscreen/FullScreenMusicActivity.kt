/*
 * Shows a vertical, one-item-at-a-time pager of feed items that play through FeedAdapter's player.
 * The intent's "flag" picks the source: one parcelled item, a parcelled list with a start
 * position, or a category or content id loaded by a task once the activity is started. As
 * FeedAdapter.FeedListener, it handles item actions by pausing playback and opening other screens,
 * or by calling the follow and reaction view models. It both publishes to and listens on
 * RxSubjects.feedSubject. IntentFactory builds the intents whose extras onCreate reads.
 */
package com.daltedor.videos.fullscreen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.ShareDialogFragment
import app.comment.CommentMetaResponse
import app.feed.response.FeedResult
import app.follow.FollowType
import app.feed.ui.CloseClickListener
import app.feed.ui.DeletePostTask
import app.feed.ui.FeedAdapter
import app.feed.ui.GetContentTask
import app.feed.ui.GetSingleContentTask
import app.feed.ui.ItemAddedConsumer
import app.feed.ui.ResumeRefreshAction
import app.invite2.RxSubjects
import app.music.model.MusicResult
import app.reaction.ReactionType
import app.save.MediaSaver
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import com.daltedor.videos.comment.CommentActivity
import com.daltedor.videos.discover.newdiscover.CategoryDetailActivity
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.likes.PostLikesActivity
import com.daltedor.videos.profile.activity.ProfileActivity
import com.daltedor.videos.reaction.ReactionViewModel
import io.reactivex.disposables.CompositeDisposable

class FullScreenMusicActivity : ShareDialogFragment(), FeedAdapter.FeedListener {

    /**
     * Lazy, so the is_podcast extra is read on first use in onCreate rather than during
     * construction. The adapter starts empty and is filled through addItems.
     */
    val adapter by lazy {
        // Podcasts use their own item view type in the adapter
        val viewType = if (intent.getBooleanExtra("is_podcast", false)) 2 else 3
        FeedAdapter(arrayListOf(), viewType, this, null)
    }
    /**
     * Both view models come from the viewModels() delegate, scoped to this activity's
     * ViewModelStore and created on first access.
     */
    private val reactionViewModel: ReactionViewModel by viewModels()
    private val followViewModel: FollowViewModel by viewModels()

    /**
     * Whether a next page exists: the adapter's hasMore, which shows its loading row and runs
     * ResumeRefreshAction at the end of the list.
     */
    var isPodcast: Boolean
        get() = adapter.hasMore
        set(value) { adapter.hasMore = value }

    /**
     * Holds the feedSubject subscription made in onCreate and is disposed in onDestroy.
     */
    private val disposables by lazy { CompositeDisposable() }
    var currentId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screenmusic)
        analyticsTracker
            .trackScreen(this, "Full Screen Player")

        findViewById<ImageView>(ResourceIds.backButton)?.setOnClickListener(CloseClickListener(this))
        show(findViewById(ResourceIds.progress))

        findViewById<RecyclerView>(ResourceIds.fullScreenRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@FullScreenMusicActivity, LinearLayoutManager.VERTICAL, false)
            // loadMoreAction is set once the adapter is attached, and ResumeRefreshAction gets
            // this activity for its callbacks.
            adapter = this@FullScreenMusicActivity.adapter
            this@FullScreenMusicActivity.adapter.loadMoreAction = ResumeRefreshAction(this@FullScreenMusicActivity)
        }

        // PagerSnapHelper settles each fling on a single item, so exactly one full-screen item
        // lines up at a time.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(ResourceIds.fullScreenRecyclerView))

        // There is no else branch, so a missing or unknown flag leaves the list empty.
        when (intent.getStringExtra("flag")) {
            "single_object" -> {
                // A missing "obj" adds nothing.
                intent?.getParcelableExtra<FeedResult>("obj")?.let { adapter.addItems(listOf(it)) }
            }
            "list_of_objects" -> {
                // For this flag, "list" must be present, or the !! below throws
                // NullPointerException. createListIntent always puts it.
                val longData = intent?.getParcelableArrayListExtra<FeedResult>("list")
                // Scrolling and playingPosition both use this value. For example, position 3 opens
                // at the fourth item and marks it as playing, while a missing extra gives 0.
                val position = intent?.getIntExtra("position", 0) ?: 0

                adapter.addItems(longData!!)
                findViewById<RecyclerView>(ResourceIds.fullScreenRecyclerView)?.scrollToPosition(position)
                adapter.playingPosition = position

                hide(findViewById(ResourceIds.progress))
            }
            "category_id" -> {
                val id = intent?.getStringExtra("id") ?: ""

                // launchWhenStarted runs the task once the lifecycle reaches STARTED and suspends
                // it while the activity is below that state.
                lifecycleScope.launchWhenStarted { GetContentTask(this@FullScreenMusicActivity, id).run() }
            }
            "single_content" -> {
                val id = intent?.getStringExtra("id") ?: ""

                lifecycleScope.launchWhenStarted { GetSingleContentTask(this@FullScreenMusicActivity, id).run() }
            }
        }

        hide(findViewById(ResourceIds.progress))
        // onReactionChanged publishes to this same subject, so this activity's ItemAddedConsumer
        // also receives its own updates.
        val s = RxSubjects.feedSubject.subscribe(ItemAddedConsumer<FeedResult>(this))
        disposables.add(s)
    }

    /**
     * The player is stopped and released, and disposing the composite ends the feedSubject
     * subscription. After dispose, CompositeDisposable disposes anything added to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.player.playWhenReady = false
        adapter.player.release()
        disposables.dispose()
    }

    override fun onPause() {
        super.onPause()
        adapter.pausePlayback()
    }

    /**
     * Playback is paused through the adapter in onPause but resumed here by setting playWhenReady
     * on the player directly.
     */
    override fun onResume() {
        super.onResume()
        adapter.player.playWhenReady = true
    }

    /**
     * Playback pauses and the loading state is shown before DeletePostTask, which gets both the id
     * and the adapter position, runs once the activity is started.
     */
    override fun onDeleteClicked(id: String, position: Int) {
        adapter.pausePlayback()
        setLoading(true)

        lifecycleScope.launchWhenStarted { DeletePostTask(this@FullScreenMusicActivity, id, position).run() }
    }

    override fun onContentViewed(feedResult: FeedResult) {
    }

    override fun onLikesClicked(feedResult: FeedResult) {
        adapter.pausePlayback()
        startActivity(Intent(this, PostLikesActivity::class.java).apply {
            putExtra("data", feedResult)
        })
    }

    override fun onCommentClicked(feedResult: FeedResult) {
        adapter.pausePlayback()

        val user = feedResult.creator
        val post = CommentMetaResponse(user.profilePicture, feedResult.caption, user.username, feedResult.count.commentCount, user.creatorId)
        val contentId = feedResult.id
        startActivity(Intent(this, CommentActivity::class.java).apply {
            putExtra("content id", contentId)
            putExtra("POST", post)
            // The cast picks the putExtra(String, String?) overload, because a bare null would
            // match several overloads.
            putExtra("comment id", null as String?)
        })
    }

    override fun onSongClicked(musicResult: MusicResult) {
        startActivity(Intent(this, CategoryDetailActivity::class.java).apply {
            putExtra("flag", "fexclusivemusic")
            putExtra("song_obj", musicResult)
        })
    }

    override fun onProfileClicked(id: String) {
        adapter.pausePlayback()
        startActivity(Intent(this, ProfileActivity::class.java).apply {
            putExtra("user id", id)
        })
    }

    override fun onFollowClicked(id: String) {
        // FollowType.USER.code becomes the type that FollowViewModel passes to followItem.
        followViewModel.followOrUnfollow(FollowType.USER.code, id)
    }

    override fun onHashtagClicked(hashtag: String) {
        startActivity(Intent(this, CategoryDetailActivity::class.java).apply {
            // The hashtag is sent under the "id" key, with flag "fhashtag" telling
            // CategoryDetailActivity how to read it.
            putExtra("flag", "fhashtag")
            putExtra("id", hashtag)
        })
    }

    override fun onTimestampClicked(date: String) {
    }

    override fun onReactionChanged(feedResult: FeedResult, reaction: ReactionType?) {
        // Every reaction, including null, is sent to the view model before the SHARE handling.
        reactionViewModel.addReaction(reaction, feedResult.id)

        // Saving needs both storage permissions. When they are granted, the dialog is reset to 0%
        // and the video downloads now. Otherwise they are requested with code 1234. Either way,
        // feedResult holds the item.
        if (reaction == ReactionType.SHARE) {
            this.feedResult = feedResult
            val permissions = arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
                downloadDialogView.findViewById<TextView>(ResourceIds.progressText).text = "0%"
                downloadDialog.show()
                mediaSaver.save(feedResult, MediaSaver.MediaType.VIDEO)
            } else {
                // Runtime permission requests exist only from API 23 (M). On older versions the
                // else branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 1234
                )
            }
        }

        // Published after every reaction, SHARE or not, so all feedSubject subscribers see the
        // updated item.
        RxSubjects.feedSubject.onNext(feedResult)
    }

    /**
     * Each builder sets the "flag" value that one onCreate branch matches, plus the extras that
     * branch reads.
     */
    companion object IntentFactory {

        fun createSingleObjectIntent(context: Context, feedResult: FeedResult, isPodcast: Boolean = false) =
            Intent(context, FullScreenMusicActivity::class.java).apply {
                putExtra("flag", "single_object")
                putExtra("obj", feedResult)
                putExtra("is_podcast", isPodcast)
            }

        fun createListIntent(context: Context, items: List<FeedResult>, position: Int, isPodcast: Boolean = false) =
            Intent(context, FullScreenMusicActivity::class.java).apply {
                putExtra("flag", "list_of_objects")
                // Copied into an ArrayList because putParcelableArrayListExtra takes only
                // ArrayList.
                putParcelableArrayListExtra("list", ArrayList(items))
                putExtra("position", position)
                putExtra("is_podcast", isPodcast)
            }

        fun createCategoryIntent(context: Context, id: String, isPodcast: Boolean = false) =
            Intent(context, FullScreenMusicActivity::class.java).apply {
                putExtra("flag", "category_id")
                putExtra("id", id)
                putExtra("is_podcast", isPodcast)
            }

        /**
         * No is_podcast extra is added, so the adapter reads false and uses view type 3.
         */
        fun createSingleContentIntent(context: Context, id: String) = Intent(context, FullScreenMusicActivity::class.java).apply {
            putExtra("flag", "single_content")
            putExtra("id", id)
        }
    }
}
