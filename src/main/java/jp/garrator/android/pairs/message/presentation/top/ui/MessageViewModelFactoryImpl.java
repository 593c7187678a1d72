/*
 * Adapts the imported MessageViewModelFactory to MessageViewModel.Factory, forwarding each
 * create() call's SavedStateHandle to createViewModel. createFactoryProvider makes one adapter and
 * wraps it in a Provider2 via InstanceFactory.create. Because the constructor is package-private,
 * other packages can obtain the adapter only through that method.
 */
package jp.garrator.android.pairs.message.presentation.top.ui;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.MessageViewModelFactory;
import unnamed.Provider2;

public final class MessageViewModelFactoryImpl implements MessageViewModel.Factory {

  private final MessageViewModelFactory dependencyProvider;

  MessageViewModelFactoryImpl(MessageViewModelFactory dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static Provider2<MessageViewModel.Factory> createFactoryProvider(
      MessageViewModelFactory dependencyProvider) {
    return InstanceFactory
        .create(new MessageViewModelFactoryImpl(dependencyProvider));
  }


  @Override
  public MessageViewModel create(SavedStateHandle savedStateHandle) {
    return dependencyProvider.createViewModel(savedStateHandle);
  }
}
