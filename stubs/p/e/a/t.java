// Stand-in for Amplitude's Utils (not served).
package p.e.a;

public final class t {
    /** isEmptyString */
    public static boolean b(String s) {
        return s == null || s.isEmpty();
    }
}
