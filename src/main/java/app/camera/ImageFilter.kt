package app.camera

import android.content.Context
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import java.io.IOException

/**
 * The video filters in list order: FilterAdapter and FilterEditorFragment index values() by
 * position. All but DEFAULT and GRAY_SCALE are tone curves from assets/acv.
 */
enum class ImageFilter(val displayName: String, private val curve: String? = null) {
    DEFAULT("Normal"),
    GRAY_SCALE("Gray"),
    AFTERGLOW("Afterglow", "afterglow"),
    ALICE_IN_WONDERLAND("Wonderland", "alice_in_wonderland"),
    AURORA("Aurora", "aurora"),
    BLUE_YELLOW_FIELD("Field", "blue_yellow_field"),
    GROST_IN_YOUR_HEAD("Ghost", "ghosts_in_your_head"),
    KISS_KISS("Kiss Kiss", "kiss_kiss"),
    LIGHT_PARADES("Parade", "light_parades"),
    OLD_POSTCARD2("Postcard", "old_postcards_02"),
    PEACOCK_FEATURES("Peacock", "peacock_feathers"),
    SNOW_WHITE("Snow White", "snow_white"),
    WINDOWS_WARMTH("Warmth", "window_warmth");

    companion object {
        /** The GL filter for [filter]; a curve that cannot be read gives the plain filter. */
        fun resolve(filter: ImageFilter, context: Context): GPUImageFilter = when {
            filter == GRAY_SCALE -> GPUImageGrayscaleFilter()
            filter.curve == null -> GPUImageFilter()
            else -> try {
                GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.assets.open("acv/${filter.curve}.acv")) }
            } catch (e: IOException) {
                GPUImageFilter()
            }
        }
    }
}
