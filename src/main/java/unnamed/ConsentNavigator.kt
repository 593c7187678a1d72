/*
 * Where the rows of a consent screen send their taps (ConsentListItem): a link row opens its page
 * under its own title, the closing button row opens the Facebook page. CompulsoryConsentActivity
 * is the navigator.
 */
package unnamed

interface ConsentNavigator {
    fun openWebPage(title: String, url: String)

    fun openFacebookPage()
}
