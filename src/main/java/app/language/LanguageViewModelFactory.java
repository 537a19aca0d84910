package app.language;

import com.daltedor.videos.language.LanguageViewModel;

public final class LanguageViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.language.LanguageRepo> repositoryProvider;
    
    public LanguageViewModelFactory(q1.a.a<app.language.LanguageRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new LanguageViewModel on each call, taking the repository from the provider
        // then; p0 is unused.
        return new LanguageViewModel(repositoryProvider.get());
    }
}
