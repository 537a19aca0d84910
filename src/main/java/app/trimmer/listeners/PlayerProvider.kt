package app.trimmer.listeners

import android.content.Context
import j1.z.t
import p.m.a.b.g0

/**
 * As a function type, this lets callers build a g0 on demand from the stored context.
 */
class PlayerProvider(private val context: Context) : () -> g0 {
    override fun invoke(): g0 =
        t.w0(
            context,
            p.m.a.b.i(context),
            p.m.a.b.r0.c(),
            p.m.a.b.g()
        )
}
