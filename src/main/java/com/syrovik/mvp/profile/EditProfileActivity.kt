/*
 * Screen where the user edits first name, last name and email, and changes their password, acting
 * as the view side of EditProfileContract. onCreate asks the presenter for the user, and
 * showUserInformation fills the fields and keeps that user for later password requests. The
 * buttons pass the field texts to the presenter, which reports back through the success and
 * failure callbacks, each of which opens a dialog. Users who signed in with Facebook get a
 * read-only form.
 */
package com.syrovik.mvp.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.components.models.User
import com.syrovik.databinding.ActivityEditprofileBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import com.orhanobut.hawk.Hawk

class EditProfileActivity : BaseActivity(), EditProfileContract.EditProfileView {

    /**
     * Read in onCreate before getUserInformation is called, so showUserInformation can apply it.
     */
    private var isFacebookUser = false
    /**
     * Set only through setPresenter, and every call uses ?., so nothing is sent while it is null.
     */
    private var presenter: EditProfileContract.EditProfilePresenter? = null
    /**
     * The user from the last showUserInformation call; its email, not the email field, goes with a
     * password change.
     */
    private var user: User? = null

    private lateinit var binding: ActivityEditprofileBinding
    /**
     * At most one loading dialog is kept; onShowLoading closes any earlier one before it creates a
     * new one.
     */
    private var loadingDialog: AlertDialog? = null

    override fun onShowError(@StringRes content: Int, @StringRes title: Int) {
        super.onShowError(content, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditprofileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // Built with this view; the presenter field changes only when setPresenter is called.
        EditProfilePresenter(this)

        isFacebookUser = Hawk.get(AppConstants.IS_FACEBOOK_USER, false)
        presenter?.getUserInformation()

        binding.buttonSaveProfile.setOnClickListener {
            // A missing EditText or empty text becomes "", because the presenter's parameters are
            // non-null.
            presenter?.storeUserInformation(
                binding.inputLayoutFirstName.editText?.text?.toString() ?: "",
                binding.inputLayoutLastName.editText?.text?.toString() ?: "",
                binding.inputLayoutEmailAddress.editText?.text?.toString() ?: "",
            )
        }

        binding.buttonChangePassword.setOnClickListener {
            // A confirmation that differs from the new password is shown and nothing is sent.
            if (binding.inputLayoutNewPassword.editText?.text?.toString() !=
                binding.inputLayoutConfirmNewPassword.editText?.text?.toString()) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.text_password_mismatch)
                    .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                    .show()
                return@setOnClickListener
            }
            // Uses "" as the email when no user has been loaded yet.
            presenter?.changePassword(
                user?.email ?: "",
                binding.inputLayoutOldPassword.editText?.text?.toString() ?: "",
                binding.inputLayoutNewPassword.editText?.text?.toString() ?: "",
            )
        }

        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_account_details)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun showUserInformation(user: User) {
        this.user = user
        binding.inputLayoutFirstName.editText?.setText(user.firstName)
        binding.inputLayoutLastName.editText?.setText(user.lastName)
        binding.inputLayoutEmailAddress.editText?.setText(user.email)

        // Check if user is logged in with Facebook
        if (isFacebookUser) {
            // Disables the inputs and hides both the save button and the password section; this
            // activity never enables them again.
            binding.inputLayoutFirstName.isEnabled = false
            binding.inputLayoutLastName.isEnabled = false
            binding.inputLayoutEmailAddress.isEnabled = false
            binding.buttonSaveProfile.visibility = View.GONE
            binding.changePasswordWrapper.visibility = View.GONE
        }
    }

    override fun setPresenter(presenter: EditProfileContract.EditProfilePresenter) {
        this.presenter = presenter
    }

    override fun profileUpdated() {
        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.profile_updated_success)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
        dialogBuilder.show()
    }

    override fun failedToUpdateProfile() {
        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.profile_updated_error)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
        dialogBuilder.show()
    }

    override fun passwordUpdated() {
        // The password fields are cleared only after success, so after a failure the typed values
        // stay for another try.
        binding.inputLayoutOldPassword.editText?.setText("")
        binding.inputLayoutNewPassword.editText?.setText("")
        binding.inputLayoutConfirmNewPassword.editText?.setText("")

        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.password_updated_success)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
        dialogBuilder.show()
    }

    override fun failedToUpdatePassword() {
        val dialogBuilder = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.password_updated_error)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> }
        dialogBuilder.show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        // The dialog is not cancelable, so this method is the only path in this activity that
        // closes it.
        loadingDialog?.dismiss()
    }

    override fun onShowLoading(@StringRes contentRes: Int) {
        super.onShowLoading(contentRes)
        loadingDialog?.dismiss()
        // This local binding belongs to the dialog's layout and shadows the activity's binding
        // inside this method.
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        binding.loadingText.setText(contentRes)

        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
            .setCancelable(false)
            .show()
    }

    companion object {
        /**
         * Starts the screen from any Context with no extras, since the user data is loaded by the
         * presenter.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }
}
