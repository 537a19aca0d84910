package com.daltedor.videos.coin

import com.daltedor.videos.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import app.di.inject.ActivityNavigator
import app.coin.redeem.RedeemRequestCoroutine
import app.coin.redeem.model.WalletMetaResponse

class RedeemCoinActivity: ActivityNavigator() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.daltedor.videos.R.layout.redeem_coin)

        analyticsTracker.trackScreen(this,"Redeem Coins")

        // The caller must pass a WalletMetaResponse under "wallet obj". The !! below throws if it
        // is absent.
        val wallet = intent.getParcelableExtra<WalletMetaResponse>("wallet obj")

        findViewById<TextView>(com.daltedor.videos.R.id.totalAmount).text = wallet!!.valueInCurrency

        findViewById<ImageView>(com.daltedor.videos.R.id.submitButton).setOnClickListener {

            // The checks run in order: blank amount, amount above valueInCurrencyInt, then a
            // mobile number that is not exactly 10 characters. Only the first failing check shows
            // its message.
            if(findViewById<EditText>(com.daltedor.videos.R.id.amountEditText).text.toString().isBlank()){
                showMessage("निकासी रकम लिखें")
            } else if (findViewById<EditText>(com.daltedor.videos.R.id.amountEditText).text.toString().toInt()>wallet.valueInCurrencyInt){
                showMessage("आपके अकाउंट में पर्याप्त राशि नहीं है।")
            } else if (findViewById<EditText>(com.daltedor.videos.R.id.mobileNumberEditText).text.toString().length!=10){
                showMessage("अपने मोबाइल नंबर की जांच करें")
            }
            else {

                // The dialog opens in its loading state, with progress shown and the success
                // animation and message hidden.
                val builder = Dialog(this)
                val dialogView = LayoutInflater.from(this).inflate(com.daltedor.videos.R.layout.redeem_dialog, null)

                val progress = dialogView.findViewById<FrameLayout>(com.daltedor.videos.R.id.progressLayout)
                ViewUtils.show(progress)
                val success = dialogView.findViewById<ImageView>(com.daltedor.videos.R.id.lottieCheckAnimation)
                ViewUtils.hide(success)
                val message = dialogView.findViewById<TextView>(com.daltedor.videos.R.id.message)
                ViewUtils.hide(message)
                builder.setContentView(dialogView)

                val window = builder.window
                // The width is fixed at 300dp converted to pixels. The height wraps the content.
                val dpWidth = ViewUtils.dpToPx(300f)
                window?.setLayout(dpWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Back presses and outside taps cannot dismiss the dialog. The dialog and its view
                // are handed to RedeemRequestCoroutine.
                builder.setCancelable(false)
                builder.show()

                lifecycleScope.launchWhenStarted { RedeemRequestCoroutine(this@RedeemCoinActivity, dialogView, builder).redeem() }
            }
        }
        findViewById<ImageView>(com.daltedor.videos.R.id.backButton).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
  }
}
