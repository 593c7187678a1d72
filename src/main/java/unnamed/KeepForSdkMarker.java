/*
 * Empty marker interface carrying the KeepForSdk annotation; it declares no members.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface KeepForSdkMarker {
}
