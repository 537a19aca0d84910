package app.di;

/** The application module that AppComponent's constructors take; it provides nothing itself. */
public final class AppModule {
}
