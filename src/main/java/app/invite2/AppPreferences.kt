/*
 * Wraps one private SharedPreferences file, named from the app package plus a _preferences suffix,
 * in typed getters and setters with fixed string keys. Getters never return null: a missing key
 * gives an empty string, false or the built-in share message.
 */
package app.invite2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.daltedor.videos.ShortyApp

object AppPreferences {

    @JvmField
    val preferences:SharedPreferences = ShortyApp.getInstance().run {
        return@run getSharedPreferences("${packageName}_preferences",Context.MODE_PRIVATE)
    }


    fun setAccessKey(key: String) {
        preferences.edit().putString("access key",key).apply()
    }

    fun getAccessKey(): String = preferences.getString("access key","") ?: ""

    fun getAccessId(): String = preferences.getString("access id","") ?: ""

    fun isUserLoggedIn(): Boolean {
        return preferences.getBoolean("is user logged in",false)
    }


    /**
     * The KTX edit block commits with apply(), so the write finishes asynchronously, the same as
     * in setAccessKey.
     */
    fun setSearchHistory(value: String) = preferences.edit(){putString("search_history",value)}

    fun getShareMessage() = preferences.getString("share_message","पसंद आयी वीडियो ? अगर हाँ तो अभी करें Shorty ऍप डाउनलोड ऐसे और भी हज़ारो वीडियोस के लिए।") ?: "पसंद आयी वीडियो ? अगर हाँ तो अभी करें Shorty ऍप डाउनलोड ऐसे और भी हज़ारो वीडियोस के लिए।"

    fun getReferrerId() = preferences.getString("referrer_id","") ?: ""

    fun setReferrerId(value: String?) = preferences.edit(){ putString("referrer_id",value) }

    fun setPendingAction(action: String) = preferences.edit(){ putString("pending_action",action) }
}
