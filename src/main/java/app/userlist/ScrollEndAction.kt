/*
 * Adapter end-of-list callback that requests the next page only while the active view model
 * signals more.
 */
package app.userlist

class ScrollEndAction (private val fragment: UserListFragment): Function0<Unit> {
    override fun invoke() {
        val type = fragment.type

        // Search mode checks userViewModel.hasMore; every other type checks
        // followViewModel.loading.
        when (type) {
            UserListFragment.getSearchType() ->
                if (fragment.userViewModel.hasMore) UserListFragment.loadData(fragment)
            else ->
                if (fragment.followViewModel.loading) UserListFragment.loadData(fragment)
        }
    }
}
