// Stand-in for the task that Amplitude's initialize() runs on its log thread (not served): it
// records the user id and marks the client initialized.
package p.e.a;

import android.content.Context;

public final class c implements Runnable {
    private final e client;
    private final String userId;

    public c(e client, Context context, boolean enableDiagnostics, String apiKey, String userId, e self) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        client.i = true;
    }
}
