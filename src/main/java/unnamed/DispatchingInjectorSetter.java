/*
 * Member-injection helper that stores a DispatchingAndroidInjector in the bottom sheet's injector
 * field.
 */
package unnamed;

import dagger.android.DispatchingAndroidInjector;

public final class DispatchingInjectorSetter {
  public static void setDispatchingInjector(InjectedBottomSheet instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.androidInjector = dispatchingInjector;
  }
}
