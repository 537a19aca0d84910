/*
 * Opens the redeem screen with the wallet passed as the "wallet obj" extra, which requires
 * WalletMetaResponse to be Serializable or Parcelable; starting it through the fragment with
 * request code 1 sends the result to CoinFragment.onActivityResult.
 */
package app.coin.redeem

import android.content.Intent
import android.view.View
import app.coin.redeem.model.WalletMetaResponse
import com.daltedor.videos.coin.RedeemCoinActivity

class WithdrawClickListener(private val fragment: CoinFragment, private val walletMeta: WalletMetaResponse) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val intent = Intent(fragment.requireContext(), RedeemCoinActivity::class.java)
        intent.putExtra("wallet obj", walletMeta)
        fragment.startActivityForResult(intent, 1)
    }

}
