package com.daltedor.videos.coin

import com.daltedor.videos.R
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import app.di.inject.ActivityNavigator

class CoinTermsScreen: ActivityNavigator() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.daltedor.videos.R.layout.terms_coin)

        findViewById<ImageView>(com.daltedor.videos.R.id.backButton).setOnClickListener{
            onBackPressedDispatcher.onBackPressed()
        }
        lifecycleScope.launchWhenStarted {
            ViewUtils.safeApiCall(
                { apiService.getCoinRules() },
                onSuccess = { result ->
                    val tc = result.data["result"]
                    findViewById<TextView>(com.daltedor.videos.R.id.tandc).text = Html.fromHtml(tc)
                },
                onError = CoinTermsNoOpCallback
            )
            // This runs after handleResult, so the progress view is hidden on both the success and
            // the error path.
            ViewUtils.hide(findViewById(com.daltedor.videos.R.id.progress))
        }
    }
}
