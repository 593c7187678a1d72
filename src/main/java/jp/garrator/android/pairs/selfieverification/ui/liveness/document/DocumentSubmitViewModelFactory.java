/*
 * Creates DocumentSubmitViewModel objects by forwarding savedStateHandle to a held
 * DocumentSubmitDependencies. The class implements DocumentSubmitViewModel.AssistedFactory, and
 * outside code gets it through create28, which wraps a new instance with bp1.a.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document;

import androidx.lifecycle.t;

import unnamed.DocumentSubmitDependencies;
import unnamed.KU2;
import unnamed.bp1;

public final class DocumentSubmitViewModelFactory implements DocumentSubmitViewModel.AssistedFactory {

  private final DocumentSubmitDependencies delegate;

  DocumentSubmitViewModelFactory(DocumentSubmitDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<DocumentSubmitViewModel.AssistedFactory> create28(DocumentSubmitDependencies delegate) {
    return bp1.a(new DocumentSubmitViewModelFactory(delegate));
  }

  /**
   * Delegates each call. The result and any null handling are up to createViewModel.
   */
  @Override public DocumentSubmitViewModel create2(t savedStateHandle) {
    return this.delegate.createViewModel(savedStateHandle);
  }
}
