/*
 * Creates a LoginViewModel for Hilt's assisted view-model factory, asking the provider for a
 * LoginRepo each time create is called and ignoring the SavedStateHandle.
 */
package app.login;

import com.daltedor.videos.login.LoginViewModel;

public final class LoginViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory {
    public final javax.inject.Provider<app.login.LoginRepo> repositoryProvider;
    
    public LoginViewModelFactory(javax.inject.Provider<app.login.LoginRepo> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }
    
    @java.lang.Override()
    public androidx.lifecycle.ViewModel create(androidx.lifecycle.SavedStateHandle p0) {
        return new LoginViewModel(repositoryProvider.get());
    }
}
