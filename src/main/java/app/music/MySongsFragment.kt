/*
 * Lists the device's songs, lets the user preview one and confirms the choice with the done
 * button. The adapter's selection callback reveals the button and, for local results, records
 * selectedFile, which DoneClickListener then passes on. Loading starts from onViewCreated on the
 * view lifecycle. Resume, hide and view teardown only pause the adapter's shared player, and
 * onDestroy releases it.
 */
package app.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.music.adapter.MusicAdapter
import app.music.model.LocalMusicResult
import app.music.model.MusicItem
import app.util.show
import java.io.File

class MySongsFragment : BaseFragment2(), MusicAdapter.OnMusicSelectedListener {

   val adapter by lazy { MusicAdapter(mutableListOf(), this) }
   /**
    * Stays null until a local result is picked; a remote pick leaves the previous value in place.
    */
   var selectedFile: File? = null

   override fun onMusicSelected(result: MusicItem) {
      requireView().findViewById<Button>(R.id.doneBtn).show()

      if (result is LocalMusicResult) {
         selectedFile = File(result.path)
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ) = inflater.inflate(R.layout.music_fragment, container, false)

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      requireView().findViewById<RecyclerView>(R.id.mySoundsRecyclerView).run {
         layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
         adapter = this@MySongsFragment.adapter
      }

      requireView().findViewById<Button>(R.id.doneBtn).setOnClickListener(
         DoneClickListener(this)
      )

      // launchWhenStarted runs loadAudios only once the view lifecycle reaches STARTED, and the
      // work is cancelled together with that lifecycle.
      viewLifecycleOwner.lifecycleScope.launchWhenStarted { loadAudios() }
   }

   override fun onResume() {
      super.onResume()
      adapter.stopPlayback()
   }

   override fun onHiddenChanged(hidden: Boolean) {
      if (hidden) adapter.stopPlayback()
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // The adapter is a lazy field that outlives this view, but its player is released together
      // with the fragment; the view only stops it.
      adapter.stopPlayback()
   }

   override fun onDestroy() {
      super.onDestroy()
      adapter.releasePlayer()
   }
}
