/*
 * Runs the password login form on a LoginViewModel shared with the host activity. The
 * protocol-agreed and password-visible flags live in the model: tapping an icon flips its flag,
 * and the observers redraw the icon and the password field. All wiring happens in onResume, which
 * first applies the current flags directly so the view matches the model. Login reaches pwdLogin
 * only after three checks pass.
 */
package com.app.logistics.module_login.fragment

import android.graphics.Color
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.logistics.R
import com.app.logistics.base.BaseFragment
import com.app.logistics.databinding.FragmentPwdLoginBinding
import com.app.logistics.module_login.ui.LoginActivity
import com.app.logistics.module_login.vm.LoginViewModel
import com.app.logistics.util.getCommonProtocol
import com.allera.library.CHECKED_LEVEL
import com.allera.library.UNCHECKED_LEVEL

class PwdLoginFragment : BaseFragment() {

    /**
     * Nullable so onDestroyView can drop it. Every use after setView assumes the view still
     * exists.
     */
    private var binding: FragmentPwdLoginBinding? = null
    private val model by activityViewModels<LoginViewModel>()

    private val checkedObserver = Observer<Boolean> {
        toggleCheckedState(it)
    }

    private val togglePwdObserver = Observer<Boolean> {
        togglePwd(it)
    }

    private fun toggleCheckedState(checked: Boolean) {
        // The two image levels draw the checked and the unchecked state of the level-list
        // drawable.
        binding!!.ivProtocol.setImageLevel(if (checked) CHECKED_LEVEL else UNCHECKED_LEVEL)
    }

    private fun togglePwd(checked: Boolean) {
        binding!!.ivTogglePwd.setImageLevel(if (checked) CHECKED_LEVEL else UNCHECKED_LEVEL)

        // The first method shows the password as typed, and the second masks it.
        binding!!.etPwd.transformationMethod = if (checked)
            HideReturnsTransformationMethod()
        else PasswordTransformationMethod()

        // Puts the cursor after the last character once the method is swapped. An empty field
        // gives position 0.
        binding!!.etPwd.setSelection(binding!!.etPwd.text?.length ?: 0)
    }

    override fun setView(): View {
        binding = FragmentPwdLoginBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        binding!!.tvProtocol.text = getCommonProtocol()
        binding!!.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding!!.tvProtocol.highlightColor = Color.TRANSPARENT

        binding!!.ivProtocol.setOnClickListener {
            // The !! requires the model to give this flag a starting value. The tap writes the
            // negation, which checkedObserver then draws.
            model.protocolCheckedData.value = !model.protocolCheckedData.value!!
        }

        binding!!.ivClear.setOnClickListener {
            binding!!.etPhone.setText("")
        }

        binding!!.ivTogglePwd.setOnClickListener {
            model.pwdShowToggleData.value = !model.pwdShowToggleData.value!!
        }

        (activity as? LoginActivity)?.let {
            binding!!.layoutLogin.setupTypeClickListener(it)
        }

        // Applied by hand first so the icons and field match the model before the observers below
        // run.
        toggleCheckedState(model.protocolCheckedData.value!!)
        togglePwd(model.pwdShowToggleData.value!!)
        model.protocolCheckedData.observe(this, checkedObserver)
        model.pwdShowToggleData.observe(this, togglePwdObserver)

        binding!!.tvForgetPwd.setOnClickListener {
            findNavController().navigate(R.id.action_pwdLoginFragment_to_setPwdFragmentStep1)
        }

        // A null flag counts as disabled.
        binding!!.layoutLogin.showQuickLogin(model.verificationEnabledData.value ?: false)

        binding?.let { layout ->
            layout.tvPwdLogin.setOnClickListener {
                // Checks run in this order: phone, then password, then protocol. The first failure
                // shows its toast and stops the submit.
                if(layout.etPhone.text.isEmpty()){
                    showToast("请输入手机号/账号")
                    return@setOnClickListener
                }
                if(layout.etPwd.text.isEmpty()){
                    showToast("请输入密码")
                    return@setOnClickListener
                }

                // Comparing with true treats a null flag as not agreed.
                if(model.protocolCheckedData.value != true){
                    showToast("请阅读并同意服务协议、隐私协议")
                    return@setOnClickListener
                }

                model.pwdLogin(layout.etPhone.text.toString(),layout.etPwd.text.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
