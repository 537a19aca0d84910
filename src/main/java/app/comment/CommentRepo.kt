/*
 * Runs each comment API call through ViewUtils.safeApiCall and returns the ApiResult it hands
 * back. The success and error callbacks both write to the same local variable, so a caller gets
 * either outcome as one ApiResult value.
 */
package app.comment

import app.api.ApiResult
import app.api.ApiService
import app.comment.model.CommentResponse
import app.comment.model2.AddCommentResponse
import app.util.ViewUtils
import java.util.Collections

class CommentRepo(private val apiService: ApiService) {
    suspend fun getCommentsForPost(postId: String): ApiResult<CommentResponse> {
        var result: ApiResult<CommentResponse>? = null
        ViewUtils.safeApiCall(
            { apiService.getComment(postId) },
            { result = it },
            { result = it }
        )
        // If safeApiCall returns without calling either callback, result is still null and this
        // assertion throws NullPointerException; the other three methods share this pattern.
        return result!!
    }

    /**
     * Takes a complete URL rather than an id.
     */
    suspend fun getMoreComments(url: String): ApiResult<CommentResponse> {
        var result: ApiResult<CommentResponse>? = null
        ViewUtils.safeApiCall(
            { apiService.fetchUrlComment(url) },
            { result = it },
            { result = it }
        )
        return result!!
    }

    suspend fun addCommentToPost(postId: String, commentText: String): ApiResult<AddCommentResponse> {
        var result: ApiResult<AddCommentResponse>? = null
        ViewUtils.safeApiCall(
            {
                // The request body is a one-entry immutable map whose key is comment_text.
                val comment = Collections.singletonMap("comment_text", commentText)
                apiService.postComment(postId, comment)
            },
            { result = it },
            { result = it }
        )
        return result!!
    }

    suspend fun getCommentsForNotification(commentId: String): ApiResult<CommentResponse> {
        var result: ApiResult<CommentResponse>? = null
        ViewUtils.safeApiCall(
            { apiService.getCommentById(commentId) },
            { result = it },
            { result = it }
        )
        return result!!
    }
}
