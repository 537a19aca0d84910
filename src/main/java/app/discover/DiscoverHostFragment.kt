/*
 * Hosts a DiscoverFragment as a child fragment inside a container from its own layout, and adds
 * that child only once. When the host itself is hidden or shown, it passes that change on to
 * whatever fragment sits in the container.
 */
package app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.inject.BaseFragment2
import app.discover.category.DiscoverFragment
import com.daltedor.videos.R

class DiscoverHostFragment : BaseFragment2() {
    lateinit var discoverFragment: DiscoverFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
                R.layout.fragment_discover_host,
                container,
                false
        )

    /**
     * Passes the hidden flag on to the fragment in the container; if the container is empty, the
     * safe call does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val fragment = childFragmentManager.findFragmentById(R.id.discoverFragmentContainer)
        fragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses a child that the manager already holds in the container, for example one restored
        // after recreation, and creates a new one only otherwise; the isAdded check stops a
        // restored child from being added a second time.
        discoverFragment = childFragmentManager.findFragmentById(R.id.discoverFragmentContainer) as? DiscoverFragment ?: DiscoverFragment()
        // Add the DiscoverFragment displaying initially.
        if (!discoverFragment.isAdded) childFragmentManager.beginTransaction()
                .add(R.id.discoverFragmentContainer, discoverFragment)
                .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
