package app.telemetry;

/** Hands one value to every subscriber of its provider. */
public final class ProviderUpdate<T> extends Task {
    public final Provider<T> provider;
    public final T value;

    public ProviderUpdate(Provider<T> provider, T value) {
        this.provider = provider;
        this.value = value;
    }

    @Override
    public void run() {
        for (Listener<T> subscriber : provider.subscribers) {
            subscriber.onChange(value);
        }
    }
}
