/*
 * Shows a vertical list of feed videos in which every row shares one lazily built ExoPlayer.
 * onBindViewHolder fills each row, sends clicks to FeedListener, and adds a PlayerEventListener
 * for that holder to the shared player. startPlayback moves playback between rows: it detaches the
 * player from currentHolder and attaches it to the new holder. Two places call it: the scroll-idle
 * listener set up in onAttachedToRecyclerView, and, for the first load, an AutoPlayRunnable posted
 * from addItems. When hasMore is true, one extra loading row follows the items.
 */
package app.feed.ui

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseListAdapter
import app.feed.response.FeedResult
import app.music.model.MusicResult
import app.reaction.ReactionType
import app.invite2.AppPreferences
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.hendraanggrian.appcompat.widget.SocialTextView
import com.daltedor.videos.ProfileImageView
import app.util.ViewUtils

/**
 * addItems and updateItem change items in place, and so do the click listeners that edit a bound
 * FeedResult. itemViewType is returned for every content row and decides whether a delete icon may
 * show.
 */
class FeedAdapter(
    val items: MutableList<FeedResult>,
    private val itemViewType: Int,
    val listener: FeedListener,
    private val context: Context?
) : BaseListAdapter() {

    /**
     * The player is built on first access of player and falls back to context() when the
     * constructor context is null. One instance serves all rows, so only currentHolder's
     * PlayerView should have it attached.
     */
    private val playerLazy =
        lazy {
            SimpleExoPlayer.Builder(context ?: context(), DefaultRenderersFactory(context ?: context()))
                .setTrackSelector(DefaultTrackSelector())
                .setLoadControl(DefaultLoadControl())
                .build()
        }
    /**
     * This is the row last seen when scrolling came to rest. -1 means none yet, so the first idle
     * at row 0 counts as a change and starts playback.
     */
    private var lastPlayedPosition = -1
    /**
     * PlayerEventListener clears this for one second after an auto-advance scroll. The ended event
     * reaches every bound holder's listener, so without this gate it would scroll more than once.
     */
    var scrollEnabled = true
    /**
     * This becomes true after AutoPlayRunnable's first run that finds a layout manager. While it
     * is false, each addItems call posts another autoplay attempt.
     */
    var initialPlayDone = false
    var recyclerView: RecyclerView? = null
    var pendingAutoPlay = false
    /**
     * This is the holder whose PlayerView has the shared player; startPlayback swaps it out.
     */
    var currentHolder: FeedItemViewHolder? = null
    /**
     * This is the adapter position of the row last passed to startPlayback. PlayerEventListener
     * checks it against the end of the list and against each listener's own row.
     */
    var playingPosition = 0

    override fun getItemViewType(position: Int): Int {
        // Only the row past the last item is the loading row. With 10 items and hasMore, position
        // 10 gets loadingViewType.
        return if (position == items.size && hasMore)
            loadingViewType
        else
            itemViewType
    }

    /**
     * View types 2 and 3 inflate the same video row; 1 and any other value give a loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> createLoadingViewHolder(parent)
            2 -> FeedItemViewHolder(inflate(R.layout.item_user_video, parent))
            3 -> FeedItemViewHolder(inflate(R.layout.item_user_video, parent))
            else -> createLoadingViewHolder(parent)
        }
    }


    /**
     * Keeps the RecyclerView for AutoPlayRunnable and PlayerEventListener. It also adds a listener
     * that starts playback on the first visible row whenever scrolling comes to rest.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The check is posted so the layout has settled before the first visible
                    // position and its holder are read. If either is missing, the check is
                    // dropped.
                    rv.post {
                        val layoutManager = rv.layoutManager as? LinearLayoutManager
                        val pos = layoutManager?.findFirstVisibleItemPosition() ?: return@post
                        val holder = rv.findViewHolderForAdapterPosition(pos) ?: return@post
                        if (holder is FeedItemViewHolder) {
                            // Only a change of first visible row restarts playback, so a small
                            // scroll that settles on the same row keeps the video going.
                            if (pos != lastPlayedPosition) {
                                startPlayback(this@FeedAdapter, holder)
                            }
                        }
                        // This is recorded even for a loading row, so scrolling from it back to a
                        // video row counts as a change.
                        lastPlayedPosition = pos
                    }
                }
            }
        })
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Example: 10 items with hasMore gives 11 rows, and the last one is the loading row.
     */
    override fun getItemCount(): Int {
        return if (hasMore) {
            items.size.inc()
        } else {
            items.size
        }
    }

    /**
     * State is written to feed, while the player and context come from this adapter; both callers
     * pass this same adapter. First the previous holder is reset to its thumbnail and play button.
     * Then the shared player is attached to holder, and a new progressive HTTP source for
     * feedItem.media is prepared and set to play at once.
     */
    fun startPlayback(feed: FeedAdapter, holder: FeedItemViewHolder) {
        feed.playingPosition = holder.adapterPosition

        feed.currentHolder?.let { prev ->
            prev.playerView.setKeepContentOnPlayerReset(true)
            player.currentPosition
            // stop(true) also clears the media source and position, so the next prepare starts the
            // new media from the beginning. Keeping content leaves the last frame on the old
            // PlayerView until it is hidden.
            player.stop(true)

            // The cast needs the row layout's PlayerView to render into a TextureView; any other
            // surface type throws here.
            val textureView = prev.playerView.videoSurfaceView as TextureView
            val bitmap = textureView.bitmap

            prev.rotatingDisc.cancelAnimation()
            ViewUtils.hide(prev.playerView)
            ViewUtils.show(prev.thumbnailImage)
            ViewUtils.show(prev.playButton)

            // Detaching frees the player for the new holder's PlayerView.
            prev.playerView.player = null
        }

        // Reset current holder
        feed.currentHolder = null

        // Set new one
        feed.currentHolder = holder

        holder.playerView.setKeepContentOnPlayerReset(true)
        holder.playerView.player = player

        val item = holder.feedItem

        // Prepare media source
        val mediaUrl = Uri.parse(item.media)
        // The app name string is passed as the HTTP user agent.
        val dataSource = DefaultHttpDataSourceFactory(context().getString(R.string.app_name))
        // Constant-bitrate seeking lets the extractor estimate seek positions in streams that
        // carry no seek index.
        val extractorsFactory = DefaultExtractorsFactory().apply { setConstantBitrateSeekingEnabled(true) }
        val defaultLoadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()

        // Bytes loaded between continue-loading checks
        val startPosition: Int = 1024 * 1024

        // 1024 * 1024 gives a check interval of 1,048,576 bytes.
        val mediaSource = ProgressiveMediaSource.Factory(dataSource)
            .setExtractorsFactory(extractorsFactory)
            .setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy)
            .setContinueLoadingCheckIntervalBytes(startPosition)
            .createMediaSource(mediaUrl)

        player.prepare(mediaSource)
        // The player starts as soon as enough is buffered, and PlayerEventListener reacts to the
        // state changes that follow.
        player.playWhenReady = true

        // Only items with a song spin the disc: one full turn every 1000 ms around its own center.
        // The turn repeats at a linear rate, so the speed stays even.
        item.song?.let {
            val rotate = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 1000
                repeatCount = Int.MAX_VALUE
                repeatMode = Animation.RESTART
                interpolator = LinearInterpolator()
            }
            holder.rotatingDisc.startAnimation(rotate)

        }

        // This is reported once per startPlayback call, and the scroll-idle check stops repeat
        // reports for the same row.
        feed.listener.onContentViewed(holder.feedItem)
    }


    /**
     * Only video rows are bound. The loading row is not a FeedItemViewHolder, so items[position]
     * is never read past the end. Every listener and visibility is set on each bind because
     * holders are recycled between items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedItemViewHolder) {
            val item = items[position]
            holder.feedItem = item
            val linearLayout = holder.progressContainer

            val countModel = item.count
            val creatorModel = item.creator
            Glide.with(context())
                .load(creatorModel.profilePicture)
                .circleCrop()
                .into(holder.avatarImage)


            holder.listenCount.text = countModel.viewCount.toString()
            holder.likeCount.text = countModel.likeCount.toString()
            holder.commentCount.text = countModel.commentCount.toString()
            holder.shareCount.text = countModel.shareCount.toString()
            holder.timeStamp.text = item.timestamp

            // LikeClickListener flips isLiked and the count on this item object itself, so a later
            // rebind shows the new state.
            holder.likeContainer.setOnClickListener(
                LikeClickListener(
                    this,
                    item,
                    holder.likeIcon,
                    holder.likeCount
                )
            )
            holder.likeCount.setOnClickListener { listener.onLikesClicked(item) }
            holder.shareContainer.setOnClickListener { listener.onReactionChanged(item, ReactionType.SHARE) }
            holder.commentContainer.setOnClickListener { listener.onCommentClicked(item) }
            // The icon follows isLiked as the item holds it, including changes made by
            // LikeClickListener.
            if (item.isLiked) {
                holder.likeIcon.setImageResource(R.drawable.ic_user_heart_icon)
            } else {
                holder.likeIcon.setImageResource(R.drawable.ic_user_heart_outline)
            }
            holder.timeStamp.setOnClickListener { listener.onTimestampClicked(item.timestamp) }



            // A bind replaces this holder's PlayerEventListener, which captures this holder and its
            // position at bind time.
            holder.eventListener?.let { player.removeListener(it) }
            player.addListener(
                PlayerEventListener(
                    this,
                    holder.playButton,
                    holder.adapterPosition,
                    holder,
                    linearLayout
                ).also { holder.eventListener = it }

            )

            Glide.with(context())
                .load(item.thumbnail)
                .into(holder.thumbnailImage)

            // Every row's seek bar seeks the one shared player, whatever item it is playing.
            holder.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))

            holder.username.text = creatorModel.displayName
            holder.avatarImage.setOnClickListener { listener.onProfileClicked(creatorModel.creatorId) }
            holder.username.setOnClickListener { listener.onProfileClicked(creatorModel.creatorId) }

            ViewUtils.setVerifiedIcon(holder.username, creatorModel.verified, ContextCompat.getDrawable(context(), R.drawable.ic_user_blue))
            holder.titleText.setText(item.caption)
            holder.titleText.setOnHashtagClickListener(CaptionHashtagClickListener(holder))
            // The time is reset so a recycled holder does not show the previous item's elapsed
            // time.
            holder.initialText.setText("00:00")
            holder.itemView.setOnClickListener(VideoTapListener(holder, item))
            // The play button is hidden at bind. startPlayback shows it again on the holder it
            // leaves, and PlayerEventListener changes its visibility with play state.
            ViewUtils.hide(holder.playButton)
            holder.playButton.setOnClickListener {
                // A tap toggles playback: when playbackState is 3, playback pauses, and in any
                // other state it is asked to play.
                if (player.playbackState == 3) {
                    player.playWhenReady = false
                } else {
                    player.playWhenReady = true
                }
            }
            holder.followButton.setImage(creatorModel.profilePicture)


            // A creator viewing their own video sees neither the follow button nor its tick. Other
            // creators' rows show the button only while they are not followed.
            if (AppPreferences.getAccessId() == creatorModel.creatorId) {
                ViewUtils.hide(holder.followButton)
                ViewUtils.hide(holder.followedTick)
            } else {
                holder.followButton.visibility =
                    if (creatorModel.isFollowed) View.GONE else View.VISIBLE
                holder.followButton.setOnClickListener(FollowClickListener(holder, item))
            }
            // Delete shows only when userId matches the creator, the adapter was built with view
            // type 3, and the item's status is 1. The click listener is set either way.
            val allowDelete = userId == creatorModel.creatorId &&
                    itemViewType == 3 && item.status == 1
            holder.deleteIcon.visibility = if (allowDelete) View.VISIBLE else View.GONE
            holder.deleteIcon.setOnClickListener(DeleteVideoClickListener(holder, item))

            // INVISIBLE rather than GONE keeps the disc's space in the layout for items with no
            // song.
            holder.rotatingDisc.visibility = if (item.song == null) View.INVISIBLE else View.VISIBLE

            holder.rotatingDisc.setOnClickListener {
                item.song?.let { listener.onSongClicked(it) }
            }
        }
    }

    /**
     * Appends the items and rebinds every row. Until the first autoplay has run, a start on the
     * first visible row is posted 400 ms later so the new rows are laid out by then. The
     * no-argument Handler uses the calling thread's looper.
     */
    fun addItems(itemsList: List<FeedResult>) {
        items.addAll(itemsList)
        notifyDataSetChanged()

        if (!initialPlayDone) {
            Handler().postDelayed(AutoPlayRunnable(this), 400)
        }


    }

    /**
     * This only pauses. The prepared media, the position and the attached PlayerView stay, so
     * setting playWhenReady true again resumes where playback stopped.
     */
    fun pausePlayback() {
        player.playWhenReady = false
    }

    /**
     * Reading this builds the player on first use, and onBindViewHolder may be the first reader.
     */
    val player: SimpleExoPlayer
        get() = playerLazy.value

    /**
     * Replaces the first item with the same id and refreshes only that row; with no match, nothing
     * changes.
     */
    fun updateItem(Feed: FeedResult) {
        for ((index, item) in items.withIndex()) {
            if (item.id == Feed.id) {
                items[index] = Feed
                notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * These are callbacks to the host for user actions and content views. The adapter calls them
     * without waiting for a result.
     */
    interface FeedListener {
        fun onContentViewed(feedResult: FeedResult)
        fun onSongClicked(musicResult: MusicResult)
        fun onProfileClicked(id: String)
        fun onFollowClicked(id: String)
        fun onReactionChanged(feedResult: FeedResult, reactionType: ReactionType?)
        fun onLikesClicked(feedResult: FeedResult)
        fun onCommentClicked(feedResult: FeedResult)
        fun onDeleteClicked(id: String, position: Int)
        fun onTimestampClicked(date: String)
        fun onHashtagClicked(hashtag: String)
    }

    /**
     * The class is inner so listeners can reach the adapter through feedAdapter. Views are looked
     * up once at creation and reused across binds.
     */
    inner class FeedItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val avatarImage: ImageView = itemView.findViewById(R.id.newUserImage)
        val likeContainer: FrameLayout = itemView.findViewById(R.id.likeContainer)
        val shareContainer: FrameLayout = itemView.findViewById(R.id.shareContainer)
        val commentContainer: FrameLayout = itemView.findViewById(R.id.commentContainer)
        val likeIcon: ImageView = itemView.findViewById(R.id.likeIcon)
        val likeCount: TextView = itemView.findViewById(R.id.likeCount)
        val shareCount: TextView = itemView.findViewById(R.id.shareCount)
        val commentCount: TextView = itemView.findViewById(R.id.commentCount)
        val playButton: ImageView = itemView.findViewById(R.id.playButton)
        val listenCount: TextView = itemView.findViewById(R.id.listenCount)
        val timeStamp: TextView = itemView.findViewById(R.id.timeStamp)
        val username: TextView = itemView.findViewById(R.id.username)
        val thumbnailImage: ImageView = itemView.findViewById(R.id.image)
        val durationText: TextView = itemView.findViewById(R.id.durationText)
        val initialText: TextView = itemView.findViewById(R.id.initialText)
        val seekBar: SeekBar = itemView.findViewById(R.id.seekBar)
        val titleText: SocialTextView = itemView.findViewById(R.id.titleText)
        val progressContainer: FrameLayout = itemView.findViewById(R.id.progressContainer)
        val followButton: ProfileImageView = itemView.findViewById(R.id.followButton)
        val followedTick: ImageView = itemView.findViewById(R.id.followedTick)
        val likeCentreAnimation: ImageView = itemView.findViewById(R.id.lottieLikeCentre)
        val rotatingDisc: LottieAnimationView = itemView.findViewById(R.id.rotatingDisc)
        val deleteIcon: ImageView = itemView.findViewById(R.id.deleteIcon)
        val playerView: PlayerView = itemView.findViewById(R.id.playerView)
        /**
         * onBindViewHolder sets this; reading it on a holder that was never bound throws.
         */
        lateinit var feedItem: FeedResult
        val feedAdapter: FeedAdapter get() = this@FeedAdapter
        /** The listener the last bind added to the shared player, removed at the next bind. */
        var eventListener: PlayerEventListener? = null

    }

}
