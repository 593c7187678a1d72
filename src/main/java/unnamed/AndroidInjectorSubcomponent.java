package unnamed;

import dagger.android.AndroidInjector;

public interface AndroidInjectorSubcomponent extends AndroidInjector<DialogFragmentWithBinding> {
  interface Builder extends AndroidInjector.Factory<DialogFragmentWithBinding> {
  }
}
