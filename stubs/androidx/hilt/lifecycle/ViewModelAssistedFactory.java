// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (1.0.0-alpha), which no registry serves:
// the factory interface that AppComponent maps each view model class name to.
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
