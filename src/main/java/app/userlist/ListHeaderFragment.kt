/*
 * Header screen that shows a title and back button, then hosts a UserListFragment in its middle
 * section. It reads type, title and user_id from its arguments in onCreate and forwards type and
 * user_id to the child in onViewCreated, so the arguments must be set before the fragment is
 * created.
 */
package app.userlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.follow.FollowType

class ListHeaderFragment : BaseFragment2() {
    /**
     * Defaults are empty, but getString yields null for a missing key, so these can become null.
     */
    private var type: String? = ""
    private var title: String? = ""
    private var userId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            type = bundle.getString("type")
            title = bundle.getString("title")
            userId = bundle.getString("user_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list_header, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.titleText).text = title

        view.findViewById<ImageView>(R.id.backButton)?.setOnClickListener(
            BackClickListener(
                this@ListHeaderFragment
            )
        )

        // create new fragment
        val fragment = UserListFragment()
        val args = Bundle()
        // A null type is sent as "", which matches no branch in UserListFragment, so no list
        // loads.
        args.putString("type", type ?: "")
        args.putString("user_id", userId)
        // type_id is always the user follow code here, whatever the type.
        args.putInt("type_id", FollowType.USER.code)
        args.putInt("layout_id", R.id.user_list_section)
        fragment.arguments = args

        // prepare and run the fragment transaction
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // replace drops any fragment already in the container, so recreating the view does not
        // stack lists.
        fragmentTransaction.replace(R.id.list_middle_section, fragment)
        fragmentTransaction.commit()
    }
}
