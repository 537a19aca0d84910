/*
 * Gson model pairing a search payload with its integer object_type, extending BaseModel.
 */
package p.a.a.b.search

import app.di.BaseModel
import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("payload")
    var payload: SearchPayload?,
    @SerializedName("object_type")
    var objectType: Int
) : BaseModel()
