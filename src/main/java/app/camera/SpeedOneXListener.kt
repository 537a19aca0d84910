/*
 * Click handler that resets the speed indicators, stores speed "1.0" with a 30000 ms cap, then
 * marks its selector; speed times cap is 30000.
 */
package app.camera

import android.view.View
import com.daltedor.videos.custom.SpeedSelector

class SpeedOneXListener(val selector: SpeedSelector, val fragment: NewCameraFragment) :
        View.OnClickListener {


    override fun onClick(view: View?) {
        fragment.resetSpeedIndicators()
        fragment.videoSpeed = 1.0.toString()
        fragment.maxDuration = 30000
        fragment.applyMaxDuration(30000)
        selector.isSelected = true

    }


}
