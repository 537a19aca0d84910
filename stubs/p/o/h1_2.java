// Stand-in for OneSignal's OSNotificationDisplayedResult (not served): a is the Android
// notification id the notification was posted under.
package p.o;

public final class h1_2 {
    public final int a;

    public h1_2(int androidNotificationId) {
        a = androidNotificationId;
    }
}
