/*
 * Creates ProofDocumentCameraViewModel objects by forwarding the savedStateHandle argument to a
 * held ProofDocumentDependencies. Callers outside the package obtain the factory through create,
 * which wraps a new instance with bp1.a.
 */
package jp.garrator.android.pairs.proof_document.presentation;

import androidx.lifecycle.t;

import unnamed.KU2;
import unnamed.ProofDocumentDependencies;
import unnamed.bp1;

public final class ProofDocumentCameraViewModelFactory implements ProofDocumentCameraViewModel.ViewModelFactory {

  private final ProofDocumentDependencies delegate;

  ProofDocumentCameraViewModelFactory(ProofDocumentDependencies delegate) {
    this.delegate = delegate;
  }

  public static KU2<ProofDocumentCameraViewModel.ViewModelFactory> create(ProofDocumentDependencies delegate) {
    return bp1.a(new ProofDocumentCameraViewModelFactory(delegate));
  }

  @Override
  public ProofDocumentCameraViewModel create2(t savedStateHandle) {
    // Each call goes straight to the delegate. This class keeps no ViewModel between calls.
    return this.delegate.createViewModel(savedStateHandle);
  }
}
