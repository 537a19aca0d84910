package com.daltedor.videos.coin

import app.api.ApiResult

// Error callback for the coin terms request; errors are ignored.
internal object CoinTermsNoOpCallback : (ApiResult.Error) -> Unit {
    /**
     * On failure the tandc text is left as it was.
     */
    override fun invoke(error: ApiResult.Error) {}
}
