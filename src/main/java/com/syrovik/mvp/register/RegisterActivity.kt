/*
 * Shows the sign-up form and acts as the view for its presenter. onCreate builds the layout,
 * creates the presenter, which hands itself back through setPresenter, then sets up the toolbar
 * and the field listeners. The sign-up button passes the five raw field values to the presenter,
 * which answers through the loading, success, failure and error callbacks below. At most one
 * loading dialog is tracked at a time in loadingDialog.
 */
package com.syrovik.mvp.register

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.syrovik.R
import com.syrovik.components.listeners.TextChangeListener
import com.syrovik.databinding.ActivityRegisterBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.drawable

class RegisterActivity : BaseActivity(), RegisterContract.RegisterView {

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var presenter: RegisterContract.RegisterPresenter
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent status bar lets the layout draw beneath it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The presenter registers itself through setPresenter
        RegisterPresenter(this, this)
        setupToolbar()
        setListeners()
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView
        ) { _, windowInsets ->
            windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )

            // Returning CONSUMED stops the system-bar insets from being passed on to the decor
            // view's children.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setListeners() {
        binding.inputLayoutLastName.editText?.addTextChangedListener(
            TextChangeListener(
                binding.inputLayoutLastName
            )
        )
        binding.inputLayoutPassword.editText?.addTextChangedListener(
            TextChangeListener(
                binding.inputLayoutPassword
            )
        )
        binding.inputLayoutFirstName.editText?.addTextChangedListener(
            TextChangeListener(binding.inputLayoutFirstName)
        )
        binding.inputLayoutEmailAddress.editText?.addTextChangedListener(
            TextChangeListener(binding.inputLayoutEmailAddress)
        )
        binding.inputLayoutConfirmPassword.editText?.addTextChangedListener(
            TextChangeListener(binding.inputLayoutConfirmPassword)
        )
        // Values are sent as read, possibly null or blank; checking them is left to the presenter,
        // which reports problems through the show*Error methods.
        binding.buttonSignUp?.setOnClickListener {
            presenter.onSignUp(
                binding.inputLayoutFirstName.editText?.text?.toString(),
                binding.inputLayoutLastName.editText?.text?.toString(),
                binding.inputLayoutEmailAddress.editText?.text?.toString(),
                binding.inputLayoutPassword.editText?.text?.toString(),
                binding.inputLayoutConfirmPassword.editText?.text?.toString()
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(
            drawable(
                R.drawable.ic_arrow_back
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves the same as the back button.
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun setPresenter(presenter: RegisterContract.RegisterPresenter) {
        this.presenter = presenter
    }

    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        // Any dialog still open is dismissed first, so repeated calls never stack dialogs and the
        // field always points at the visible one.
        loadingDialog?.dismiss()
        val bindingDialog = DialogLoadingBinding.inflate(layoutInflater)
        bindingDialog.loadingText.setText(content)
        // Not cancelable, so back presses and outside taps cannot close it; only onDismissLoading
        // does.
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(bindingDialog.root)
            .setCancelable(false)
            .show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        // The dismissed dialog stays in the field, so a later dismiss or show call dismisses it
        // again harmlessly.
        loadingDialog?.dismiss()
    }

    override fun registrationSuccess() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.confirm_account_title)
            .setMessage(R.string.confirm_account_body)
            .setPositiveButton(R.string.title_login) { _, _ ->
                finish()
            }
            .show()
    }

    override fun registrationFailed() {
        // A short snackbar, unlike the error methods below, which open dialogs that need a tap to
        // close.
        Snackbar.make(binding.root, R.string.registration_failed_generic, Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * error must be a string resource id; the button handler is empty, so tapping it only closes
     * the dialog.
     */
    override fun onShowError(error: Int) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(error)
            .setPositiveButton(R.string.title_login) { _, _ ->
            }
            .show()
    }

    override fun showEmptyFieldsError() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(R.string.registration_failed_fields_empty)
            .setPositiveButton(R.string.title_login) { _, _ ->

            }
            .show()
    }

    override fun showInvalidEmailAddressError() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(R.string.registration_failed_invalid_email)
            .setPositiveButton(R.string.title_login) { _, _ ->

            }
            .show()
    }

    override fun showPasswordsNotMatchingError() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(R.string.registration_failed_passwords_dont_match)
            .setPositiveButton(R.string.title_login) { _, _ ->

            }
            .show()
    }
}
