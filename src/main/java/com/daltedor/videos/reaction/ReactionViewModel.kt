/*
 * Sends a reaction for one content item through ReactionRepo on the view model's coroutine scope,
 * passing a null type through unchanged.
 */
package com.daltedor.videos.reaction

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.di.inject.BaseViewModel
import app.reaction.ReactionRepo
import app.reaction.ReactionType
import kotlinx.coroutines.launch

class ReactionViewModel(
    private val reactionRepo: ReactionRepo
) : BaseViewModel() {

    fun addReaction(type: ReactionType?, contentID: String) {
        viewModelScope.launch {
            // Neither branch does anything, so observers never see the outcome.
            when (reactionRepo.addReaction(type, contentID)) {
                is ApiResult.Success -> {
                }
                is ApiResult.Error -> {
                }
            }
        }
    }
}
