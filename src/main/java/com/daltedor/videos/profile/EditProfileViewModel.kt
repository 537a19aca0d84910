package com.daltedor.videos.profile

import app.di.inject.BaseViewModel
import app.profile.ProfileRepo
import j1.r.t

class EditProfileViewModel(private val repo: ProfileRepo) : BaseViewModel() {
    val nameMessage = t<String>()
    /**
     * Given false up front, while nameMessage and saved are created with no argument.
     */
    val saving = t(false)
    val saved = t<Boolean>()

    fun setSaving(value: Boolean) {
        saving.h(value)
    }
}
