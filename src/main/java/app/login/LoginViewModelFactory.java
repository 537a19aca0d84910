package app.login;

import com.daltedor.videos.login.LoginViewModel;

public final class LoginViewModelFactory implements j1.o.a.b {
    public final q1.a.a<app.login.LoginRepo> repositoryProvider;
    
    public LoginViewModelFactory(q1.a.a<app.login.LoginRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public j1.r.b0 a(j1.r.z p0) {
        // Builds a new LoginViewModel on each call, taking the repository from the provider then;
        // p0 is unused.
        return new LoginViewModel(repositoryProvider.get());
    }
}
