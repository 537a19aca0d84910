/*
 * A single segment of a speed picker made of a background image, a label and a gradient overlay
 * that is visible only while selected. Choosing a corner style swaps both images together, so the
 * background and the highlight keep the same shape. A click runs the caller's action and then
 * selects this segment; nothing here clears the selection of other segments.
 */
package com.daltedor.videos.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltedor.videos.R

class SpeedSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    private val bgImage: ImageView
    private val speedText: TextView
    private val selectionGradient: ImageView

    val itemView: FrameLayout

    enum class CornerType {
        NONE, LEFT, RIGHT
    }

    init {
        inflate(context, R.layout.layout_speed_selector, this)

        bgImage = findViewById(R.id.bgImage)
        speedText = findViewById(R.id.speedText)
        selectionGradient = findViewById(R.id.selectionGradient)
        itemView = findViewById(R.id.itemView)
    }

    /**
     * Attaches to the inner itemView rather than to this view, and takes a Kotlin lambda instead
     * of a View.OnClickListener. Selection is applied after the callback returns.
     */
    fun setOnClickListener(runnable: () -> Unit) {
        itemView.setOnClickListener {
            runnable()
            isSelected = true
        }
    }

    fun setRoundedCorners(corner: CornerType) {
        when (corner) {
            CornerType.NONE -> {
                bgImage.setImageResource(R.drawable.ic_rounded_none)
                selectionGradient.setImageResource(R.drawable.ic_rounded_none_gradient)
            }

            CornerType.LEFT -> {
                bgImage.setImageResource(R.drawable.ic_rounded_left)
                selectionGradient.setImageResource(R.drawable.ic_rounded_left_gradient)
            }

            CornerType.RIGHT -> {
                bgImage.setImageResource(R.drawable.ic_rounded_right)
                selectionGradient.setImageResource(R.drawable.ic_rounded_right_gradient)
            }
        }
    }

    /**
     * Only toggles the gradient overlay. GONE rather than INVISIBLE means the hidden overlay takes
     * no layout space.
     */
    override fun setSelected(selected: Boolean) {
        selectionGradient.visibility = if(selected)View.VISIBLE else View.GONE
    }

    fun setText(text: String){
        speedText.text = text
    }
}
