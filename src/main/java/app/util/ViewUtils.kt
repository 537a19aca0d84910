package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiResult
import app.api.ApiService
import app.di.ResourceIds
import app.invite2.restoreChangeAnimationsLater
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.daltedor.videos.R
import com.daltedor.videos.ShortyApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's view, log and API-call helpers. Java calls them statically; Kotlin calls them as
 * ViewUtils.x(...) or through the extensions below this object.
 */
object ViewUtils {
    @JvmStatic
    fun provideClient(logging: HttpLoggingInterceptor, auth: Interceptor, context: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(auth)
            .addInterceptor(logging)
            .build()

    /**
     * The server's base URL is the app's api_base_url setting; the system property api.base.url,
     * when set, points a run at another server.
     */
    @JvmStatic
    fun provideServiceFactory(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: ShortyApp.getInstance().getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    @JvmStatic
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @JvmStatic
    fun getApplication(module: ApplicationContextModule): Application =
        ApplicationContextModule_ProvideApplicationFactory.provideApplication(module)

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = dagger.internal.Preconditions.checkNotNull(value, message)!!


    private const val TAG = "Shorty"

    /**
     * Runs [call] and hands its outcome to exactly one of the callbacks before returning: a value
     * goes to [onSuccess], any exception from the call to [onError]. Cancellation is rethrown, so
     * then neither runs and nothing is returned.
     */
    @JvmStatic
    suspend fun <T> safeApiCall(
        call: suspend () -> T,
        onSuccess: (ApiResult.Success<T>) -> Unit,
        onError: (ApiResult.Error) -> Unit
    ) {
        val result = try {
            ApiResult.Success(call())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
        // The callbacks run outside the try, so an exception in onSuccess never reaches onError.
        when (result) {
            is ApiResult.Success -> onSuccess(result)
            is ApiResult.Error -> onError(result)
        }
    }

    /** Starts [block] in [scope]; for Java callers. */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Hides [view] but keeps its space in the layout. */
    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun log(message: Any?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Centre-crops and rounds all four corners by [radiusDp]. */
    @JvmStatic
    fun roundedCorners(radiusDp: Int): RequestOptions =
        RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(radiusDp.toFloat())))

    /** True when the field holds nothing but whitespace. */
    @JvmStatic
    fun isEmpty(editText: EditText): Boolean = editText.text.toString().trim().isEmpty()

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) = hideKeyboard(fragment.activity)

    /** Submits the login form once the number is complete. */
    @JvmStatic
    fun autoSubmit(fragment: Fragment) {
        fragment.view?.findViewById<View>(ResourceIds.loginButton)?.performClick()
    }

    /**
     * Redraws the rows on screen. Change animations are off for the redraw, so the rows do not
     * flash, and come back on after a second in [scope].
     */
    @JvmStatic
    fun refreshVisibleItems(recyclerView: RecyclerView, scope: CoroutineScope) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return
        val animator = recyclerView.itemAnimator as? SimpleItemAnimator
        animator?.supportsChangeAnimations = false
        recyclerView.adapter?.notifyItemRangeChanged(first, last - first + 1)
        if (animator != null) scope.restoreChangeAnimationsLater(animator)
    }

    /** Change animations off, so updated rows are swapped without a flash. */
    @JvmStatic
    fun setupRecycler(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    @JvmStatic
    fun setupRecyclerLayout(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
    }

    /** Seconds as mm:ss, e.g. 95 gives "01:35". */
    @JvmStatic
    fun formatDuration(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)

    /** Length of the media file at [path] in milliseconds, 0 when it cannot be read. */
    @JvmStatic
    fun getMediaDuration(path: String, context: Context): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, android.net.Uri.fromFile(File(path)))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
    }

    /** Copies [input] into the file at [path] and closes both streams. */
    @JvmStatic
    fun writeStreamToFile(input: InputStream, path: String) {
        input.use { File(path).outputStream().use { output -> input.copyTo(output) } }
    }

    /** Grows [view] by a fifth, or back to its size, over [duration] ms. */
    @JvmStatic
    fun animateScale(view: ImageView, grow: Boolean, duration: Int) {
        val scale = if (grow) 1.2f else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration.toLong()).start()
    }

    /** Puts [icon] after the name when the user is verified, and nothing otherwise. */
    @JvmStatic
    fun setVerifiedIcon(textView: TextView, verified: Boolean, icon: Drawable?) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, if (verified) icon else null, null)
    }

    @JvmStatic
    fun granted(grantResults: IntArray, index: Int): Boolean =
        grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED

    /** Passes the hashtag being typed on to [subject]. */
    @JvmStatic
    fun emitHashtagText(subject: PublishSubject<String>, snippet: Any?, hashtag: CharSequence?) {
        subject.onNext(hashtag?.toString() ?: "")
    }

    /** Passes the term after the last '#' on to [subject]; the action itself is not consumed. */
    @JvmStatic
    fun editorAction(subject: PublishSubject<String>, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        subject.onNext(view.text.toString().substringAfterLast('#'))
        return false
    }

    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}

fun View?.show() = ViewUtils.show(this)

fun View?.hide() = ViewUtils.hide(this)

fun View?.invisible() = ViewUtils.invisible(this)

fun Context.showToast(message: String?) = ViewUtils.showToast(this, message)

fun String.log() = ViewUtils.log(this)

fun Float.dpToPx(): Int = ViewUtils.dpToPx(this)

fun Fragment.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun RecyclerView.refreshVisibleItems(scope: CoroutineScope) = ViewUtils.refreshVisibleItems(this, scope)

fun RecyclerView.scrollToTop(scope: CoroutineScope) {
    scope.launch { scrollToPosition(0) }
}

/** Freezes layout and scrolling until [resume]. */
fun RecyclerView.pause() = suppressLayout(true)

fun RecyclerView.resume() = suppressLayout(false)

/** Shows the pull-to-refresh spinner of the fragment's swipeToRefresh layout. */
fun Fragment.loading() {
    view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh)?.isRefreshing = true
}

fun TextView.setBold(bold: Boolean) {
    setTypeface(Typeface.create(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL))
}

/** Fades to fully shown or fully transparent over [duration] ms. */
fun View.fadeVisibility(visible: Boolean, duration: Long) {
    animate().alpha(if (visible) 1f else 0f).setDuration(duration).start()
}

fun View.clearAnimations() {
    animate().cancel()
    clearAnimation()
}

/** Newest first: the device lists songs oldest first. */
fun <T> MutableList<T>.reorder() = reverse()
