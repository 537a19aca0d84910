/*
 * Asks the model's repository for the comments tied to one notification's comment id; on success
 * it stores whether another page exists and its cursor, then posts the results to the model.
 */
package app.comment

import app.api.ApiResult
import com.daltedor.videos.comment.CommentViewModel

class CommentFromNotificationTask(
    private val model: CommentViewModel,
    private val commentId: String
) {
    suspend fun run() {
        val response = model.repository.getCommentsForNotification(commentId)

        // An error result leaves the model's comments, cursor and more-comments flag unchanged.
        when (response) {
            is ApiResult.Error -> {
            }

            is ApiResult.Success -> {
                val data = response.data

                model.hasMoreComments = data.next != null
                model.nextCursor = data.next
                model.comments.postValue(data.results)
            }
        }
    }

}
