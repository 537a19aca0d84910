package app.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

class NotificationsHostFragment : Fragment() {
    lateinit var notificationFragment: NotificationFragment
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            2131558538,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Children don't get onHiddenChanged on their own, so it is forwarded; the lookup is null
     * until the child's add has been committed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val frag =
            childFragmentManager.findFragmentById(2131362501)
        frag?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Create the notification list and add it as a child fragment
        // A view made again (back from the back stack, or restored) finds its list still added.
        (childFragmentManager.findFragmentById(2131362501) as? NotificationFragment)?.let { notificationFragment = it; return }
        notificationFragment = NotificationFragment()
        // The commit runs asynchronously, so the child isn't in the container right after this
        // returns.
        childFragmentManager.commit {
            add(2131362501, notificationFragment)
        }
    }
}
