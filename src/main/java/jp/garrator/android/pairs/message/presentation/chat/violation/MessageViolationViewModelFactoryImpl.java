/*
 * Bridges the imported MessageViolationViewModelFactory to the MessageViolationViewModel.Factory
 * interface. create2() passes its SavedStateHandle to createViewModel and returns whatever that
 * call yields. createFactoryProvider builds a single adapter per call and exposes it as a
 * Provider2 through InstanceFactory.create.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.MessageViolationViewModelFactory;
import unnamed.Provider2;

public final class MessageViolationViewModelFactoryImpl implements MessageViolationViewModel.Factory {

  private final MessageViolationViewModelFactory dependencyProvider;

  /**
   * The constructor is package-private, so outside this package adapters come only from
   * createFactoryProvider.
   */
  MessageViolationViewModelFactoryImpl(MessageViolationViewModelFactory dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static Provider2<MessageViolationViewModel.Factory> createFactoryProvider(
          MessageViolationViewModelFactory dependencyProvider) {

    return InstanceFactory.create(new MessageViolationViewModelFactoryImpl(dependencyProvider));

  }

  @Override
  public MessageViolationViewModel create2(SavedStateHandle savedStateHandle) {
    return dependencyProvider.createViewModel(savedStateHandle);
  }
}
