package com.daltedor.videos.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.language.LanguageItem
import app.language.LanguageRepo

class LanguageViewModel(
    private val repo: LanguageRepo
) : BaseViewModel() {

    /**
     * Each state sits in a private MutableLiveData and is exposed read-only, so only this view
     * model can set it.
     */
    private val mutableLanguages = MutableLiveData<List<LanguageItem>>()
    val languages: LiveData<List<LanguageItem>> = mutableLanguages


    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableDone = MutableLiveData<Boolean>()
    val done: LiveData<Boolean> = mutableDone

}
