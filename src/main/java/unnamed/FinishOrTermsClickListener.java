/*
 * Handles two buttons of a CoinFragment. caseIndex 0 closes the host activity, 1 opens
 * CoinTermsScreen, and any other value throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.coin.redeem.CoinFragment;

import com.daltedor.videos.coin.CoinTermsScreen;

public final class FinishOrTermsClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;

    public FinishOrTermsClickListener(int caseIndex, Object owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.caseIndex != 0) {
            if (this.caseIndex != 1) {
                throw null;
            }
            ((CoinFragment) this.owner).startActivity(new Intent(((CoinFragment) this.owner).requireContext(), CoinTermsScreen.class));
            return;
        }
        Activity callOnClick = ((CoinFragment) this.owner).getActivity();
        if (callOnClick != null) {
            callOnClick.finish();
        }
    }
}
