package app.invite2

import j1.w.d.y

/**
 * Wraps the flag set for APIs that take a Runnable, such as delayed posts.
 */
class FlagSetterRunnable(private val flag: y) : Runnable {
    override fun run() {
        flag.g = true
    }
}
