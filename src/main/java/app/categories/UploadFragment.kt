/*
 * Upload screen that shows a thumbnail of the chosen media, takes a category and a caption, and
 * suggests hashtags while the caption is typed. Hashtag text from the caption field goes into a
 * PublishSubject, is debounced, filtered by NonBlankPredicate and deduplicated, then reaches
 * HashtagTextObserver on the main thread. That observer reuses hashtagCache or launches
 * loadHashtags, and both routes refill hashtagAdapter. The subscription is held in disposables and
 * cleared when the view is destroyed.
 */
package app.categories

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltedor.videos.R
import app.camera.ImageFilter
import app.di.HashtagTextWatcher
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import app.hashtag.model.CountAdapter
import app.hashtag.model.HashtagInfo
import app.util.ViewUtils.editorAction
import app.util.ViewUtils.emitHashtagText
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import unnamed.PostClickListener
import java.util.concurrent.TimeUnit

class UploadFragment : BaseFragment2(), CategoryFragment.OnCategorySelectedListener{

    var mediaUri: Uri? = null
    /**
     * Null until ThumbnailTarget receives the decoded bitmap.
     */
    var thumbnail: Bitmap? = null
    /**
     * Written both by onCategoryChanged and directly by CategoryResultHandler.
     */
    var categoryId: String? = null
    var selectedFilter: ImageFilter = ImageFilter.DEFAULT

    /**
     * Lazy because requireContext needs an attached fragment; it is first touched in
     * onViewCreated.
     */
    val hashtagAdapter by lazy { CountAdapter(requireContext()) }

    private val disposables = CompositeDisposable()
    /**
     * Keyed by typed term. loadHashtags fills it and HashtagTextObserver reads it; nothing here
     * clears it, so entries outlive the view.
     */
    val hashtagCache = HashMap<String, List<HashtagInfo>>()
    /** The hashtag search still running, if any; a newer term cancels it. */
    var hashtagSearch: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upload, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A term still waiting out the debounce would otherwise reach the gone view's lifecycle.
        disposables.clear()
    }

    /**
     * Callback from CategoryFragment that stores the chosen category as categoryId.
     */
    override fun onCategoryChanged(category: String) {
        this.categoryId = category
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(ResourceIds.viewHashtags).setOnClickListener(PostClickListener(0, this))
        view.findViewById<ImageView>(ResourceIds.backButton).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<ConstraintLayout>(ResourceIds.previewContainer).setOnClickListener(PostClickListener(2, this))
        view.findViewById<ConstraintLayout>(ResourceIds.chooseCategory).setOnClickListener(PostClickListener(3, this))

        view.findViewById<RelativeLayout>(ResourceIds.postButton).setOnClickListener(PostClickListener(4, this))

        // A time-based signature gives each load a new cache key, so Glide decodes mediaUri afresh
        // instead of reusing a cached bitmap.
        Glide.with(this)
            .asBitmap()
            .load(mediaUri)
            .apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis().toString())))
            .into(ThumbnailTarget(this))

        var captionEditText = view.findViewById<SocialAutoCompleteTextView>(ResourceIds.captionEditText)
        captionEditText.setHashtagAdapter(hashtagAdapter)
        captionEditText = view.findViewById(ResourceIds.captionEditText)
        val hashtagSubject = PublishSubject.create<String>()

        if (captionEditText is SocialAutoCompleteTextView) {
            captionEditText.setHashtagTextChangedListener{ snippet, hashtag ->
                emitHashtagText(hashtagSubject, snippet, hashtag)
            }
        } else {
            captionEditText.addTextChangedListener(HashtagTextWatcher(hashtagSubject))
        }

        // Editor actions feed the same subject through editorAction.
        captionEditText.setOnEditorActionListener { v, actionId, event ->
            editorAction(hashtagSubject, v, actionId, event)
        }

        // Typing "ca" then "cat" within 400 ms emits only "cat". Pausing on "cat" again emits
        // nothing, because distinctUntilChanged drops it. Text that is empty or contains a space
        // never reaches the observer.
        val disposable = hashtagSubject
            .debounce(400, TimeUnit.MILLISECONDS, Schedulers.computation())
            .filter(NonBlankPredicate)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HashtagTextObserver(this))

        disposables.add(disposable)
    }

}
