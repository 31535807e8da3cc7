/*
 * Drives the SMS-code step of login on a LoginViewModel shared with the host activity. Resend taps
 * ask the model for a new code. A successful send starts the model's countdown, and its remaining
 * seconds come back through loginCodeData to relabel and lock the resend button. Confirm passes
 * the phone from the arguments and the typed code to codeLogin.
 */
package com.app.logistics.module_login.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.app.logistics.base.BaseFragment
import com.app.logistics.databinding.FragmentLoginCodeInputBinding
import com.app.logistics.model.SmsType
import com.app.logistics.module_login.vm.LoginViewModel
import com.allera.library.util.InputUtil
import com.allera.library.util.StringUtil

class LoginCodeInputFragment : BaseFragment() {
    private val model by activityViewModels<LoginViewModel>()
    private lateinit var binding:FragmentLoginCodeInputBinding

    /**
     * At 0 the button shows the plain resend text and takes clicks again. Any other value, such as
     * 45, shows the seconds left and blocks clicks.
     */
    private val loginCodeCountObserver = Observer<Int> {
        if(it == 0){
            binding.tvReGetCode.text="重新获取"
            binding.tvReGetCode.isClickable = true
        }else{
            binding.tvReGetCode.text = "${it}秒后重新获取"
            binding.tvReGetCode.isClickable = false
        }
    }

    /**
     * The resend countdown starts only after the view model reports a successful send. The result
     * is cleared once handled, so the phone page does not take it again on its return.
     */
    private val getLoginCodeObserver = Observer<Boolean> {
        // Writing null on the next line fires this observer again, so this null check ends that
        // second call.
        it ?: return@Observer
        model.getLoginCodeData.value = null
        if(it){
            model.getLoginCodeTimer()
            showToast("获取验证码成功")
        }else{
            showToast("获取验证码失败")
        }
    }

    override fun setView(): View {
        binding = FragmentLoginCodeInputBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onFirstVisible() {
        super.onFirstVisible()

        binding.tvReGetCode.setOnClickListener {
            // A missing phone argument is sent as an empty string.
            model.getSmsCode(arguments?.getString("phone").orEmpty(), SmsType.SMS_LOGIN)
        }

        model.loginCodeData.observe(this, loginCodeCountObserver)

        binding.tvInputCodeRemind.text="验证码已发送到手机${StringUtil.formatPhone(arguments?.getString("phone"))}"

        binding.tvConfirm.setOnClickListener {
            // Only the length is checked. A null text gives a null length, so it fails here too.
            if(binding.etCode.text?.length != 6){
                showToast("请输入六位验证码")
                return@setOnClickListener
            }
            model.codeLogin(phone = arguments?.getString("phone").orEmpty(),code = binding.etCode.text?.toString().orEmpty())
        }

        InputUtil.showInput(
            editView = binding.etCode,
            context = requireContext()
        )

        model.loginCodeData.observe(this, loginCodeCountObserver)
        model.getLoginCodeData.observe(this, getLoginCodeObserver)
    }
}
