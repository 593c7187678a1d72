/*
 * A RuntimeException carrying a Type, so catch sites can branch on it.
 */
package jp.garrator.android.pairs.core.main.legacy.data.network

class InternalError(val type: Type) : RuntimeException() {
  enum class Type {
    CancelledWhenFBPermissionRequested,
    CancelledWhenFirebaseAuthSMSLogin,
  }
}
