/*
 * Holds one androidx.credentials value as a read-only property.
 */
package unnamed

class CredentialHolder(val credential: androidx.credentials.a)
