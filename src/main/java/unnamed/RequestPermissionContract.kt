/*
 * The activity-result contract that the photo screens register to ask for one runtime permission (granted or not):
 * AndroidX Activity's RequestPermission under the name they use.
 */
package unnamed

typealias RequestPermissionContract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission
