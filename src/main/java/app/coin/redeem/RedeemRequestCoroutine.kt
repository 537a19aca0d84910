/*
 * Sends a wallet redemption request and shows the outcome in a dialog that is already open.
 * redeem() hands safeApiCall three lambdas. The call reads the phone number and amount from the
 * activity's fields and posts them with the access id. onSuccess replaces the progress layout with
 * the server message and a check or wrong icon. onError shows the exception message and dismisses
 * the dialog.
 */
package app.coin.redeem

import android.app.Dialog
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.invite2.AppPreferences
import app.api.ApiService
import com.daltedor.videos.R
import com.daltedor.videos.coin.RedeemCoinActivity
import app.util.ViewUtils.safeApiCall
import app.util.hide
import app.util.show

class RedeemRequestCoroutine(val activity: RedeemCoinActivity, private val view: View, private val dialog: Dialog) {
    suspend fun redeem() = safeApiCall(
        call = {
            val apiService: ApiService = activity.apiService
            val mobileNumber = activity.findViewById<EditText>(R.id.mobileNumberEditText).text.toString()
            val amount = activity.findViewById<EditText>(R.id.amountEditText).text.toString()
            val map = HashMap<String, String>().apply {
                // Both values are sent as the raw field text, so an empty field goes out as an
                // empty string.
                putAll(
                    arrayOf(
                        "phone_number" to mobileNumber,
                        "requested_value" to amount
                    )
                )
            }
            return@safeApiCall apiService.updateUserWallet(AppPreferences.getAccessId(), map)
        },
        onSuccess = {
            view.findViewById<FrameLayout>(R.id.progressLayout).hide()
            view.findViewById<TextView>(R.id.message).show()
            view.findViewById<ImageView>(R.id.lottieCheckAnimation).show()
            view.findViewById<TextView>(R.id.message).text = Html.fromHtml(it.data["message"] as String)
            if (it.data["result"] == "success") {
                view.findViewById<ImageView>(R.id.lottieCheckAnimation).setImageResource(R.drawable.icon_check_circle)
                // Only a "success" result installs the listener, so cancelling then finishes the
                // activity with the reload extra; on failure no listener is set here.
                dialog.setOnCancelListener(CancelListener(this))
            } else
                view.findViewById<ImageView>(R.id.lottieCheckAnimation).setImageResource(R.drawable.icon_wrong)
            dialog.setCancelable(true)

        },
        onError = {
            activity.showError("${it.exception.message}")
            dialog.dismiss()
        }
    )
}
