// Stand-in for OneSignal's OSInAppMessageAction (not served): b is the clicked element's name.
package p.o;

public final class q0 {
    public final String b;

    public q0(String clickName) {
        b = clickName;
    }
}
