/*
 * Binds a mixed list of feed results and profile responses to video, user, banner and profile
 * rows, plus a trailing loading row, and drives one shared ExoPlayer from those rows.
 * getItemViewType picks the row kind from each item's class and the config, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it and attaches click and player
 * listeners that report through FeedListener. playingPosition, playingHolder and currentImage are
 * shared state. The listeners, stopPlayback and the holders' progress updaters read and change it
 * to decide which row shows pause controls and a moving seek bar. The player is built on first
 * access, so context must be usable by then.
 */
package app.feed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.di.PostsAdapter
import com.daltedor.videos.R
import app.di.inject.BaseListAdapter
import app.feed.response.FeedResult
import app.model.EmptyParcelable
import app.profile.model.ProfileResponse
import app.reaction.ReactionType
import app.invite2.ShareUtils
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy

/**
 * Shows mixed item types plus one trailing loading row while hasMore is set.
 */
class FeedAdapter(
	val items: MutableList<EmptyParcelable>,
	val listener: FeedListener,
	val config: FeedConfig,
) : BaseListAdapter() {
	@JvmField
	var lastCount: Int = 0
	/**
	 * VideoHolder.progressUpdater writes seek progress into this holder's bar, not into its own.
	 */
	var playingHolder: VideoHolder? = null
	/**
	 * The preview image last chosen for playback; MediaLoadAction resets it to the bubble drawable
	 * before replacing it with the newly tapped view.
	 */
	var currentImage: ImageView? = null
	/**
	 * A single player serves every row and is created on first access with default renderers,
	 * track selection and buffering; preparing a new source on it replaces whatever another row
	 * was playing.
	 */
	val player: SimpleExoPlayer by lazy {
		SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
			.setTrackSelector(DefaultTrackSelector())
			.setLoadControl(DefaultLoadControl())
			.build()
	}

	/**
	 * -1 means no row is playing; compared with holder.adapterPosition when binding.
	 */
	var playingPosition = -1
	/**
	 * These must differ from videoType and loadingViewType, since getItemViewType and
	 * onCreateViewHolder match on all of them.
	 */
	val profileType = 10
	val userType = 11
	val bannerType = 12


	/**
	 * While hasMore is set there is one row past the items: 5 items give 6 rows, and position 5 is
	 * the loading row.
	 */
	override fun getItemCount(): Int {
		return if (hasMore) items.size + 1 else items.size
	}

	/**
	 * The slot at items.size is the loading row. A FeedResult becomes a banner whenever
	 * config.isProfileView is set, even if it has a category; otherwise it is a video row with a
	 * category and a user row without one. A ProfileResponse is a profile row, and any other item
	 * falls back to the loading type.
	 */
	override fun getItemViewType(position: Int): Int {
		return if (position == items.size) {
			loadingViewType
		} else {
			if (items[position] is FeedResult) {
				return when {
					config.isProfileView -> bannerType
					(items[position] as FeedResult).category != null -> videoType
					else -> userType
				}
			} else
				return when (items[position]) {
					is ProfileResponse -> profileType
					else -> loadingViewType
				}
		}
	}

	/**
	 * Each branch casts items[position] to the class that getItemViewType mapped to that holder
	 * type, so those casts only hold while the two methods stay in step.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is VideoHolder) {
			val item = items[position] as FeedResult
			val likeCount = holder.likeCount
			val likeContainer = holder.likeContainer
			val listenCount = holder.listenCount
			val shareCount = holder.shareCount
			val commentCount = holder.commentCount
			// Captured once per bind. The like, share and state listeners keep this value, whereas
			// the lambdas below read holder.adapterPosition at tap time, which can differ after
			// rows are inserted or moved.
			val index = holder.adapterPosition
			val userImage = holder.userImage
			val timestamp = holder.timeStamp
			val shareContainer = holder.shareContainer
			val commentContainer = holder.commentContainer
			val likeIcon = holder.likeIcon
			val playButton = holder.playButton
			val pauseButton = holder.pauseButton
			val image = holder.image
			val imageText = holder.imageText
			item.apply {
				val count = this.count
				Glide.with(context)
					.load(creator.profilePicture)
					.circleCrop()
					.into(userImage)

				listenCount.text = count.viewCount.toString()
				// A zero count shows a fixed word label instead of the digit 0: a likeCount of 0
				// shows the label, and 12 shows "12". The comment and share counts follow the same
				// rule.
				if (count.likeCount == 0) likeCount.setText("लाइक") else likeCount.text = count.likeCount.toString()
				if (count.commentCount == 0) commentCount.setText("कमेंट") else commentCount.text = count.commentCount.toString()
				if (count.shareCount == 0) shareCount.setText("शेयर") else shareCount.text = count.shareCount.toString()
				timestamp.text = this.timestamp

				likeContainer.setOnClickListener(LikeClickListener(this@FeedAdapter, item, likeIcon, index))
				likeCount.setOnClickListener {
					listener.onFollowClick(item)
				}
				shareContainer.setOnClickListener(ShareClickListener(this@FeedAdapter, item, index))
				commentContainer.setOnClickListener {
					listener.onLikeClick(item)
				}

				// The icon reflects item.isLiked at bind time; replaceItem is how a changed item
				// gets rebound.
				if (item.isLiked) likeIcon.setImageResource(R.drawable.like_icon)
				else likeIcon.setImageResource(R.drawable.like_icon_white)

				// Only the row whose bound index equals playingPosition shows the pause button.
				// With playingPosition at -1, every row shows play.
				if (playingPosition == index) {
					ViewUtils.invisible(playButton)
					ViewUtils.show(pauseButton)
				} else {
					ViewUtils.show(playButton)
					ViewUtils.invisible(pauseButton)
				}

				pauseButton.setOnClickListener(ExpandClickListener(this@FeedAdapter, imageText, playButton, pauseButton))
				val stateListener = PlayerStateListener(this@FeedAdapter, index, playButton, pauseButton)
				player.addListener(stateListener)


				Glide.with(context)
					.load(thumbnail)
					.into(image)

				holder.categoryName.text = category?.name
				holder.username.text = creator.username

				holder.userImage.setOnClickListener {
					listener.onUsernameClick(item.creator.creatorId)
				}
				holder.username.setOnClickListener {
					listener.onUsernameClick(item.creator.creatorId)
				}

				holder.categoryName.setOnClickListener {
					listener.onShareClick(item)
				}

				// Colour cycles over the first ten entries of ShareUtils.colorHexes: holder.adapterPosition of 23
				// uses index 3.
				holder.categoryBackground.setCardBackgroundColor(Color.parseColor(ShareUtils.colorHexes[holder.adapterPosition % 10]))
				// Seek bar progress is in seconds. progressUpdater sets it to milliseconds / 1000,
				// and VideoSeekListener seeks to progress * 1000.
				holder.seekBar.setOnSeekBarChangeListener(VideoSeekListener(this@FeedAdapter, holder))
				holder.itemView.setOnClickListener {
					// The listener receives the whole list together with the position at tap time.
					listener.onPageChanged(items, holder.adapterPosition)
				}
				holder.playButton.setOnClickListener {
					// A fresh source is built from item.media on every tap, and prepare swaps it
					// into the shared player.
					val mediaSource = createMediaSource(Uri.parse(item.media))
					player.prepare(mediaSource)
					player.playWhenReady = true
					// Stored so that later binds and progressUpdater recognise this row as the
					// playing one.
					playingPosition = holder.adapterPosition
					player.addListener(PlayerStateListener(this@FeedAdapter, holder.adapterPosition, playButton, pauseButton))
					ViewUtils.invisible(holder.playButton)
					ViewUtils.show(holder.pauseButton)
				}

				// Reset the seek bar when holder is not the currently playing holder
				if (playingPosition != holder.adapterPosition) {
					holder.seekBar.setProgress(0)
				}
			}
		} else if (holder is ProfileHolder) {
			val profileItem = items[position] as ProfileResponse
			val userImage = holder.userImage
			val username = holder.username
			val followButton = holder.followButton
			val unFollowButton = holder.unFollowButton
			profileItem.apply {
				Glide.with(context)
					.load(dp)
					.apply(ViewUtils.roundedCorners(5))
					.into(userImage)
				username.text = this.username

				// When id equals userId, both buttons are hidden; otherwise exactly one of follow
				// and unfollow is shown.
				if (id == userId) {
					ViewUtils.hide(followButton)
					ViewUtils.hide(unFollowButton)
				} else {
					// A null isFollowed counts as not followed, so the follow button shows.
					if (isFollowed == true) {
						ViewUtils.show(unFollowButton)
						ViewUtils.hide(followButton)
					} else {
						ViewUtils.show(followButton)
						ViewUtils.hide(unFollowButton)
					}
				}

				// The same listener class serves the row, the follow button and the unfollow
				// button, told apart by the first argument 0, 1 or 2.
				holder.itemView.setOnClickListener(unnamed.ProfileHolderClickListener(0, holder, profileItem))
				holder.followButton.setOnClickListener(unnamed.ProfileHolderClickListener(1, holder, profileItem))
				holder.unFollowButton.setOnClickListener(unnamed.ProfileHolderClickListener(2, holder, profileItem))

				// A null preview gives an empty inner list; tapping a preview plays it on this
				// adapter's shared player through MediaLoadAction.
				val previewAdapter = PostsAdapter(preview ?: emptyList(), MediaLoadAction(this@FeedAdapter, holder))
				holder.previewRecyclerView.adapter = previewAdapter
			}
		} else if (holder is UserHolder) {
			val feedItem = items[position] as FeedResult
			val username = holder.username
			val userImage = holder.userImage
			val playPauseButton = holder.playPauseButton
			val followUnfollowButton = holder.followUnfollowButton

			feedItem.apply {
				username.text = creator.username
				Glide.with(holder.itemView)
					.load(creator.profilePicture)
					.centerCrop()
					.into(userImage)

				holder.followUnfollowButton.setOnClickListener(FollowClickListener(this@FeedAdapter, holder, feedItem))

				holder.userImage.setOnClickListener(FeedItemClickListener(holder, feedItem))
				holder.username.setOnClickListener(ButtonClickListener(holder))

				var bubblee = holder.bubble

				// On the user's own post the bubble is tinted and follow is hidden. The else
				// branch clears the tint and re-shows the button, so a recycled holder does not
				// keep the previous row's state.
				if (userId == this.creator.creatorId) {
					bubblee.imageTintList = ColorStateList.valueOf(Color.parseColor("#ccf1fc"))
					ViewUtils.hide(followUnfollowButton)

				} else {
					bubblee.imageTintList = null
					ViewUtils.show(followUnfollowButton)
				}

				// Together with the branch above, the follow button stays visible only when the
				// creator is neither the user nor already followed.
				if (creator.isFollowed) {
					ViewUtils.hide(followUnfollowButton)
				} else {
					Glide.with(holder.itemView)
						.load(R.drawable.follow_icon)
						.into(holder.followUnfollowButton)
				}

				// Set up play/pause button
				playPauseButton.setOnClickListener(PlayPauseClickListener(holder, feedItem))

				// Update play/pause state
				holder.updatePlayPause(playingPosition == holder.adapterPosition)

				// Set up media item listener for player
				val eventListener = PlayerEventListener(holder)
				player.addListener(eventListener)

				holder.seekBar.setOnSeekBarChangeListener(SeekBarListener(holder))
				// Reset the seek bar when holder is not the currently playing holder
				if (playingPosition != holder.adapterPosition) {
					holder.seekBar.setProgress(0)
				}
			}
		} else if (holder is BannerHolder) {
			val item = items[position] as FeedResult

			item.apply {
				val image = holder.backgroundImage
				Glide.with(holder.itemView)
					.asBitmap()
					.load(item.thumbnail)
					.placeholder(ColorDrawable(Color.GRAY))
					.into(image)

				holder.itemView.setOnClickListener(ListItemClickListener(holder))

				// The play icon is looked up by id inside the banner layout, because BannerHolder
				// keeps no field for it.
				if (!config.shouldShowPlayButtonInProfileView) {
					val playIcon = holder.itemView.findViewById<ImageView>(R.id.playButton)
					ViewUtils.hide(playIcon)
				}
			}
		}
	}

	/**
	 * Any unmatched type, loadingViewType included, gets the loading holder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			profileType -> {
				ProfileHolder(inflate(R.layout.item_profile, parent))
			}

			videoType -> {
				VideoHolder(inflate(R.layout.item_video, parent))
			}

			userType -> {
				UserHolder(inflate(R.layout.item_user, parent))
			}

			bannerType -> {
				BannerHolder(inflate(R.layout.item_banner, parent))
			}

			else -> {
				createLoadingViewHolder(parent)
			}
		}
	}

	/**
	 * Builds a new media source for each call; callers hand it straight to player.prepare.
	 */
	fun createMediaSource(uri: Uri): MediaSource {
		// The HTTP user agent is the app_name string. Constant-bitrate seeking lets seekTo jump
		// within progressive files that carry no seek index.
		val dataSourceFactory =
			DefaultHttpDataSourceFactory(context.getString(R.string.app_name))
		val extractorsFactory: DefaultExtractorsFactory = DefaultExtractorsFactory()
		extractorsFactory.setConstantBitrateSeekingEnabled(true)
		val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
		return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
			.setLoadErrorHandlingPolicy(loadErrorPolicy)
			.createMediaSource(uri)
	}

	/**
	 * A linear scan replaces the first FeedResult with a matching id and refreshes just that row.
	 * With duplicate ids only the first is replaced, and when nothing matches nothing changes.
	 */
	fun replaceItem(feedResult: FeedResult) {
		for ((index, item) in items.withIndex()) {
			val feedItem = if(item is FeedResult) item else null
			if (feedItem != null && feedItem.id == feedResult.id) {
				items[index] = feedResult
				notifyItemChanged(index)
				break
			}
		}
	}

	/**
	 * A full refresh rebinds every row, including the loading row, which moves to the new end of
	 * the list.
	 */
	fun appendItems(list: List<EmptyParcelable>) {
		this.items += list
		notifyDataSetChanged()
	}

	/**
	 * Playback is paused, not released, so the prepared source stays loaded. The previous row is
	 * rebound so its play button returns.
	 */
	fun stopPlayback() {
		player.playWhenReady = false
		val previousPosition = playingPosition
		playingPosition = -1
		notifyItemChanged(previousPosition)
	}

	/**
	 * Callbacks through which rows report taps to the host screen; the last three have empty
	 * defaults, so implementers may skip them.
	 */
	interface FeedListener {
		fun onPageChanged(items: List<EmptyParcelable>, position: Int)
		fun onUsernameClick(username: String)
		fun onProfileClick(username: String)
		fun onFollowClick(user: FeedResult)
		fun onLikeClick(feedResult: FeedResult)
		fun onCommentClick(feedResult: FeedResult, type: ReactionType)
		fun onShareClick(feedResult: FeedResult)

		// Only the unwired dispatch classes (unnamed.PostActionClickListener,
		// unnamed.ItemActionClickListener) call these; no screen of this adapter handles them.
		fun onTimestampClick(timestamp: String) {}
		fun onPostClicked(feedResult: FeedResult) {}
		fun onPostMenuClicked(feedResult: FeedResult) {}
	}

	/**
	 * The fields are looked up once per inflated view and reused across binds of recycled rows.
	 */
	inner class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
		@JvmField val adapter = this@FeedAdapter
		val userImage: ImageView = view.findViewById(R.id.userImage)
		val categoryName: TextView = view.findViewById(R.id.categoryName)
		val likeContainer: FrameLayout = view.findViewById(R.id.likeContainer)
		val shareContainer: FrameLayout = view.findViewById(R.id.shareContainer)
		val commentContainer: FrameLayout = view.findViewById(R.id.commentContainer)
		val likeIcon: ImageView = view.findViewById(R.id.likeIcon)
		val likeCount: TextView = view.findViewById(R.id.likeCount)
		val shareCount: TextView = view.findViewById(R.id.shareCount)
		val commentCount: TextView = view.findViewById(R.id.commentCount)
		val playButton: ImageView = view.findViewById(R.id.playButton)
		val pauseButton: ImageView = view.findViewById(R.id.pauseButton)
		val listenCount: TextView = view.findViewById(R.id.listenCount)
		val timeStamp: TextView = view.findViewById(R.id.timeStamp)
		val username: TextView = view.findViewById(R.id.username)
		val categoryBackground: CardView = view.findViewById(R.id.categoryBackground)
		val image: ImageView = view.findViewById(R.id.image)
		val durationText: TextView = view.findViewById(R.id.durationText)
		val seekBar: SeekBar = view.findViewById(R.id.seekBar)
		val imageText: TextView = view.findViewById(R.id.imageText)
		// Create a Handler to update the progress of the SeekBar
		var handler = Handler()

		// Create a Runnable to update the progress of the SeekBar
		var progressUpdater: Runnable = object : Runnable {
			override fun run() {
				val currentPosition = player.currentPosition.toInt()
				// While the player does not yet know the duration, it reports a negative value, so
				// the check below fails and no progress is written.
				val currentDuration = player.duration.toInt()
				ViewUtils.log(
					playingPosition.toString()+", "+adapterPosition
				)
				// Update the progress of the SeekBar while this holder's item is playing
				if (player.playWhenReady && currentPosition < currentDuration && playingPosition == adapterPosition) {
					// Whole seconds are used: 12,345 ms gives progress 12.
					val progress = (player.currentPosition.toInt()) / 1000
					playingHolder?.seekBar?.progress = progress
				}

				handler.postDelayed(this, 500)
			}

		}
	}

	inner class ProfileHolder(view: View) : RecyclerView.ViewHolder(view) {
		@JvmField val adapter = this@FeedAdapter
		val userImage: ImageView = view.findViewById(R.id.userImage)
		val username: TextView = view.findViewById(R.id.username)
		val followButton: Button = view.findViewById(R.id.followButton)
		val unFollowButton: Button = view.findViewById(R.id.unFollowButton)
		val previewRecyclerView: RecyclerView = view.findViewById(R.id.previewRecyclerView)
	}

	inner class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
		@JvmField val adapter = this@FeedAdapter
		var handler: Handler? = null
		var progressUpdater: Runnable? = null

		val username = view.findViewById<TextView>(R.id.username)
		val userImage = view.findViewById<ImageView>(R.id.userImage)
		val playPauseButton = view.findViewById<ImageView>(R.id.playPauseIcon)
		val seekBar = view.findViewById<SeekBar>(R.id.seekBar)
		val durationText = view.findViewById<TextView>(R.id.durationText)
		val timestamp = view.findViewById<TextView>(R.id.timestamp)
		val followUnfollowButton = view.findViewById<ImageView>(R.id.followButton)
		val bubble = view.findViewById<ImageView>(R.id.bubble)

		/**
		 * The tag mirrors the icon as a string, so the play state can be read back from the view
		 * itself.
		 */
		fun updatePlayPause(isPlaying: Boolean) {
			try {
				if (isPlaying == true) {
					Glide.with(itemView)
						.load(R.drawable.pause_icon_black)
						.into(playPauseButton)
					playPauseButton.tag = "playing"
				} else {
					Glide.with(itemView)
						.load(R.drawable.play_icon_black)
						.into(playPauseButton)
					playPauseButton.tag = "not playing"
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	inner class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
		@JvmField val adapter = this@FeedAdapter
		val backgroundImage: ImageView = view.findViewById(R.id.backgroundImage)
	}
}
