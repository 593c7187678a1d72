/*
 * The binder callback that ServiceCallbackInterface.notifyListener is handed, as BundleCallback is
 * to notifyResult; written from its only user with no members of its own.
 */
package unnamed;

import android.os.IInterface;

public interface ListenerCallback extends IInterface {
}
