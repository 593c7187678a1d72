/*
 * The base of the app's Application class under the name Pairs extends: dagger-android's
 * DaggerApplication, which injects the application from applicationInjector() in onCreate and
 * hands activities and fragments their injector through androidInjector().
 */
package unnamed

typealias BaseDaggerApplication = dagger.android.DaggerApplication
