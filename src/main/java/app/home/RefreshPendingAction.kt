/*
 * Requests the next feed page when a cursor is pending. Clearing isLoaded first stops repeated
 * calls from starting duplicate fetches.
 */
package app.home

import androidx.lifecycle.lifecycleScope

class RefreshPendingAction(
    private val fragment: HomeViewPagerFragment
) : () -> Unit {

    override fun invoke() {
        if (!fragment.isLoaded) return
        fragment.apply {
            isLoaded = false
            lifecycleScope.launchWhenStarted { ExtraContentJob(fragment).run() }
        }
    }

}
