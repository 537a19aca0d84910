/*
 * Shows a strip of filter previews. Each cell gets a thumbnail of one shared bitmap scaled to an
 * 80 dp height, the filter's display name and a check mark. Thumbnails are scaled on a background
 * coroutine, stored in bitmapCache by position and reused on later binds. A click reports the
 * position through setOnFilterSelectListener, toggles that cell's check mark, clears every other
 * mark and rebinds all cells. Positions index ImageFilter.values(), checkedStates and the click
 * list alike, so all three must hold the same 13 entries in the same order.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.camera.ImageFilter.*
import app.util.dpToPx
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import java.io.IOException

/**
 * drawable is the source of every thumbnail and scaleType picks the thumbnail crop mode. context
 * must be non-null whenever a tone-curve filter or a Glide load runs, since both use context!!.
 */
class FilterAdapter(
    val drawable: Bitmap,
    val context: Context?,
    private val scaleType: GPUImage.ScaleType
) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    /**
     * Receives the clicked position; it must be assigned before the first click, because reading a
     * lateinit before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var setOnFilterSelectListener: (Position: Int) -> Unit
    /**
     * Scaled thumbnails keyed by adapter position, written only on the main thread in this class;
     * nothing here removes entries.
     */
    val bitmapCache = mutableMapOf<Int, Bitmap>()

    /**
     * One flag per position, with at most one set to true at a time; onBindViewHolder reads it to
     * show the check mark, so a rebind after notifyDataSetChanged restores each cell's mark.
     */
    private val checkedStates = mutableListOf(false, false, false, false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false)
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val itemView = holder.itemView
        // A recycled holder keeps the previous item's visibility, so it is set again on every bind
        // from checkedStates.
        val checkMark = itemView.findViewById<ImageView>(ResourceIds.checkMark)
        checkMark.visibility = if (checkedStates[position]) View.VISIBLE else View.GONE

        itemView.setOnClickListener {
            val filters = listOf(
                DEFAULT,
                GRAY_SCALE,
                AFTERGLOW,
                ALICE_IN_WONDERLAND,
                AURORA,
                BLUE_YELLOW_FIELD,
                GROST_IN_YOUR_HEAD,
                KISS_KISS,
                LIGHT_PARADES,
                OLD_POSTCARD2,
                PEACOCK_FEATURES,
                SNOW_WHITE,
                WINDOWS_WARMTH
            )
            val filterName = "Filter: ${filters[position].displayName}"
            p.e.a.a.a().g(filterName)
            p.l.a.a.b(filterName)
            // This runs on every click, including one that unchecks the cell, and it runs before
            // the check states change.
            setOnFilterSelectListener.invoke(position)
            // Example: if cell 3 is checked, clicking 3 gives isChecked = false and leaves no cell
            // checked; clicking 5 instead clears 3 and checks only 5.
            val selectedPosition = position

            // Toggle the checked state of the selected item
            val isChecked = !checkedStates[selectedPosition]

            // Update the checked states for all items
            for (i in checkedStates.indices) {
                checkedStates[i] = false
            }

            // Set the checked state for the selected item
            checkedStates[selectedPosition] = isChecked

            // Update the UI
            val checkMark = itemView.findViewById<ImageView>(ResourceIds.checkMark)
            // Only this cell updates at once; the other cells change when notifyDataSetChanged
            // rebinds them.
            checkMark.visibility =
                if (checkedStates[selectedPosition]) View.VISIBLE else View.GONE

            notifyDataSetChanged()
        }
        // Indexes the enum by position, so the cell order depends on ImageFilter's declaration
        // order.
        val filterType = ImageFilter.values()[position]
        // Builds a GPU filter for the position: a pass-through filter for DEFAULT, grayscale for
        // GRAY_SCALE, and for every other entry a tone-curve filter read from an .acv curve file
        // in the app assets.
        val filter =
            when (filterType) {
                DEFAULT -> {
                    GPUImageFilter()
                }
                GRAY_SCALE -> {
                    GPUImageGrayscaleFilter()
                }
                AFTERGLOW -> {
                    // If the curve file can't be opened, the error is logged and a pass-through
                    // filter is used instead of failing the bind; a null context is not caught
                    // here and throws.
                    try {
                        val stream = context!!.assets.open("acv/afterglow.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }
                }

                ALICE_IN_WONDERLAND -> {
                    try {
                        val stream = context!!.assets.open("acv/alice_in_wonderland.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                AURORA -> {
                    try {
                        val stream = context!!.assets.open("acv/aurora.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                BLUE_YELLOW_FIELD -> {
                    try {
                        val stream = context!!.assets.open("acv/blue_yellow_field.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                GROST_IN_YOUR_HEAD -> {
                    try {
                        val stream = context!!.assets.open("acv/ghosts_in_your_head.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                KISS_KISS -> {
                    try {
                        val stream = context!!.assets.open("acv/kiss_kiss.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                LIGHT_PARADES -> {
                    try {
                        val stream = context!!.assets.open("acv/light_parades.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                OLD_POSTCARD2 -> {
                    try {
                        val stream = context!!.assets.open("acv/old_postcards_02.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                PEACOCK_FEATURES -> {
                    try {
                        val stream = context!!.assets.open("acv/peacock_feathers.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                SNOW_WHITE -> {
                    try {
                        val stream = context!!.assets.open("acv/snow_white.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
                WINDOWS_WARMTH -> {
                    try {
                        val stream = context!!.assets.open("acv/window_warmth.acv")
                        GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(stream) }
                    } catch (e: IOException) {
                        Log.e("FilterType", "Error $filterType")
                        GPUImageFilter()
                    }

                }
            }

        val layoutParams = holder.filterImage.layoutParams

        // The source bitmap's width-to-height ratio, which keeps the thumbnail's proportions.
        val imageRatio = drawable.width.toFloat() / drawable.height.toFloat()

        // Thumbnail height in pixels; the cell itself is 80 dp square. Example: with a 1920x1080
        // source and size 240 px, imageRatio is about 1.778, so the target becomes 426 x 240 after
        // toInt truncation.
        val size: Int = 80f.dpToPx()
        layoutParams.height = size
        layoutParams.width = 80f.dpToPx()
        holder.filterImage.layoutParams = layoutParams
        val targetSize = Pair(size * imageRatio, size)
        // Mirrors the GPU scale mode in the ImageView: CENTER_CROP fills the square cell, and any
        // other mode fits the whole thumbnail inside it.
        if (scaleType == GPUImage.ScaleType.CENTER_CROP) {
            holder.filterImage.scaleType = ImageView.ScaleType.CENTER_CROP

        } else {
            holder.filterImage.scaleType = ImageView.ScaleType.CENTER_INSIDE

        }
        if (bitmapCache.containsKey(position)) {
            // Bitmap found in cache, set it to the ImageView
            Glide.with(context!!).load(bitmapCache[position])
                .into(holder.filterImage)
        } else {
            // Scaling runs on GlobalScope (Dispatchers.Default), off the main thread and not tied
            // to the adapter's or fragment's lifetime. If one position is bound twice before the
            // first scale finishes, each bind scales a bitmap and the later one overwrites the
            // cache entry.
            GlobalScope.launch {
                val bitmap = Bitmap.createScaledBitmap(
                    drawable,
                    targetSize.first.toInt(),
                    targetSize.second,
                    true
                )
                // Cache writes and view updates happen on the main thread, so binds never touch
                // bitmapCache from two threads at once.
                withContext(Dispatchers.Main) {
                    // The bitmap is cached before the position check, so a result whose holder was
                    // recycled still serves the next bind of this position.
                    bitmapCache[position] = bitmap
                    // If the holder was rebound to another item, or detached (giving NO_POSITION),
                    // while scaling ran, the result is skipped so it doesn't overwrite that item's
                    // thumbnail.
                    if (holder.adapterPosition != position) return@withContext
                    Glide.with(context!!).load(bitmap)
                        .into(holder.filterImage)
                }
            }
        }
        holder.filterName.text = "${ImageFilter.values()[position].displayName}"


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
        // item layout's layout params are kept.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.single_filter_item,
            parent,
            false
        )
        return FilterViewHolder(view)
    }

    /**
     * One item per filter in the list, 13 in all, covering positions 0 to 12.
     */
    override fun getItemCount(): Int {
        return listOf(
            DEFAULT,
            GRAY_SCALE,
            AFTERGLOW,
            ALICE_IN_WONDERLAND,
            AURORA,
            BLUE_YELLOW_FIELD,
            GROST_IN_YOUR_HEAD,
            KISS_KISS,
            LIGHT_PARADES,
            OLD_POSTCARD2,
            PEACOCK_FEATURES,
            SNOW_WHITE,
            WINDOWS_WARMTH
        ).size
    }

    /**
     * Looks up the preview image and name views once per holder so that binds reuse them.
     */
    inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val filterImage: ImageView = view.findViewById(ResourceIds.imagePreview)
        val filterName: TextView = view.findViewById(ResourceIds.filterName)
    }
}
