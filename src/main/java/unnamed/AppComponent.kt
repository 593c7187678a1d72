/*
 * The app-wide part of the dependency graph, as Pairs uses it: it injects the application (its
 * store, running sessions, handlers), builds the per-environment SessionComponent, and gives the
 * launch screen its own small component. DaggerAppComponent writes it out by hand.
 */
package unnamed

import dagger.android.AndroidInjector
import jp.garrator.android.pairs.application.Pairs

interface AppComponent : AndroidInjector<Pairs> {
    fun sessionComponentBuilder(): SessionComponent.Builder

    fun getSplashActivityBaseComponentFactory(): SplashActivityBaseComponent.Factory
}
