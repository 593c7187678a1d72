/*
 * Where the API clients read the UTM campaign to send with me requests: the StateHolder3 that
 * UtmCampaignStore implements (each read hands the stored campaign over once).
 */
package unnamed

typealias UtmCampaignRepository = StateHolder3
