// Stand-in for Amplitude's DatabaseHelper (not served): one per instance name.
package p.e.a;

import android.content.Context;

public final class n {
    public final String instanceName;

    private n(String instanceName) {
        this.instanceName = instanceName;
    }

    public static n i(Context context, String instanceName) {
        return new n(instanceName);
    }
}
