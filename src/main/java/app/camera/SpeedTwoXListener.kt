/*
 * Click handler that resets the speed indicators, stores speed "2.0" with a 15000 ms cap, then
 * marks its selector; speed times cap is 30000.
 */
package app.camera

import android.view.View
import com.daltedor.videos.custom.SpeedSelector

class SpeedTwoXListener(val selector: SpeedSelector, val fragment: NewCameraFragment) :
        View.OnClickListener {


    override fun onClick(view: View?) {
        fragment.resetSpeedIndicators()
        fragment.videoSpeed = 2.0.toString()
        fragment.maxDuration = 15000
        fragment.applyMaxDuration(15000)
        selector.isSelected = true

    }


}
