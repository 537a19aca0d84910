/*
 * Shows the user's coin wallet. Once the view exists, it asks the backend for the wallet and, on
 * success, fills the coin text and wires the withdraw button, while a tab strip over a ViewPager
 * of task pages is built at once. The withdraw button opens the redeem screen with request code 1,
 * and onActivityResult repeats the same wallet request when that screen returns a reload flag, so
 * bindWalletMeta is the one place that fills the wallet views.
 */
package app.coin.redeem

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.util.ViewUtils
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.coin.redeem.model.WalletMetaResponse
import app.invite2.AppPreferences
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import unnamed.FinishOrTermsClickListener

class CoinFragment : BaseFragment2() {

    /**
     * Looks views up through requireView, so it may run only while the view exists, which the
     * view-lifecycle scopes ensure; each call builds a new listener holding this walletMeta, so
     * after a reload the withdraw button passes the fresh wallet.
     */
    private fun bindWalletMeta(walletMeta: WalletMetaResponse) {
        val coinTextView = requireView().findViewById<TextView>(R.id.coinText)
        val withdrawlButtonClickListener = WithdrawClickListener(this, walletMeta)
        val withdrawlButton = requireView().findViewById<MaterialButton>(R.id.withdrawlButton)
        coinTextView.text = walletMeta.coins
        withdrawlButton.setOnClickListener(withdrawlButtonClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.coin_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is tied to the view's lifecycle, so the request is cancelled when the view goes.
        // Failures are ignored, leaving the withdraw button without a listener.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ViewUtils.safeApiCall(
                { apiService.getUserWallet(AppPreferences.getAccessId()) },
                { bindWalletMeta(it.data) },
                { }
            )
        }

        // Set default tab and viewpager
        val coinTaskPagerAdapter = CoinTaskPagerAdapter(childFragmentManager)
        val viewPager = view.findViewById<ViewPager>(R.id.coinViewPager)
        viewPager.adapter = coinTaskPagerAdapter
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(viewPager)

        // moveTo is null when there is no activity or intent and 0 when the extra is absent;
        // either way the first tab is shown. For example, move_to = 2 selects the third page,
        // jumping without scroll animation; the adapter is set above so there are pages to select.
        val moveTo = activity?.intent?.getIntExtra("move_to", 0)
        val currentItem = moveTo  ?: 0
        view.findViewById<ViewPager>(R.id.coinViewPager).setCurrentItem(currentItem, false)
        view.findViewById<ViewPager>(R.id.coinViewPager)?.addOnPageChangeListener(NoOpPageChangeListener())

        val typeface = ResourcesCompat.getFont(requireContext(), R.font.ubuntu_medium)
        // Relies on the TabLayout's first child being a ViewGroup that holds one ViewGroup per
        // tab, and runs after setupWithViewPager so those tab views exist; every TextView inside a
        // tab gets the font.
        val tabLayoutCrossed = tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabLayoutCrossed.childCount) {
            val tab = tabLayoutCrossed.getChildAt(i) as ViewGroup
            for (j in 0 until tab.childCount) {
                val tabChild = tab.getChildAt(j)
                if (tabChild is TextView) {
                    tabChild.typeface = typeface
                }
            }
        }

        val closeButton = view.findViewById<ImageView>(R.id.backButton)

        closeButton.setOnClickListener(FinishOrTermsClickListener(0, this))

        val termsButton = view.findViewById<ImageView>(R.id.infoButton)

        termsButton.setOnClickListener(FinishOrTermsClickListener(1, this))
    }

    /** The redeem screen (request 1) ends with "reload" after a redeem: the wallet shows the backend's new balance. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and the extra decide: a null data intent or a missing extra keeps
        // the current balance, and the result code is not checked.
        if (requestCode == 1 && data?.getBooleanExtra("reload", false) == true) viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ViewUtils.safeApiCall({ apiService.getUserWallet(AppPreferences.getAccessId()) }, { bindWalletMeta(it.data) }, { })
        }
    }
}
