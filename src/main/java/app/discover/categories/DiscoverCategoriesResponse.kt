/*
 * Gson model for one page of discover categories, holding a nullable next string, a category list
 * and a result list. Each field stays null when its JSON key is absent.
 */
package app.discover.categories

import app.model2.CategoryResult
import com.google.gson.annotations.SerializedName

class DiscoverCategoriesResponse
{
    @SerializedName("next")
    var next: String? = null

    @SerializedName("categories")
    var categories: List<CategoryResult>? = null

    @SerializedName("results")
    var results: List<DiscoverCategoriesResult>? = null

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is DiscoverCategoriesResponse) return false
        // Two distinct instances are equal when all three fields match by value, with lists
        // compared element by element.
        return next == other.next && categories == other.categories && results == other.results
    }

    override fun hashCode(): Int
    {
        // Each field is folded in with the multiplier 31 and 0 stands in for null, which keeps the
        // hash consistent with equals.
        var result = next?.hashCode() ?: 0
        result = result * 31 + (categories?.hashCode() ?: 0)
        result = result * 31 + (results?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        return "NewDiscoverCategoriesResponse(next=$next, categories=$categories, results=$results)"
    }
}
