/*
 * Hands out ViewModels cached in a ViewModelStore by string key, creating one through the factory
 * only when the store holds no instance of the requested class under that key. get derives a
 * default key from the class's canonical name and delegates to getWithKey. A KeyedFactory receives
 * the key when it creates an instance, and a factory that is also a ViewModelListener is told
 * whenever an existing instance is reused.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public class ViewModelProvider {
    public final Factory factory;

    public final ViewModelStore store;

    public ViewModelProvider(@NonNull ViewModelStore viewModelStore, @NonNull Factory factory) {
        this.factory = factory;
        this.store = viewModelStore;
    }

    @MainThread
    @NonNull
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they cannot form a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // For a class a.b.MainViewModel the key is
        // androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.MainViewModel, so two requests for
        // the same class share one instance.
        return getWithKey("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    @MainThread
    @NonNull
    public <T extends ViewModel> T getWithKey(@NonNull String key, @NonNull Class<T> modelClass) {
        T viewModel = (T) store.get(key);

        // A null entry, or one of another class, fails this check and leads to a new instance
        // being created.
        if (modelClass.isInstance(viewModel)) {
            // Only reuse triggers the listener; newly created instances are not passed to it.
            if (factory instanceof ViewModelListener) {
                ((ViewModelListener) factory).onViewModelAttached(viewModel);
            }
            return viewModel;
        }

        if (factory instanceof KeyedFactory) {
            viewModel = ((KeyedFactory) factory).create(key, modelClass);
        } else {
            viewModel = factory.create(modelClass);
        }
        // The new instance takes the key's slot in the store, replacing any entry of another class
        // there.
        store.put(key, viewModel);
        return viewModel;
    }

    public interface Factory {
        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }

    /**
     * Its one-argument create always throws, so it must be reached through the keyed create, which
     * getWithKey picks for any KeyedFactory.
     */
    public static abstract class KeyedFactory extends ViewModelListener
            implements Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            throw new UnsupportedOperationException(
                    "create(String, Class<?>) must be called on implementaions of KeyedFactory"
            );
        }

        @NonNull
        public abstract <T extends ViewModel> T create(@NonNull String key,
                                                       @NonNull Class<T> modelClass);
    }

    public static class ViewModelListener {
        /**
         * Does nothing by default; subclasses override it to react when a stored ViewModel is
         * handed out again.
         */
        public void onViewModelAttached(@NonNull ViewModel viewModel) {
        }
    }
}
