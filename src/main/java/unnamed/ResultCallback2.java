/*
 * Receives one CacheEntry through onResult; no return value is expected.
 */
package unnamed;

public interface ResultCallback2 {
   void onResult(CacheEntry entry);
}
