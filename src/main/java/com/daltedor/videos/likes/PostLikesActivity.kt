/*
 * Shows who liked a post: a header built from the post passed in the intent, and a vertical list
 * of users loaded through PostReactionViewModel. The post arrives as a FeedResult parcelable under
 * the "data" key. The list adapter reports taps through
 * FollowerListAdapter.FollowerActionListener, which this activity implements to open a profile or
 * to pass a follow action to FollowViewModel. Loaded users arrive through the reactions LiveData
 * and a LikesLoadObserver, and a LikesScrollListener is attached to the same RecyclerView.
 */
package com.daltedor.videos.likes

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.feed.response.FeedResult
import app.likes.CloseClickListener
import app.likes.FollowerListAdapter
import app.likes.loadPostLikes
import app.likes.LikesLoadObserver
import app.likes.LikesScrollListener
import app.likes.ProfileClickListener
import com.bumptech.glide.Glide
import com.daltedor.videos.R
import com.daltedor.videos.follow.FollowViewModel
import com.daltedor.videos.profile.activity.ProfileActivity
import kotlinx.coroutines.launch

class PostLikesActivity : ActivityNavigator(), FollowerListAdapter.FollowerActionListener {

    val reactionViewModel: PostReactionViewModel by viewModels()
    private val followViewModel: FollowViewModel by viewModels()
    val reactionAdapter = FollowerListAdapter(ArrayList(), this)

    lateinit var postData: FeedResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_reaction)

        analyticsTracker.trackScreen(this, "Post Likes")

        // Without the extra, onCreate returns right after setting the layout, so no header, list
        // or listeners are set up and the postData property stays unassigned.
        val postData = intent.getParcelableExtra<FeedResult>("data") ?: return
        this.postData = postData

        findViewById<ImageView>(ResourceIds.backButton).setOnClickListener(CloseClickListener(this))
        // With a creator, the header shows the creator's picture and display name; without one it
        // shows the category's icon and name, either of which may be null.
        postData.creator?.let { creator ->
            Glide.with(this).load(creator.profilePicture).circleCrop()
                .into(findViewById<ImageView>(ResourceIds.imageHashTag))
            findViewById<TextView>(ResourceIds.hashTagText).text = creator.displayName
        } ?: run {
            Glide.with(this).load(postData.category?.icon).circleCrop()
                .into(findViewById<ImageView>(ResourceIds.imageHashTag))
            findViewById<TextView>(ResourceIds.hashTagText).text = postData.category?.name
        }
        findViewById<TextView>(ResourceIds.description).text = postData.caption

        findViewById<ConstraintLayout>(ResourceIds.root).setOnClickListener(
            ProfileClickListener(
                this,
                postData
            )
        )

        findViewById<RecyclerView>(ResourceIds.postReactionRecyclerView).apply {
            adapter = reactionAdapter
            layoutManager = LinearLayoutManager(
                this@PostLikesActivity, LinearLayoutManager.VERTICAL, false
            )
        }

        findViewById<RecyclerView>(ResourceIds.postReactionRecyclerView).addOnScrollListener(
            LikesScrollListener(this)
        )

        // Runs in the view model's scope, so the request is cancelled when the view model is
        // cleared, not when the activity is recreated.
        reactionViewModel.viewModelScope.launch { reactionViewModel.loadPostLikes(postData.id) }

        reactionViewModel.reactions.observe(
            this, LikesLoadObserver(this)
        )
    }

    override fun onProfileClick(id: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        // The id is sent under the key "user id", with the space.
        intent.putExtra("user id", id)
        startActivity(intent)
    }

    override fun onFollowAction(followType: Int, id: String) {
        // followType and id are passed on unchanged.
        followViewModel.followOrUnfollow(followType, id)
    }


}
