package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallbackInterface extends IInterface {

    void notifyListener(Bundle bundle, ListenerCallback listenerCallback) throws RemoteException;

    void notifyResult(Bundle bundle, BundleCallback bundleCallback) throws RemoteException;
}
