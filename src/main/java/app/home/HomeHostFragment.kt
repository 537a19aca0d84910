/*
 * Hosts the home tabs. Each time its view is created, it installs a fresh HomeTabsFragment in
 * nav_host_home. clearBackstack lets callers return the home tab to its root by emptying this
 * host's child back stack or, when that stack is empty, the tabs fragment's own stack.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.inject.BaseFragment2
import com.daltedor.videos.R
import app.util.ViewUtils

class HomeHostFragment : BaseFragment2() {
    lateinit var homeFragment: HomeTabsFragment

    fun clearBackstack() {
        // On a fragment that is not added, the child fragment manager is not available, so the
        // method stops here.
        if (!this.isAdded) {
            return
        }
        this.childFragmentManager.findFragmentById(R.id.nav_host_home)
        ViewUtils.log("Backstack count is ${this.childFragmentManager.backStackEntryCount}")
        if (this.childFragmentManager.backStackEntryCount > 0) {
            while (this.childFragmentManager.backStackEntryCount > 0) {
                this.childFragmentManager.popBackStackImmediate()
            }
        } else {
            // This branch needs homeFragment to have been assigned in onViewCreated, or the
            // lateinit access throws.
            while (this.homeFragment.childFragmentManager.backStackEntryCount > 0) {
                this.homeFragment.childFragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_host, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Forwards the host's hidden state to the child in nav_host_home, which is not told on its
        // own when the activity hides or shows this host.
        this.childFragmentManager.findFragmentById(R.id.nav_host_home)?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the view is recreated, the previous instance is removed so that only the new
        // HomeTabsFragment stays attached through this field.
        if (::homeFragment.isInitialized) {
            this.childFragmentManager.beginTransaction().run {
                remove(homeFragment)
                commit()
            }
        }
        this.homeFragment = HomeTabsFragment()
        this.childFragmentManager.beginTransaction().run {
            add(R.id.nav_host_home, homeFragment)
            commit()
        }
    }
}
