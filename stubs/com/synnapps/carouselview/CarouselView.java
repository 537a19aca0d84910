// Stand-in for synnapps carouselview (not served): a horizontally paged row of images; each page's
// image comes from the ImageListener and a tap on it goes to the ImageClickListener.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages are a snapping RecyclerView with no page indicator and no automatic sliding; the
 * library's ViewPager-based view provides both.
 */
public class CarouselView extends FrameLayout {
    private final RecyclerView pages;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;
    private int pageCount;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                if (imageListener != null) imageListener.setImageForPosition(position, image);
                image.setOnClickListener(v -> {
                    if (imageClickListener != null) imageClickListener.onClick(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return pageCount;
            }
        });
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        pages.getAdapter().notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        pages.getAdapter().notifyDataSetChanged();
    }
}
