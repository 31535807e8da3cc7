/*
 * Second step of setting a password: it shows where the code was sent, checks the entered code
 * through the shared LoginViewModel, and goes on to step 3 when the check succeeds. The phone
 * comes only from the "phone" argument that step 1 sets. A resend reuses step 1's getSmsCode
 * request and the same countdown LiveData. The check result comes back through checkSmsCodeData,
 * and each result observer clears its value after reading it.
 */
package com.app.logistics.module_login.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.app.logistics.R
import com.app.logistics.base.BaseFragment
import com.app.logistics.databinding.FragmentSetPwdStep2Binding
import com.app.logistics.model.SmsType
import com.app.logistics.module_login.vm.LoginViewModel
import com.allera.library.util.InputUtil
import com.allera.library.util.StringUtil
import com.allera.library.util.VerificationUtil

class SetPwdFragmentStep2: BaseFragment(){
    private lateinit var binding : FragmentSetPwdStep2Binding
    private val model by activityViewModels<LoginViewModel>()

    override fun setView(): View {
        binding = FragmentSetPwdStep2Binding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // StringUtil.formatPhone gets null when the argument is absent, unlike the click handlers
        // below, which fall back to an empty string.
        binding.tvInputCodeRemind.text = "验证码已发送到手机${StringUtil.formatPhone(arguments?.getString("phone"))}"

        binding.tvNexStep.setOnClickListener {

            // A null text becomes an empty string, so the code check always receives a non-null
            // value.
            val verificationCode = binding.etCode.text?.toString() ?: ""
            if (!VerificationUtil.isCorrectCode(verificationCode)) {
                showToast("请输入正确的六位验证码")
                return@setOnClickListener
            }
            val phone = arguments?.getString("phone") ?: ""
            model.checkSmsCode(phone, verificationCode)
        }
        // The handler itself does not block resends; the countdown observer turns off clicks while
        // seconds remain.
        binding.tvReGetCode.setOnClickListener {
            val phone = arguments?.getString("phone") ?: ""
            model.getSmsCode(phone, SmsType.SMS_SET_PWD)
        }
        // The keyboard opens for the code field on every resume, including a return from step 3.
        InputUtil.showInput(binding.etCode, requireContext())
        model.setPwdCodeData.observe(this, setPwdCodeCountObserver)
        // Step 1 clears its result once handled, so only a resend from here acts.
        model.getSetPwdCodeData.observe(this, getSetPwdCodeObserver)
        model.checkSmsCodeData.observe(this, checkSmsCodeObserver)
    }
    private val setPwdCodeCountObserver = Observer<Int> {
        // Same rule as step 1: 0 enables resend with its idle label, and any other count disables
        // it and shows the seconds left.
        if (it == 0) {
            binding.tvReGetCode.text = "重新获取"
            binding.tvReGetCode.isClickable = true
        } else {
            binding.tvReGetCode.text = "${it}秒后重新获取"
            binding.tvReGetCode.isClickable = false
        }
    }
    // Each result is cleared once handled, so step 1 on its return and a later reset in this
    // screen do not take it again; the null that clearing delivers is skipped.
    private val getSetPwdCodeObserver = Observer<Boolean> {
        it ?: return@Observer
        model.getSetPwdCodeData.value = null
        if (it) {
            model.getSetPwdCodeTimer()
        } else {
            showToast("获取验证码失败")
        }
    }
    private val checkSmsCodeObserver = Observer<Boolean> {
        it ?: return@Observer
        // Cleared before acting, so a result already handled is not taken again when this screen
        // resumes and observes once more.
        model.checkSmsCodeData.value = null
        if (it) {
            InputUtil.hideInput(binding.etCode, requireContext())
            // Step 3 gets the phone as "phone", or an empty string if the argument was missing.
            findNavController().navigate(R.id.action_setPwdFragmentStep2_to_setPwdFragmentStep3, bundleOf("phone" to arguments?.getString("phone").orEmpty()))
        } else {
            showToast("验证失败")
        }
    }
}
