/*
 * Click handler that resets the speed indicators, stores speed "0.75" with a 40000 ms cap, then
 * marks its selector; speed times cap is 30000.
 */
package app.camera

import android.view.View
import com.daltedor.videos.custom.SpeedSelector

class SpeedThreeQuarterListener(val selector: SpeedSelector, val fragment: NewCameraFragment) :
        View.OnClickListener {


    override fun onClick(view: View?) {
        fragment.resetSpeedIndicators()
        fragment.videoSpeed = 0.75.toString()
        fragment.maxDuration = 40000
        fragment.applyMaxDuration(40000)
        selector.isSelected = true

    }


}
