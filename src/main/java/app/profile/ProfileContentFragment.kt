/*
 * Hosts a ProfileFragment for one user in a child container and ties the child back stack to the
 * home drawer. newInstance puts the user id and a layout id into the arguments, and onCreate reads
 * them back. onViewCreated then places the ProfileFragment and, under HomeActivity, registers a
 * listener that keeps the drawer locked closed while the child stack has entries. onDestroyView
 * removes that listener, and popChildBackStack lets the host use a back press on the child stack.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import com.daltedor.videos.R
import com.daltedor.videos.home.HomeActivity

@Suppress("RedundantNullableReturnType")
class ProfileContentFragment : BaseFragment2() {

    /**
     * Created lazily on first use, which comes after onCreate has read userId; using it earlier
     * would capture the empty default.
     */
    private val contentFragment: ProfileFragment by lazy {
        ProfileFragment.newInstance(userId, R.id.profileViewPager)
    }

    private var userId: String = ""
    /**
     * The id that onHiddenChanged uses to find a child fragment to pass hidden changes to; it
     * stays zero when the argument is absent.
     */
    private var layoutId: Int = 0
    /** The drawer lock listener of the current view, removed with it. */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getString("user id", "")
            layoutId = it.getInt("layout_id")
        }
    }

    /**
     * Returns true only when the fragment is attached and a child entry was popped, so the caller
     * can fall back to its own back handling in every other case.
     */
    fun popChildBackStack(): Boolean {
        if (this.isAdded) {
            return when {
                childFragmentManager.backStackEntryCount > 0 -> {
                    childFragmentManager.popBackStack()
                    true
                }
                else -> false
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_content_profile,
            container,
            false
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            contentFragment.onPause()
        } else {
            contentFragment.onResume()
        }
        val fragment = childFragmentManager.findFragmentById(layoutId)
        fragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.beginTransaction()
            .replace(R.id.profileViewPager, contentFragment)
            .commit()

        if (activity is HomeActivity) {
            val drawerLayout: DrawerLayout =
                (activity as HomeActivity).findViewById(ResourceIds.drawerLayout)
            backStackListener = FragmentManager.OnBackStackChangedListener {
                if (childFragmentManager.backStackEntryCount > 0) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
            }
            // The listener is kept in a field so onDestroyView removes the same instance; each new
            // view adds a new one.
            childFragmentManager.addOnBackStackChangedListener(backStackListener!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backStackListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String, @IdRes layoutId: Int): ProfileContentFragment {
            return ProfileContentFragment().apply {
                arguments = bundleOf(
                    "user id" to userId,
                    "layout_id" to layoutId
                )
            }
        }
    }
}
