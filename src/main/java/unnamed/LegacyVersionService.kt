/*
 * The older version API that NativeVersionClient is handed beside ChatService2; the client makes
 * no call on it.
 */
package unnamed

interface LegacyVersionService
