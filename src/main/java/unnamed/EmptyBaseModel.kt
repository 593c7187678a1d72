/*
 * Internal subclass of ApiServiceFactory3 that adds and overrides nothing.
 */
package unnamed

internal class EmptyBaseModel : ApiServiceFactory3() {}
