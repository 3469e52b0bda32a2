/*
 * Lets the user set a new password with a token taken from the URI that opened the screen, and
 * reports the result in dialogs. onCreate builds the layout and constructs the presenter, which
 * registers itself through setPresenter, and it reads the token once. Each button press checks
 * both fields locally before it hands the token and password to the presenter. The presenter calls
 * showLoading and then showSuccess or showError, which first close the shared loadingDialog.
 */
package com.syrovik.mvp.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.databinding.ActivityResetPasswordBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.utils.drawable

class ResetPasswordActivity : BaseActivity(), ResetPasswordContract.ResetPasswordView {
    private lateinit var binding: ActivityResetPasswordBinding
    private var presenter: ResetPasswordContract.ResetPasswordPresenter? = null
    private var loadingDialog: AlertDialog? = null

    override fun setPresenter(presenter: ResetPasswordContract.ResetPasswordPresenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        ResetPasswordPresenter(this)

        // Uses the last path segment of the launching URI, or an empty string when there is no URI
        // or no segment.
        val token = intent.data?.lastPathSegment ?: ""

        binding.buttonResetPassword.setOnClickListener {
            val newPassword = binding.inputLayoutNewPassword.editText?.text.toString().trim()
            val confirmNewPassword =
                    binding.inputLayoutConfirmNewPassword.editText?.text.toString().trim()
            // Both fields are trimmed, and a press does nothing unless the password has at least
            // seven characters and matches the confirmation. For example, "abc1234" typed twice
            // passes, but " abc123 " trims to six characters and is rejected.
            if (newPassword.length < 7 || newPassword != confirmNewPassword) {
                return@setOnClickListener
            }

            presenter?.resetPassword(token, newPassword)
        }
    }

    private fun setupToolbar() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
        this.supportActionBar?.title = getString(R.string.reset_password)
    }

    override fun showSuccess() {
        loadingDialog?.dismiss()
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.password_reset_done_success)
            .setCancelable(false)
            .setPositiveButton(R.string.title_login) { _, _ ->
                LoginActivity.start(this)
                // Finishing after the login screen starts means that back does not return to this
                // form.
                finish()
            }
            .show()
    }

    override fun showError() {
        loadingDialog?.dismiss()
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(R.string.password_reset_done_failed)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    override fun showLoading() {
        loadingDialog?.dismiss()
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        binding.loadingText.setText(R.string.password_reset_done_loading)

        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
            .setCancelable(false)
            .show()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
