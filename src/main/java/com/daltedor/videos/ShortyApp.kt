/*
 * Application subclass whose onCreate first stores itself as the shared instance, then fills the
 * object returned by z1.J with handlers and flags, installs it as z1.G and passes manifest
 * meta-data values to z1.v. Next, it sets up the client returned by a.a() with an API key while
 * holding that client's lock, and registers lifecycle callbacks for it. The companion getters read
 * a lateinit field, so they throw until onCreate has run.
 */
package com.daltedor.videos

import android.content.Context
import android.os.Bundle
import app.BaseApplication
import app.notification.DataPushListener
import app.notification.NotificationOpenedHandler
import p.e.a.a
import p.e.a.c
import p.e.a.e
import p.e.a.n
import p.e.a.t
import p.o.m3
import p.o.z1
import java.lang.ref.WeakReference

class ShortyApp : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Set before any other setup, so the companion getters work from here on.
        instance = this

        val f1 = z1.J(this)
        f1.b = NotificationOpenedHandler(this)
        f1.d = DataPushListener(this)
        val s2 = z1.s.Notification
        f1.i = false
        f1.j = s2
        f1.g = true
        // When the previous z1.G has its i flag set, its j value replaces the Notification default
        // chosen above.
        if (z1.G.i) {
            f1.j = z1.G.j
        }
        z1.G = f1
        val a1: Context = f1.a
        // The context is taken out of the object and the field cleared before the meta-data read
        // below uses it.
        f1.a = null
        try {
            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in.
            val metaData: Bundle =
                a1.getPackageManager().getApplicationInfo(a1.getPackageName(), 128).metaData
            var string = metaData.getString("onesignal_google_project_number")
            // Only values longer than four characters are cut, e.g. a nine-character value keeps
            // its last five.
            if (string != null && string.length > 4) string = string.substring(4)
            z1.v(a1, string, metaData.getString("onesignal_app_id"), z1.G.b, z1.G.c)
        } catch (e1: Throwable) {
            e1.printStackTrace()
        }

        val e1 = a.a()
        synchronized(e1) {
            // When t.b rejects the key, only the message is logged and none of the client's fields
            // below are set.
            if (t.b("YOUR_AMPLITUDE_API_KEY")) {
                e.M.a(
                    "com.amplitude.api.AmplitudeClient",
                    "Argument apiKey cannot be null or blank in initialize()"
                )
            } else {
                e1.a_4 = applicationContext
                e1.d = "YOUR_AMPLITUDE_API_KEY"
                e1.c = n.i(e1.a_4, e1.e_3)
                e1.n_2 =
                    if (t.b(null)) "Android" else null
                e1.l(c(e1, this, false, e1.d, null, e1))
            }
        }
        // The callbacks are registered only when e1.D is false and e1.c accepts this call name.
        if (!e1.D && e1.c("enableForegroundTracking()")) {
            registerActivityLifecycleCallbacks(p.e.a.b(e1))
        }
        e1.i = true
        e1.E = true
        // Held weakly, so this reference alone does not keep the application object reachable.
        m3.a_4 = WeakReference<Context>(this)
    }

    companion object {
        // Read as ShortyApp.instance in Kotlin; its getter takes another JVM name so that
        // getInstance() below keeps its own.
        @get:JvmName("instance")
        lateinit var instance: ShortyApp

        fun getInstance(): ShortyApp {
            return instance
        }

        @JvmStatic
        fun getContext(): Context = instance
    }
}
