package com.daltedor.videos.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.inject.BaseViewModel
import app.language.LanguageItem
import app.language.LanguageRepo

class LanguageViewModel(
    val repository: LanguageRepo
) : BaseViewModel() {

    /**
     * Each state sits in a MutableLiveData, set by LoadLanguagesCoroutine and
     * SendLanguagesClickListener, and is exposed read-only.
     */
    val mutableLanguages = MutableLiveData<List<LanguageItem>>()
    val languages: LiveData<List<LanguageItem>> = mutableLanguages


    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    val mutableDone = MutableLiveData<Boolean>()
    val done: LiveData<Boolean> = mutableDone

}
