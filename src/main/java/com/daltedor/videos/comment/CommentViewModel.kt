/*
 * Keeps the comment state for one content item and fetches it through CommentRepo in
 * viewModelScope coroutines, so requests end when the view model is cleared. loadComments gets the
 * first page and stores the paging cursor. loadMoreComments reads that cursor, so it must follow a
 * successful first load. postComment publishes the created comment, or null, on newComment, while
 * screens observe the two LiveData fields.
 */
package com.daltedor.videos.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.comment.CommentRepo
import app.comment.model.CommentResult
import app.di.inject.BaseViewModel
import kotlinx.coroutines.launch

class CommentViewModel(val repository: CommentRepo) : BaseViewModel() {
    val comments = MutableLiveData<List<CommentResult>>()
    val newComment = MutableLiveData<CommentResult>()
    /**
     * True only while nextCursor holds a cursor for a further page, because both loads set it from
     * whether the response's next is null.
     */
    var hasMoreComments = false
    var nextCursor: String? = null

    fun postComment(contentID: String, comment: String) {
        viewModelScope.launch {
            when (val response = repository.addCommentToPost(contentID, comment)) {
                is ApiResult.Error -> {
                    // On failure, observers receive null in place of a created comment.
                    newComment.value = null
                    p.e.a.a.a().g("Comment Error")
                    p.l.a.a.b("Comment Error")
                }
                is ApiResult.Success -> {
                    newComment.value = response.data.commentResult
                    p.e.a.a.a().g("Comment Success")
                    p.l.a.a.b("Comment Success")
                }
            }
        }
    }

    fun loadComments(contentID: String) {
        viewModelScope.launch {
            // On error, the list, the cursor and the flag keep their earlier values.
            when (val response = repository.getCommentsForPost(contentID)) {
                is ApiResult.Error -> {

                }
                is ApiResult.Success -> {
                    hasMoreComments = response.data.next != null
                    nextCursor = response.data.next
                    comments.value = response.data.results
                }
            }
        }
    }

    fun loadMoreComments() {
        // This is cleared before the request starts, so repeated scroll callbacks start no second
        // page load meanwhile. A failed request sets it again, so the page can be asked for anew.
        hasMoreComments = false
        viewModelScope.launch {
            // The !! relies on hasMoreComments having been true, and the loads set it true only
            // when nextCursor is non-null; an error later restores it with the cursor unchanged.
            when (val response = repository.getMoreComments(nextCursor!!)) {
                is ApiResult.Error -> {
                    hasMoreComments = true
                }
                is ApiResult.Success -> {
                    hasMoreComments = response.data.next != null
                    nextCursor = response.data.next
                    // This replaces the list value with this page alone; nothing here merges it
                    // with earlier pages.
                    comments.value = response.data.results
                }
            }
        }
    }
}
