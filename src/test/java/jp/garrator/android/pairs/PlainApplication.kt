// The tests' application (robolectric.properties), in place of the manifest's Pairs, which builds the
// whole app (its store, sessions and outside SDKs) at its start: a plain Application whose injector
// (the activities' AndroidInjection.inject) injects nothing, each test giving the objects it needs
// itself. The start (StartApp, the launch routing's test) runs under the app's own Pairs.
package jp.garrator.android.pairs

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

class PlainApplication : Application(), HasAndroidInjector {
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }
}
