/*
 * On the main thread, shares the message with the sheet's context and dismisses the sheet, but
 * only while the sheet is visible.
 */
package app.save

import app.invite2.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareBannerIfVisible(message: String, host: ShareBottomSheet.DynamicLinkClickListener.DynamicLinkResultListener) {
    withContext(Dispatchers.Main) {
        if (host.bottomSheetDialog.isVisible) {
            val ctx = host.bottomSheetDialog.requireContext()
            ShareUtils.shareBanner(ctx, message)
            host.bottomSheetDialog.dismiss()
        }
    }
}
