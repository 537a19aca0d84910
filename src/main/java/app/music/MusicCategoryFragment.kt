/*
 * Shows the songs of one music category, read from the "obj" argument, in a vertical list backed
 * by one MusicAdapter. onCreate must read the category before onViewCreated uses it to set the
 * title and start loading that category's music in the view model's scope. Choosing a MusicResult
 * in the list stores it and reveals the done button. The adapter's playback is stopped on pause
 * and its player is released when the view is destroyed.
 */
package app.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.music.adapter.MusicAdapter
import app.music.model.MusicCategoryResult
import app.music.model.MusicItem
import app.music.model.MusicResult
import app.util.show
import com.daltedor.videos.music.MusicViewModel
import kotlinx.coroutines.launch
import unnamed.MusicCategoryObserver
import unnamed.MusicCategoryClickListener

class MusicCategoryFragment : BaseFragment2(), MusicAdapter.OnMusicSelectedListener {
    /**
     * This stays null when no "obj" argument was given, and then onViewCreated sets no title and
     * starts no load.
     */
    private var category: MusicCategoryResult? = null


    val musicModel: MusicViewModel by viewModels()
    var selectedSong: MusicResult? = null

    /**
     * The adapter is created lazily on first use, with this fragment as its selection listener.
     */
    val controllerLazy by lazy { MusicAdapter(mutableListOf(), this@MusicCategoryFragment) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.also { category = it.getParcelable("obj") }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        inflater.inflate(R.layout.fragment_music_category, group, false)

    override fun onDestroyView() {
        super.onDestroyView()
        controllerLazy.releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        controllerLazy.stopPlayback()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        requireView().findViewById<RecyclerView>(R.id.individualMusicCategoryRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = controllerLazy
            // The adapter calls ReloadAction to page in more songs, and ReloadAction fetches only
            // while the model reports a keyword.
            controllerLazy.loadMoreAction = ReloadAction(this@MusicCategoryFragment)
        }
        musicModel.run {
            // Both observers are bound to viewLifecycleOwner, so they detach along with the view;
            // the number picks the case: 0 for playlists, 1 for errors.
            playlists.observe(viewLifecycleOwner, MusicCategoryObserver(0, this@MusicCategoryFragment))
            errors.observe(viewLifecycleOwner, MusicCategoryObserver(1, this@MusicCategoryFragment))
        }
        // One listener class handles both the back and the done clicks; 0 and 1 tell them apart.
        requireView().findViewById<ImageView>(R.id.backButton)
            .setOnClickListener(MusicCategoryClickListener(0, this))
        requireView().findViewById<Button>(R.id.doneBtn)
            .setOnClickListener(MusicCategoryClickListener(1, this))

        category?.also { cat ->
            requireView().findViewById<TextView>(R.id.categoryName).text = cat.name
            // The load runs in viewModelScope, not in the view's lifecycle, so it is tied to the
            // view model.
            musicModel.viewModelScope.launch { MusicCategoryLoader(musicModel, cat.id)(this) }
        }
    }

    var listener: SongSelectedListener? = null

    override fun onMusicSelected(result: MusicItem) {
        // Any item that is not a MusicResult is ignored, so the done button appears only once a
        // real song is picked.
        if (result is MusicResult) {
            selectedSong = result
            requireView().findViewById<Button>(R.id.doneBtn).show()
        }
    }

    interface SongSelectedListener { fun onSongSelected(song: MusicResult) }
}
