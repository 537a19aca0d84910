// Stand-in for a OneSignal 3.x class (not served) under the obfuscated name the app calls: the
// application hands it a weak reference to itself at start-up.
package p.o;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class m3 {
    public static WeakReference<Context> a_4;
}
