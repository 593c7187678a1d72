/*
 * dagger-android's injection types under the names that the fragment base classes use.
 */
package unnamed

typealias InjectorHost = dagger.android.HasAndroidInjector

typealias FragmentInjection = dagger.android.support.AndroidSupportInjection

typealias LegacyInjector = dagger.android.DispatchingAndroidInjector<Any>
