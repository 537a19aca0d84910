// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): a view model whose class
// name is in the map is made by its assisted factory with a SavedStateHandle; any other class
// goes to the delegate factory.
package androidx.hilt.lifecycle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    private final AbstractSavedStateViewModelFactory savedStateFactory;
    private final ViewModelProvider.Factory delegateFactory;
    private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories;

    public HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs,
            ViewModelProvider.Factory delegateFactory,
            Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
        this.savedStateFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
                    @NonNull SavedStateHandle handle) {
                // A class name with no provider gives a NullPointerException here, where the
                // library throws IllegalStateException; create() checks containsKey first, so only
                // a null map value reaches this case.
                return (T) HiltViewModelFactory.this.viewModelFactories.get(modelClass.getName()).get().create(handle);
            }
        };
        this.delegateFactory = delegateFactory;
        this.viewModelFactories = viewModelFactories;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (viewModelFactories.containsKey(modelClass.getName())) {
            return savedStateFactory.create(modelClass);
        }
        return delegateFactory.create(modelClass);
    }
}
