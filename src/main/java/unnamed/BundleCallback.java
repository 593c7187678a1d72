package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface that delivers a result as a {@link Bundle}. */
public interface BundleCallback extends IInterface {
  void onResult(Bundle bundle) throws RemoteException;
}
