/*
 * A scan listener type that adds nothing beyond BaseListener.
 */
package unnamed

interface IcChipScanListener : BaseListener
