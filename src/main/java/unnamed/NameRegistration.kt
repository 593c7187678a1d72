/*
 * One registration of names that RemoteNameRegistry.register takes. It declares no members.
 */
package unnamed

interface NameRegistration
