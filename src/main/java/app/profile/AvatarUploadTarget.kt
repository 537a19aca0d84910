/*
 * Writes a bitmap that Glide has finished loading to a JPEG file in an app-named folder on
 * external storage, then uploads that file as a multipart part through the view model's profile
 * repository. The upload runs in the model's viewModelScope, so it can finish after this target is
 * done, and its outcome reaches the screen only through the model's saving and photoPath values.
 */
package app.profile

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.daltedor.videos.ShortyApp
import com.daltedor.videos.profile.EditProfileViewModel
import com.daltedor.videos.R
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AvatarUploadTarget(private val model: EditProfileViewModel, uri: Uri) :
    CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A random UUID in the file name gives each saved copy its own file, so the existence
        // check below normally finds nothing and a new file is written.
        val randomName = UUID.randomUUID().toString()
        
        val root = Environment.getExternalStorageDirectory().toString()
        val galleryFile = File(root + File.separator + ShortyApp.getInstance().getString(R.string.app_name))
        if (!galleryFile.exists()) {
            galleryFile.mkdirs()
        }
        val filename = "charcha_" + randomName + ".jpeg"
        val myFile = File(galleryFile, filename)

        if (!myFile.exists()) {
            myFile.createNewFile()

            val fileOutputStream =
                FileOutputStream(myFile)
            // Quality 100 asks for the least lossy JPEG, and the stream is closed before the file
            // is read into the request body.
            resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()
        }

        val file = myFile
        val requestFile: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData(
            "file",
            "dp." + file.extension, requestFile
        )

        model.viewModelScope.launch {
            val res = model.profileRepo.uploadProfilePicture(body)
            // saving is cleared whatever the result. Only on success does photoPath receive the
            // local file path.
            model.saving.value = false
            if (res is ApiResult.Success) {
                model.photoPath.value = myFile.path
            } else if (res is ApiResult.Error) {
            }
        }
    }

}
