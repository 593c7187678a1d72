/*
 * The activity-result contract that the screens register to start an activity and read its result
 * (resultCode and data): AndroidX Activity's StartActivityForResult under the name they use.
 */
package unnamed

typealias StartActivityContract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
