/*
 * First step of setting a password: it takes a phone number, asks the LoginViewModel for an SMS
 * code, and moves to step 2 once the request reports success. Listeners and observers are attached
 * in onResume. The request result arrives through getSetPwdCodeData and the resend countdown
 * through setPwdCodeData, and step 2 observes both through the same ViewModel instance.
 */
package com.app.logistics.module_login.fragment

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.app.logistics.R
import com.app.logistics.base.BaseFragment
import com.app.logistics.databinding.FragmentSetPwdStep1Binding
import com.app.logistics.model.SmsType
import com.app.logistics.module_login.vm.LoginViewModel
import com.allera.library.util.InputUtil
import com.allera.library.util.VerificationUtil

class SetPwdFragmentStep1: BaseFragment(){
    private lateinit var binding : FragmentSetPwdStep1Binding
    /**
     * Scoped to the activity, so step 2 sees the same request result and countdown LiveData as
     * this screen.
     */
    private val model by activityViewModels<LoginViewModel>()
    override fun setView(): View {
        binding = FragmentSetPwdStep1Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        binding.tvGetCode.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            // An invalid number stops here with a toast, so no request is sent.
            if (!VerificationUtil.isCorrectPhone(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            model.getSmsCode(phone, SmsType.SMS_SET_PWD)
        }

        binding.ivClear.setOnClickListener {
            binding.etPhone.setText("")
        }

        // Clear any earlier result so the observer does not fire on a stale value
        model.getSetPwdCodeData.value = null
        model.getSetPwdCodeData.observe(this, getSetPwdCodeObserver)
        model.setPwdCodeData.observe(this, setPwdCodeCountObserver)
    }

    private val setPwdCodeCountObserver = Observer<Int> {
        // A count of 0 means the countdown has ended or not started, so the button shows its idle
        // text and is clickable again; any other value, for example 42, shows that many seconds
        // and blocks taps.
        if (it == 0) {
            binding.tvGetCode.text = "获取验证码"
            binding.tvGetCode.isClickable = true
        } else {
            binding.tvGetCode.text = "${it}秒后重新获取"
            binding.tvGetCode.isClickable = false
        }
    }
    /**
     * The value is nullable because it is reset to null on resume and once handled, so step 2 does
     * not take it again; null is skipped so only a fresh request result acts.
     */
    private val getSetPwdCodeObserver = Observer<Boolean> {
        it ?: return@Observer
        model.getSetPwdCodeData.value = null
        Log.e("TAG", "getSetPwdCodeObserver: $it", )
        if (it) {
            // The countdown starts only after a successful send, so a failed request leaves the
            // button free for a retry.
            model.getSetPwdCodeTimer()
            showToast("获取验证码成功")
            InputUtil.hideInput(binding.etPhone, requireContext())
            // The number is passed as the "phone" argument, which step 2 reads for its prompt, its
            // resend and its check request.
            findNavController().navigate(R.id.action_setPwdFragmentStep1_to_setPwdFragmentStep2, bundleOf("phone" to binding.etPhone.text.toString()))
        } else {
            showToast("获取验证码失败")
        }
    }
}
