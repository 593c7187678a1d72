/*
 * Wraps a WebViewModelCreator as a WebViewModel.Factory. The static create builds the factory and
 * returns it inside a Provider2, and create(SavedStateHandle) forwards the handle to the creator
 * and returns its WebViewModel unchanged.
 */
package jp.garrator.android.pairs.presentation.web;

import androidx.lifecycle.SavedStateHandle;

import unnamed.InstanceFactory;
import unnamed.Provider2;
import unnamed.WebViewModelCreator;

@SuppressWarnings("all")
public final class WebViewModelFactory implements WebViewModel.Factory {
  private final WebViewModelCreator provider;

  WebViewModelFactory(WebViewModelCreator provider) {
    this.provider = provider;
  }

  public static Provider2<WebViewModel.Factory> create(WebViewModelCreator provider) {
    return InstanceFactory.create(new WebViewModelFactory(provider));
  }

  @Override
  public WebViewModel create(SavedStateHandle savedStateHandle) {
    return provider.create(savedStateHandle);
  }
}
