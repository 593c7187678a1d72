/*
 * Adapts the imported OkToDateConfigureViewModelFactory, whose get() builds the view model from a
 * SavedStateHandle, to the nested OkToDateConfigureViewModel.OkToDateConfigureViewModelFactory
 * interface. createFactoryProvider wraps one new adapter into a Provider2 through
 * InstanceFactory.create. Every create2() call forwards its handle unchanged to the wrapped
 * factory's get().
 */
package jp.garrator.android.pairs.message.presentation.chat;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.OkToDateConfigureViewModelFactory;
import unnamed.Provider2;

public final class OkToDateConfigureViewModelFactoryImpl implements OkToDateConfigureViewModel.OkToDateConfigureViewModelFactory {

  private final OkToDateConfigureViewModelFactory dependencyProvider;

  OkToDateConfigureViewModelFactoryImpl(OkToDateConfigureViewModelFactory dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static Provider2<OkToDateConfigureViewModel.OkToDateConfigureViewModelFactory> createFactoryProvider(
          OkToDateConfigureViewModelFactory dependencyProvider) {

    return InstanceFactory.create(new OkToDateConfigureViewModelFactoryImpl(dependencyProvider));
  }


  @Override
  public OkToDateConfigureViewModel create2(SavedStateHandle savedStateHandle) {
      return dependencyProvider.get(savedStateHandle);
  }
}
