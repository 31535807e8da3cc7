package com.app.logistics.module_login.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.logistics.R
import com.app.logistics.base.BaseFragment
import com.app.logistics.databinding.FragmentCodeLoginBinding
import com.app.logistics.model.SmsType
import com.app.logistics.module_login.ui.LoginActivity
import com.app.logistics.module_login.vm.LoginViewModel
import com.app.logistics.util.getCommonProtocol
import com.allera.library.CHECKED_LEVEL
import com.allera.library.UNCHECKED_LEVEL
import com.allera.library.util.InputUtil
import com.allera.library.util.VerificationUtil
import com.allera.library.widget.LoginTypeLayout

/**
 * @Desc 验证码登录
 */
class CodeLoginFragment : BaseFragment() {

    /**
     * Assigned in setView; every listener and observer below reads it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var binding: FragmentCodeLoginBinding
    /**
     * Scoped to the host activity, so the protocol state, countdown and SMS result are shared with
     * other fragments of the same activity rather than reset per fragment.
     */
    private val model: LoginViewModel by activityViewModels()

    //服务协议勾选状态监听
    private val checkedObserver = Observer<Boolean> {
        // Runs on each change of protocolCheckedData, including the flip done by the ivProtocol
        // click, keeping the icon in step with the shared state.
        toggleCheckedState(it)
    }

    //验证码倒计时监听
    private val loginCodeCountObserver = Observer<Int> {
        // Zero is the idle state: for example 45 shows the 45-second wait text and blocks taps,
        // while 0 restores the prompt and allows a new request.
        if (it == 0) {
            binding.tvGetCode.text = "获取验证码"
            binding.tvGetCode.isClickable = true
        } else {
            binding.tvGetCode.text = "${it}秒后重新获取验证码"
            binding.tvGetCode.isClickable = false
        }
    }

    //登录验证码获取接口返回监听
    // The result is cleared once handled, so neither the code page nor this page on its return
    // takes it again; the null that clearing delivers is skipped.
    private val getLoginCodeObserver = Observer<Boolean> {
        it ?: return@Observer
        model.getLoginCodeData.value = null
        if (it) {
            // Starts the countdown whose ticks loginCodeData delivers to loginCodeCountObserver.
            model.getLoginCodeTimer()
            showToast("获取验证码成功")
            InputUtil.hideInput(binding.etPhone, requireContext())
            // The phone is read from the field when the result arrives, not when the request was
            // sent.
            findNavController().navigate(R.id.action_codeLoginFragment_to_loginCodeInputFragment,
                Bundle().apply { putString("phone", binding.etPhone.text.toString()) })
        } else {
            showToast("获取验证码失败")
        }
    }

    override fun setView(): View {
        // Inflated with the fragment's own inflater; the returned root becomes the fragment view.
        binding = FragmentCodeLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        //服务协议高亮并可连接跳转
        binding.tvProtocol.text = getCommonProtocol()
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.highlightColor = Color.TRANSPARENT

        binding.ivProtocol.setOnClickListener {
            // The double-bang needs protocolCheckedData to already hold a value; a null there
            // throws on tap.
            model.protocolCheckedData.value = !model.protocolCheckedData.value!!
        }
        //点击清空手机号
        binding.ivClear.setOnClickListener {
            binding.etPhone.setText("")
        }
        //创建登录方式的点击事件
        (activity as? LoginActivity)?.apply {
            binding.layoutLogin.setupTypeClickListener(this)
        }

        //监听服务协议状态
        toggleCheckedState(model.protocolCheckedData.value!!)
        // Listeners and observers are set again on every resume; LiveData ignores the same
        // observer added again with the same owner, and it delivers the current value at once.
        model.protocolCheckedData.observe(this, checkedObserver)
        //是否显示一键登录方式
        binding.layoutLogin.showQuickLogin(model.verificationEnabledData.value ?: false)
        //获取验证码
        binding.tvGetCode.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            // Phone format is checked before the agreement, so a bad number is reported even when
            // the box is unchecked.
            if (!VerificationUtil.isCorrectPhone(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            // A null state counts as not agreed.
            if (model.protocolCheckedData.value != true) {
                showToast("请阅读并同意服务协议、隐私协议")
                return@setOnClickListener
            }
            // The outcome arrives through getLoginCodeData and is handled by getLoginCodeObserver.
            model.getSmsCode(phone, SmsType.SMS_LOGIN)
        }
        //验证码倒计时监听
        model.loginCodeData.observe(this, loginCodeCountObserver)
        //登录验证码获取接口返回监听
        model.getLoginCodeData.observe(this, getLoginCodeObserver)
    }

    //切换服务协议状态
    private fun toggleCheckedState(checked: Boolean) {
        // The two levels must fall inside the level ranges of the ivProtocol level-list drawable,
        // one for checked and one for unchecked.
        binding.ivProtocol.setImageLevel(if (checked) CHECKED_LEVEL else UNCHECKED_LEVEL)
    }

    companion object {
        /**
         * Lets Java callers use CodeLoginFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() = CodeLoginFragment()
    }

}
