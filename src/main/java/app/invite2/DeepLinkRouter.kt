/*
 * Turns a deep-link JSON payload into the activity launches that follow it. route stores the
 * context in a shared field and then checks keys in a fixed order, so the first key found wins:
 * {"coin":3,"invite":1} takes the invite branch. Every branch needs a logged-in user, and a null
 * payload, an unknown key or a logged-out user goes to the splash screen instead.
 */
package app.invite2

import android.content.Context
import android.content.Intent
import com.daltedor.videos.coin.CoinActivity
import com.daltedor.videos.home.HomeActivity
import com.daltedor.videos.invite.InviteActivity
import com.daltedor.videos.splash.SplashActivity
import org.json.JSONObject

object DeepLinkRouter {

    val prefs = AppPreferences

    /**
     * Must run before openSplash or homeIntent, because both read the context field that this
     * sets.
     */
    fun route(context: Context, json: JSONObject?) {

        this.context = context

        if (json == null) {
            openSplash()
            return
        }

        when {
            json.has("id") -> {
                if (prefs.isUserLoggedIn()) {
                    val intent = homeIntent().apply {putExtra("id", json.optString("id"))
                    }

                    context.startActivity(intent)

                } else openSplash()
            }

            // startActivities puts home under invite in the back stack, so Back from invite
            // returns to home.
            json.has("invite") -> {
                if (prefs.isUserLoggedIn()) {
                    val home = homeIntent()
                    val invite = Intent(context, InviteActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivities(arrayOf(home, invite))
                } else {
                    openSplash()
                }
            }

            json.has("coin") -> {
                if (prefs.isUserLoggedIn()) {
                    // optInt coerces numeric strings, so "5" gives 5, and a value it cannot read
                    // gives 0.
                    val coin = json.optInt("coin",0)
                    val coinIntent = Intent(context, CoinActivity::class.java).apply {
                        putExtra("move_to", coin)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivities(arrayOf(homeIntent(), coinIntent))
                } else {
                    openSplash()
                }
            }

            json.has("external_url") -> {
                if (prefs.isUserLoggedIn()) {
                    val intent = homeIntent().apply { putExtra("external_url", json.getString("external_url")) }
                    context.startActivity(intent)
                }else openSplash()
            }

            json.has("create") -> {
                if (prefs.isUserLoggedIn()) {
                    val intent = homeIntent().apply {
                        putExtra("create",true)
                    }
                    context.startActivity(intent)
                }else openSplash()
            }

            json.has("user_id") -> {
                if (prefs.isUserLoggedIn()) {
                    val intent = homeIntent().apply {
                        putExtra("user_id",json.optString("user_id"))
                    }
                    context.startActivity(intent)
                }else openSplash()
            }
            else -> openSplash()
        }
    }

    /**
     * A lateinit field shared by every call; reading it before route has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun openSplash() {
        context.startActivity(Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes the task's existing activities, so splash starts a
            // fresh stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    fun homeIntent() =
        Intent(context, HomeActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and hands it the extras
            // through onNewIntent instead of creating a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }
}
