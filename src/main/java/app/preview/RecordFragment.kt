/*
 * Shows a screen whose start button opens AudioRecorderFragment once the needed runtime
 * permissions are held. The start click checks each entry of permissions; if any is missing, it
 * asks for the whole list under requestCode. onRequestPermissionsResult then either shows a
 * message on denial or taps the start button again, so the check reruns and navigation happens
 * once everything is granted. Views are found through getCachedView, whose cache is cleared when
 * the view is destroyed.
 */
package app.preview

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import java.util.HashMap

class RecordFragment : BaseFragment2() {

    private val requestCode = 50
    /**
     * RECORD_AUDIO is always listed; WRITE_EXTERNAL_STORAGE is added only below API 33, so on
     * newer devices the list has one entry.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        *if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else arrayOf(),
    )
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Type 0 goes back through the activity and type 1 runs the permission check before recording.
     * A target that is not a RecordFragment makes the click do nothing.
     */
    class RecordClickListener(private val type: Int, private val target: Any) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    val fragment = target as? RecordFragment
                    fragment?.activity?.onBackPressed()
                }

                1 -> {
                    val fragment = target as? RecordFragment ?: return
                    // True only when every listed permission is granted; a single missing one
                    // sends the request for the whole list.
                    if (fragment.permissions.map { ContextCompat.checkSelfPermission(fragment.requireContext(),it) == PackageManager.PERMISSION_GRANTED }.all { it }
                    ) {
                        // Adding to the back stack lets back return to this screen from the
                        // recorder.
                        fragment.parentFragmentManager.beginTransaction()
                            .replace(R.id.container, AudioRecorderFragment())
                            .addToBackStack(null)
                            .commit()
                    } else {
                        fragment.requestPermissions(fragment.permissions, fragment.requestCode)
                    }
                }
            }
        }
    }

    /**
     * Finds views lazily and remembers them per id. Null results are looked up again, and before
     * the view exists it returns null.
     */
    private fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = this.view
            view = view?.findViewById(id)
            viewCache?.set(id, view)
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_record, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Any denied entry for this request shows a message. Every other outcome, including a
        // different request code, falls through to the else and simulates a start tap.
        if (requestCode == this.requestCode && grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            showMessage("कृपया अनुमति दे")
        }else{
            // The cast is nullable because the view may already be gone when the result arrives.
            val startButton = getCachedView(ResourceIds.startButton) as ImageView?
            startButton?.callOnClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(ResourceIds.backButton) as ImageView).setOnClickListener(RecordClickListener(0, this))
        (getCachedView(ResourceIds.startButton) as ImageView).setOnClickListener(RecordClickListener(1, this))
    }
}
