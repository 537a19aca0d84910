/*
 * Stores each non-null photo URL in profileResponse.dp and loads it into the profile photo view
 * with Glide, cropped to a circle.
 */
package app.profile

import android.widget.ImageView
import androidx.lifecycle.Observer
import app.di.ResourceIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.daltedor.videos.profile.EditProfileActivity

class PhotoUrlObserver<T>(private val activity: EditProfileActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        // The cast expects T to be String; a non-null value of any other type throws
        // ClassCastException.
        val url = t as String?
        if (url != null) {
            activity.profileResponse.dp = url
            Glide.with(activity)
                .asDrawable()
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(activity.findViewById<ImageView>(ResourceIds.profilePhoto))
        }
    }
}
