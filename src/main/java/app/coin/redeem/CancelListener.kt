package app.coin.redeem

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

/**
 * Closes the redeem screen and asks the caller to reload.
 */
class CancelListener(private val coroutine: RedeemRequestCoroutine) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // The result has to be set before finish() so that it reaches the caller
        coroutine.activity.setResult(Activity.RESULT_FIRST_USER, Intent(Intent.ACTION_VIEW).putExtra("reload", true))
        coroutine.activity.finish()
    }

}
