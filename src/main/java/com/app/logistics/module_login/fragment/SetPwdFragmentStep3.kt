package com.app.logistics.module_login.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.logistics.R
import com.app.logistics.base.BaseFragment
import com.app.logistics.databinding.FragmentSetPwdStep3Binding
import com.app.logistics.module_login.vm.LoginViewModel
import com.allera.library.util.VerificationUtil

class SetPwdFragmentStep3 : BaseFragment() {

    private var binding: FragmentSetPwdStep3Binding? = null

    companion object {
        @JvmStatic
        fun newInstance() = SetPwdFragmentStep3()
    }

    private val model by activityViewModels<LoginViewModel>()

    override fun setView(): View {
        return FragmentSetPwdStep3Binding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        binding?.let { binding ->
            binding.tvConfirm.setOnClickListener {
                val pwd = binding.etPwd.text.toString()
                if (VerificationUtil.isCorrectPwd(pwd)){
                    // An absent "phone" argument is sent as an empty string rather than blocking
                    // the request.
                    model.setPwd(arguments?.getString("phone")?:"", pwd)
                }else{
                    showToast("请输入格式正确的密码")
                }
            }
        }
        // Registered once on first visit with the fragment as owner; the model is activity-scoped,
        // so the observer clears the value once handled and a later reset does not take it again.
        model.setPwdData.observe(this, setPwdObserver)

    }

    /**
     * Only a true result acts; false and the null that clearing delivers are ignored here.
     */
    private var setPwdObserver = Observer<Boolean> {
        it ?: return@Observer
        model.setPwdData.value = null
        if (it){
            showToast("密码重置成功，请重新登录")
            // Pops back to the password login screen and keeps it (inclusive false), dropping
            // every reset step above it.
            findNavController().popBackStack(R.id.pwdLoginFragment,false)
        }
    }
}
