// Stand-in for synnapps carouselview (not served): the page click callback.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
