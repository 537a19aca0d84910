/*
 * Hosts the gender step of login. Tapping the male or female container gives a
 * GenderSelectListener index 0 or 1 together with this fragment. The login button hands off to
 * LoginButtonListener, which reads genderIndex and calls the view model. LoginObserver then reacts
 * to the view model's loginState.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseFragment2
import com.google.android.material.button.MaterialButton
import com.daltedor.videos.login.LoginViewModel
import unnamed.GenderSelectListener

class GenderSelectionFragment : BaseFragment2() {

    val loginViewModel: LoginViewModel by viewModels()
    /**
     * LoginButtonListener reads this value. Only 2 maps to "F"; any other value, including the
     * default 0, maps to "M".
     */
    @JvmField
    var genderIndex: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gender_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val maleContainer: LinearLayout = view.findViewById(ResourceIds.maleContainer)
        val femaleContainer: LinearLayout = view.findViewById(ResourceIds.femaleContainer)

        maleContainer.setOnClickListener(GenderSelectListener(0, this))
        femaleContainer.setOnClickListener(GenderSelectListener(1, this))

        val loginBtn: MaterialButton = view.findViewById(ResourceIds.loginButton)
        loginBtn.setOnClickListener(LoginButtonListener(this))

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // though the fragment itself may survive.
        loginViewModel.loginState.observe(viewLifecycleOwner, LoginObserver(this))
    }
}
