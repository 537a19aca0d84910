package app.profile

import app.profile.model.ProfileResponse
import app.invite2.AppPreferences
import app.invite2.LoadCallback
import io.reactivex.functions.Consumer

class SuccessConsumer<T>(private val mTag: String, private val callback: LoadCallback<ProfileResponse>) :
    Consumer<T> {
    override fun accept(t: T) {
        // Throws ClassCastException if the emitted item is not a ProfileResponse.
        val result = (t as ProfileResponse)
        // The comparison result is not used; the callback always receives the response
        AppPreferences.getAccessId() == mTag
        callback.onSuccess(result)
    }

}
