/*
 * Lists selectable cover images, with an optional loading footer after them while the base
 * adapter's hasMore flag is set. Binding loads each image center-cropped with 5 dp rounded corners
 * and shows an overlay only on the selected row. A click reports the banner through onBannerClick
 * and refreshes both the old and the new row, so just one overlay stays visible.
 */
package app.profile.banner

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import app.model.CoverItemResult
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.daltedor.videos.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class BannerSelectionAdapter(val banners: MutableList<CoverItemResult>) : BaseListAdapter() {
    /**
     * Both start at -1, meaning no row is selected yet; previousPosition lets a click redraw the
     * row that lost its overlay.
     */
    var selectedPosition = -1
    var previousPosition = -1
    override fun getItemCount(): Int {
        // With 3 banners and hasMore set this returns 4, and position 3 becomes the footer.
        return banners.size + if (hasMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Position 0 is given type 0 ahead of the footer check; onCreateViewHolder treats any
            // type other than loadingViewType as a banner cell.
            position == 0 -> 0
            position == banners.size && hasMore -> loadingViewType
            else -> contentViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            val banner = banners[position]

            Glide.with(context).load(banner.media).placeholder(R.drawable.placeholder_cover)
                .apply(
                    RequestOptions()
                        .transform(CenterCrop(),
                            RoundedCornersTransformation(
                                ViewUtils.dpToPx(5f),
                                0, RoundedCornersTransformation.CornerType.ALL))).into(holder.bannerImage)
            if (holder.adapterPosition == selectedPosition)
                ViewUtils.show(holder.overlay)
            else
                ViewUtils.hide(holder.overlay)

            holder.itemView.setOnClickListener {
                onBannerClick.invoke(banner)
                // adapterPosition is read at click time, so it reflects the row's current place
                // rather than the position it was bound at.
                selectedPosition = holder.adapterPosition
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition)
                }
                notifyItemChanged(selectedPosition)
                previousPosition = holder.adapterPosition

            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == loadingViewType) {
            val view = inflate(R.layout.item_loader, parent)
            return FooterViewHolder(view)
        } else {
            val view = inflate(R.layout.cell_banner, parent)
            return BannerViewHolder(view)
        }
    }


    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerImage = itemView.findViewById<ImageView>(R.id.bannerImage)
        val overlay = itemView.findViewById<FrameLayout>(R.id.overlay)
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Must be assigned before any banner is clicked, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onBannerClick: (item: CoverItemResult) -> Unit

}
