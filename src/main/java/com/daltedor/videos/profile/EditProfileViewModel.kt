package com.daltedor.videos.profile

import app.di.inject.BaseViewModel
import app.profile.ProfileRepo
import androidx.lifecycle.MutableLiveData

class EditProfileViewModel(val profileRepo: ProfileRepo) : BaseViewModel() {
    val photoPath = MutableLiveData<String>()
    /**
     * Given false up front, while photoPath and saved are created with no argument.
     */
    val saving = MutableLiveData(false)
    val saved = MutableLiveData<Boolean>()

    fun setSaving(value: Boolean) {
        saving.postValue(value)
    }
}
