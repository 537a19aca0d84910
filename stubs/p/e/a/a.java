// Stand-in for the Amplitude analytics SDK (com.amplitude.api.Amplitude, not served), under the
// obfuscated names the app calls: getInstance().
package p.e.a;

public final class a {
    private static final e instance = new e();

    public static e a() {
        return instance;
    }
}
