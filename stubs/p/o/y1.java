// Stand-in for OneSignal's setExternalUserId task (not served): records the id on z1.
package p.o;

public final class y1 implements Runnable {
    private final String externalId;

    public y1(String externalId, Object completionHandler) {
        this.externalId = externalId;
    }

    @Override
    public void run() {
        z1.externalUserId = externalId;
    }
}
