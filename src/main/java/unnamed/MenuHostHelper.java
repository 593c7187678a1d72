/*
 * Keeps an ordered list of menu contributors and fans menu creation, preparation, item selection
 * and closing out to them, running the invalidate callback whenever the list changes. A
 * contributor can be tied to a lifecycle through a per-contributor wrapper that holds its
 * observer. The map keeps at most one wrapper per contributor, so registering again replaces the
 * old observer. Lifecycle events then add, hide or remove the contributor, and removeMenuProvider
 * drops both the list entry and the observer.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    /**
     * Copy-on-write lets the dispatch loops iterate a snapshot, so a contributor can be added or
     * removed during a callback without a ConcurrentModificationException. Duplicates are kept, so
     * adding the same contributor twice makes it receive each callback twice.
     */
    private final CopyOnWriteArrayList<MenuContributor> mMenuProviders = new CopyOnWriteArrayList<>();
    private final Map<MenuContributor, LifecycleObserverWrapper> mLifecycleObservers;
    private final Runnable mOnInvalidateMenuCallback;

    private static class LifecycleObserverWrapper {
        final Lifecycle lifecycle;
        private androidx.lifecycle.k mObserver;

        LifecycleObserverWrapper(@NonNull Lifecycle lifecycle, @NonNull androidx.lifecycle.k observer) {
            this.lifecycle = lifecycle;
            this.mObserver = observer;
            lifecycle.c(this.mObserver);
        }

        /**
         * The observer reference is cleared after this runs, so a wrapper is not reused once
         * removed.
         */
        void removeObserver() {
            this.lifecycle.g(this.mObserver);
            this.mObserver = null;
        }
    }

    public MenuHostHelper(@NonNull Runnable onInvalidateMenuCallback) {
        this.mLifecycleObservers = new HashMap<>();
        this.mOnInvalidateMenuCallback = onInvalidateMenuCallback;
    }

    public void addMenuProvider(@NonNull MenuContributor provider) {
        this.mMenuProviders.add(provider);
        this.mOnInvalidateMenuCallback.run();
    }

    public void addMenuProviderWithOwner(@NonNull final MenuContributor menuProvider, @NonNull LifecycleHost lifecycleOwner) {
        addMenuProvider(menuProvider);
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Any earlier observer for the same contributor is detached first, so only the newest
        // lifecycle drives it.
        LifecycleObserverWrapper prevObserver = this.mLifecycleObservers.remove(menuProvider);
        if (prevObserver != null) {
            prevObserver.removeObserver();
        }
        final MenuHostHelper menuHostHelper = this;
        this.mLifecycleObservers.put(menuProvider, new LifecycleObserverWrapper(lifecycle, (androidx.lifecycle.k) (source, event) -> menuHostHelper.onOwnerDestroy(menuProvider, source, event)));
    }

    /**
     * Unlike the owner variant, this does not add the contributor now; it is added only when a
     * matching lifecycle event arrives.
     */
    public void addMenuProviderWithState(@NonNull final MenuContributor menuProvider, @NonNull LifecycleHost lifecycleOwner, @NonNull Lifecycle.State state) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        LifecycleObserverWrapper prevObserver = this.mLifecycleObservers.remove(menuProvider);
        if (prevObserver != null) {
            prevObserver.removeObserver();
        }
        final MenuHostHelper menuHostHelper = this;
        final Lifecycle.State state2 = state;
        this.mLifecycleObservers.put(menuProvider, new LifecycleObserverWrapper(lifecycle, (androidx.lifecycle.k) (source, event) -> menuHostHelper.onOwnerStateChanged(state2, menuProvider, source, event)));
    }

    public void removeMenuProvider(@NonNull MenuContributor menuProvider) {
        this.mMenuProviders.remove(menuProvider);
        LifecycleObserverWrapper wrapper = this.mLifecycleObservers.remove(menuProvider);
        if (wrapper != null) {
            wrapper.removeObserver();
        }
        this.mOnInvalidateMenuCallback.run();
    }

    public void createMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        for (MenuContributor provider : this.mMenuProviders) {
            provider.onCreateMenu(menu, menuInflater);
        }
    }

    public void prepareMenu(@NonNull Menu menu) {
        for (MenuContributor provider : this.mMenuProviders) {
            provider.onPrepareMenu(menu);
        }
    }

    /**
     * Stops at the first contributor that returns true, so contributors registered earlier take
     * precedence.
     */
    public boolean selectMenuItem(@NonNull MenuItem menuItem) {
        for (MenuContributor provider : this.mMenuProviders) {
            if (provider.onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void closeMenu(@NonNull Menu menu) {
        for (MenuContributor provider : this.mMenuProviders) {
            provider.onMenuClosed(menu);
        }
    }

    private void onOwnerDestroy(MenuContributor menuProvider, LifecycleHost lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        }
    }

    private void onOwnerStateChanged(Lifecycle.State state, MenuContributor menuProvider, LifecycleHost lifecycleOwner, Lifecycle.Event event) {
        // Example with state STARTED: ON_START adds the contributor, and ON_DESTROY removes it
        // along with its observer. ON_STOP (downFrom) removes it from the list but keeps its
        // observer, so a later ON_START adds it again.
        if (event == Lifecycle.Event.upTo(state)) {
            addMenuProvider(menuProvider);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        } else if (event == Lifecycle.Event.downFrom(state)) {
            this.mMenuProviders.remove(menuProvider);
            this.mOnInvalidateMenuCallback.run();
        }
    }
}
