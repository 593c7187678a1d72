/*
 * Adapts a ShotDateVoiceChatViewModelCreator to ShotDateVoiceChatViewModel.ShotDateVoiceChatViewModelFactory by forwarding
 * each SavedStateHandle to the creator unchanged. createProvider builds one adapter and passes it
 * to bp1.a, returning a KU2 of the Factory.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat;

import androidx.lifecycle.SavedStateHandle;

import unnamed.KU2;
import unnamed.ShotDateVoiceChatViewModelCreator;
import unnamed.bp1;

public final class ShotDateVoiceChatViewModelAssistedFactory implements ShotDateVoiceChatViewModel.ShotDateVoiceChatViewModelFactory {
  private final ShotDateVoiceChatViewModelCreator delegate;

  ShotDateVoiceChatViewModelAssistedFactory(ShotDateVoiceChatViewModelCreator delegate) {
    this.delegate = delegate;
  }

  @Override
  public ShotDateVoiceChatViewModel create(SavedStateHandle handle) {
    return delegate.create(handle);
  }

  public static KU2<ShotDateVoiceChatViewModel.ShotDateVoiceChatViewModelFactory> createProvider(ShotDateVoiceChatViewModelCreator delegate) {
    return bp1.a(new ShotDateVoiceChatViewModelAssistedFactory(delegate));
  }
}
