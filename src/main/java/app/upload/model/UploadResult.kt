/*
 * Gson model that holds an uploaded item's id and its upload value as strings.
 */
package app.upload.model

import com.google.gson.annotations.SerializedName

class UploadResult {
    @SerializedName(value = "id")
    var id: String? = null


    @SerializedName(value = "upload")
    var upload: String? = null
}
