/*
 * Runs OTP actions against an OtpFragment through its cached views and LoginViewModel. The resend
 * and verify requests are started in the view model's coroutine scope rather than run inline in
 * the click.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.chaos.view.PinView;
import com.daltedor.videos.login.LoginViewModel;

import app.di.ResourceIds;
import app.login.GetOtpCoroutine;
import app.login.LoginVerifyOtp;
import app.login.OtpFragment;
import app.util.ViewUtils;

/**
 * OTP screen clicks. Action 0 resends the code, action 1 verifies it and action 2 calls getParentFragmentManager().popBackStack().
 * Other actions throw NullPointerException.
 */
public final class OtpClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public OtpClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                // Only a 4-character code goes on. Any other length shows a toast and returns, and
                // nothing is shown when contextWrapper is null.
                if (((PinView) ((OtpFragment) this.fragment).findCachedView(ResourceIds.otpEditText)).length() != 4) {
                    ContextWrapper context = ((OtpFragment) this.fragment).contextWrapper;
                    if (context != null) {
                        ViewUtils.showToast(context, "OTP की जांच करें");
                        return;
                    }
                    return;
                }
                ((OtpFragment) this.fragment).setLoading(true, 0, false);
                // A null view model reaches the throw below after loading has already been turned
                // on.
                LoginViewModel value = (LoginViewModel) ((OtpFragment) this.fragment).getViewModel();
                AppCompatEditText otpEditText = (PinView) ((OtpFragment) this.fragment).findCachedView(ResourceIds.otpEditText);
                Intrinsics.checkNotNullExpressionValue(otpEditText, "otpEditText");
                // The code is read into a string before launch, so later edits to the field don't
                // change what is verified.
                String valueOf = String.valueOf(otpEditText.getText());
                if (value != null) {
                    ViewUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(value), (scope, continuation) -> new LoginVerifyOtp(value, valueOf).invokeSuspend(continuation));
                    return;
                }
                throw null;
            } else if (i == 2) {
                ((OtpFragment) this.fragment).getParentFragmentManager().popBackStack();
                return;
            } else {
                throw null;
            }
        } else {
            // A resend first hides the wrong-code message.
            LinearLayout linearLayout = (LinearLayout) ((OtpFragment) this.fragment).findCachedView(ResourceIds.wrongOtpView);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "wrongOtpView");
            ViewUtils.hide(linearLayout);
            LoginViewModel value2 = (LoginViewModel) ((OtpFragment) this.fragment).getViewModel();
            if (value2 != null) {
                // Request a new OTP and restart the resend countdown
                ViewUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(value2), (scope, continuation) -> new GetOtpCoroutine(value2).invoke(continuation));
                ((OtpFragment) this.fragment).getOtpTimer().start();
                return;
            }
            throw null;
        }
    }
}
