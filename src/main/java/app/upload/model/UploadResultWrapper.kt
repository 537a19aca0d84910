/*
 * Gson wrapper that reads an UploadResult from the response's "result" key.
 */
package app.upload.model

import com.google.gson.annotations.SerializedName

class UploadResultWrapper {
    @SerializedName(value = "result")
    var result: UploadResult? = null
}
