/*
 * Requests the next page once per scroll end, clearing hasMoreContent first so repeated calls wait
 * until the fetch returns.
 */
package app.coin.redeem

class ScrollEndAction(private val fragment: CoinTaskListFragment): () -> Unit {
    override fun invoke() {
        if (fragment.hasMoreContent) {
            fragment.hasMoreContent = false
            fragment.getMoreContent()
        }
    }
}
