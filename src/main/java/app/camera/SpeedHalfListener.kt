/*
 * Click handler that resets the speed indicators, stores speed "0.5" with a 60000 ms cap, then
 * marks its selector; speed times cap is 30000.
 */
package app.camera

import android.view.View
import com.daltedor.videos.custom.SpeedSelector

class SpeedHalfListener(val selector: SpeedSelector, val fragment: NewCameraFragment) :
        View.OnClickListener {


    override fun onClick(view: View?) {
        fragment.resetSpeedIndicators()
        fragment.videoSpeed = 0.5.toString()
        fragment.maxDuration = 60000
        fragment.applyMaxDuration(60000)
        selector.isSelected = true

    }


}
