/*
 * Shows a screen where the user enters an email address to request a password reset link, and
 * reports the outcome in dialogs. onCreate builds the layout and toolbar, then constructs the
 * presenter, which hands itself back through setPresenter. The button forwards the email text to
 * that presenter. The presenter calls showLoading and then showSuccess or showError, and these
 * share loadingDialog so that each result first closes the spinner.
 */
package com.syrovik.mvp.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.databinding.ActivityForgotPasswordBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.drawable

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordContract.ForgotPasswordView {
    private lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Set by setPresenter while onCreate constructs the presenter, before the click listener is
     * attached.
     */
    private var presenter: ForgotPasswordContract.ForgotPasswordPresenter? = null
    /**
     * Holds the spinner that is showing, if any, so that a result or a second request can dismiss
     * it.
     */
    private var loadingDialog: AlertDialog? = null

    override fun setPresenter(presenter: ForgotPasswordContract.ForgotPasswordPresenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // The instance is not stored here, because the presenter's init passes itself to
        // setPresenter.
        ForgotPasswordPresenter(this)

        binding.buttonForgotPassword.setOnClickListener {
            presenter?.requestPasswordResetLink(binding.inputLayoutEmailAddress.editText?.text.toString())
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        this.supportActionBar?.setTitle(R.string.title_forgot_password)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun showSuccess() {
        loadingDialog?.dismiss()
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.password_reset_success)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    override fun showError() {
        loadingDialog?.dismiss()
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(R.string.password_reset_failed)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    override fun showLoading() {
        // Closing any earlier spinner first stops repeated taps from stacking dialogs. The new
        // spinner is not cancelable, so it stays until showSuccess or showError dismisses it.
        loadingDialog?.dismiss()
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        binding.loadingText.setText(R.string.password_reset_loading)

        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
            .setCancelable(false)
            .show()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
