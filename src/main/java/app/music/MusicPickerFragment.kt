/*
 * Lets the user pick a song and saves it as an audio file through SaveViewModel. Categories appear
 * in a horizontal list and explore music in a vertical list. Picking a category pushes a
 * MusicCategoryFragment that has this fragment as its listener, so a song chosen there comes back
 * through onSongSelected. Playback is stopped on pause, on hide and when the view is destroyed,
 * and the player is released only in onDestroy. A "song_obj" extra in the activity intent skips
 * picking and starts the save right away.
 */
package app.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.save.MediaSaver
import app.di.inject.BaseFragment2
import app.music.adapter.MusicAdapter
import app.music.adapter.SearchResultAdapter
import app.music.model.MusicCategoryResult
import app.music.model.MusicItem
import app.music.model.MusicResult
import app.util.show
import com.daltedor.videos.music.MusicViewModel
import com.daltedor.videos.save.SaveViewModel
import kotlinx.coroutines.launch
import unnamed.MusicPickerObserver

class MusicPickerFragment : BaseFragment2(),
    MusicAdapter.OnMusicSelectedListener,
    SearchResultAdapter.ResultListener,
    MusicCategoryFragment.SongSelectedListener {

    /**
     * The adapter is kept on the fragment rather than the view, which is why releasing its player
     * waits for onDestroy.
     */
    val musicController: MusicAdapter by lazy { MusicAdapter(mutableListOf(), this) }
    val exploreAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter(
            mutableListOf(),
            this
        )
    }
    val musicViewModel: MusicViewModel by viewModels()
    val saveViewModel: SaveViewModel by viewModels()
    var selectedSong: MusicResult? = null

    override fun onMusicSelected(result: MusicItem) {
        if (result is MusicResult) {
            selectedSong = result
            requireView().findViewById<Button>(R.id.doneBtn).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        inflater.inflate(R.layout.fragment_music_picker, group, false)

    override fun onDestroyView() {
        super.onDestroyView()
        musicController.stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        musicController.releasePlayer()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            musicController.stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        musicController.stopPlayback()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The explore load runs in the view model's scope, so it continues across view recreation.
        musicViewModel.viewModelScope.launch { MusicExploreLoader(musicViewModel)(this) }
        requireView().findViewById<RecyclerView>(R.id.musicCategoryRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = exploreAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.exploreMusicRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = musicController
            // Paging the explore list goes through PickerLoadMoreAction.
            musicController.loadMoreAction = PickerLoadMoreAction(this@MusicPickerFragment)
        }
        // One observer class serves three sources, chosen by number: 0 for music, 1 for playlists
        // and 2 for the saved file's uri.
        musicViewModel.music.observe(viewLifecycleOwner, MusicPickerObserver(0, this))
        musicViewModel.playlists.observe(viewLifecycleOwner, MusicPickerObserver(1, this))
        saveViewModel.uri.observe(viewLifecycleOwner, MusicPickerObserver(2, this))
        requireView().findViewById<Button>(R.id.doneBtn).setOnClickListener(SaveClickListener(this))
        requireActivity().run {
            // When a song is preselected, the loading state cannot be cancelled and the save
            // begins at once.
            if (intent.hasExtra("song_obj")) {
                (intent.getParcelableExtra<MusicResult>("song_obj"))?.also { result ->
                    setLoading(true, cancelable = false)
                    selectedSong = result
                    onSongSelected(result)
                }
            }
        }
    }

    override fun onResultSelected(result: MusicCategoryResult) {
        // Using add instead of replace keeps this fragment underneath, and addToBackStack lets the
        // back action remove the category page again.
        parentFragmentManager.beginTransaction()
            .add(
                R.id.musicFragmentContainer, MusicCategoryFragment().apply {
                    arguments = Bundle().apply { putParcelable("obj", result) }
                    listener = this@MusicPickerFragment
                })
            .addToBackStack(null)
            .commit()
    }

    /**
     * Both the category page and the intent path reach this method. It records the song, saves its
     * media as audio under the song's name and shows a loading state.
     */
    override fun onSongSelected(song: MusicResult) {
        selectedSong = song
        saveViewModel.save(song.media, MediaSaver.MediaType.AUDIO, song.name)
        setLoading(true)
    }
}
