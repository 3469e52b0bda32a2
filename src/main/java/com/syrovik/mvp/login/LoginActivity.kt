/*
 * Runs the login screen: email and password go to the presenter, while Facebook sign-in is handled
 * here by registering the returned access token with the backend through ApiService2. Every path
 * that counts as logged in ends in onUserLoggedInSuccessfully, which asks the presenter to upload
 * the local trail, opens the profile and closes this screen. The presenter calls back through the
 * LoginView methods to show or hide one non-cancelable loading dialog and to show errors given as
 * string resource IDs. The Facebook callback is registered in onCreate, fed by onActivityResult
 * and unregistered in onDestroy, so these three must stay paired.
 */
package com.syrovik.mvp.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.AppConstants
import com.syrovik.api.ApiService2
import com.syrovik.components.listeners.TextChangeListener
import com.syrovik.components.models.FacebookUserRegistrationRequest
import com.syrovik.databinding.ActivityLoginBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.about.AboutUsActivity
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.forgotpassword.ForgotPasswordActivity
import com.syrovik.mvp.profile.ProfileActivity
import com.syrovik.mvp.register.RegisterActivity
import com.syrovik.utils.await
import com.syrovik.utils.drawable
import com.syrovik.utils.onOpenWebsite
import com.syrovik.utils.stringResFromApiResID
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity(), LoginContract.LoginView {

    //region presenter
    private lateinit var presenter: LoginContract.LoginPresenter

    override fun setPresenter(presenter: LoginContract.LoginPresenter) {
        this.presenter = presenter
    }
    //endregion

    private lateinit var binding: ActivityLoginBinding
    /**
     * Holds the loading dialog currently on screen, if any, so onShowLoading can replace it and
     * onDismissLoading can close it.
     */
    private var loadingDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Created in onCreate and shared by the callback registration, the result forwarding in
     * onActivityResult and the unregistration in onDestroy.
     */
    private var callbackManager: CallbackManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // presenter is only ever assigned through setPresenter, so this constructor must call it
        // before any click reaches presenter; otherwise the lateinit access throws.
        LoginPresenter(this, this)

        setupToolbar()
        setListeners()

        // The bottom spacer takes the height of the bottom system bar inset, so content above it
        // is not hidden behind the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomSpacerLayoutParams =
                binding.bottomSpacer.layoutParams as ConstraintLayout.LayoutParams
            bottomSpacerLayoutParams.height = statusBarInset.bottom
            // Returning CONSUMED stops these insets from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }

        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // The coroutine runs on the main thread and await suspends instead of
                    // blocking, so the dialog and navigation calls after it are made on the UI
                    // thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        val request = ApiService2.createService()
                        val facebookRegistrationRequest =
                            FacebookUserRegistrationRequest(
                                width = 740,
                                height = 740,
                                accessToken = result.accessToken.token
                            )
                        val response = request.registerFacebookUser(facebookRegistrationRequest)
                            .await()
                        // Only an explicit true counts as success; a null response or a null flag
                        // falls through to the else branch.
                        if (response?.successful == true) {
                            Hawk.put("HAWK_ACCESS_TOKEN", result.accessToken.token)
                            Hawk.put(AppConstants.IS_FACEBOOK_USER, true)
                            onUserLoggedInSuccessfully()
                        } else {
                            // Loading is hidden first; if the response or its responseId is null,
                            // nothing else happens and no error dialog is shown.
                            this@LoginActivity.onDismissLoading()
                            response?.responseId?.let { responseId ->
                                // Response id 11 means the account already exists, so it is treated as a login
                                if (responseId == 11) {
                                    Hawk.put("HAWK_ACCESS_TOKEN", result.accessToken.token)
                                    Hawk.put(AppConstants.IS_FACEBOOK_USER, true)
                                    onUserLoggedInSuccessfully()
                                } else {
                                    // Any other id is turned into a string resource and shown in
                                    // the generic error dialog.
                                    this@LoginActivity.onShowError(stringResFromApiResID(responseId))
                                }
                            }
                        }
                    }
                }

                // A cancelled Facebook login only hides the loading dialog, with no message.
                override fun onCancel() {
                    this@LoginActivity.onDismissLoading()
                }

                override fun onError(e: FacebookException) {
                    e.printStackTrace()
                    this@LoginActivity.onDismissLoading()
                    onShowError(R.string.failed_to_login_using_facebook)
                }
            })
    }

    /**
     * Passing the result to callbackManager is what delivers the Facebook login outcome to the
     * callback registered in onCreate; without it none of its methods would run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the LoginManager singleton from holding the callback of a destroyed
        // activity.
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    private fun setListeners() {
        binding.inputLayoutEmailAddress.editText?.addTextChangedListener(
            TextChangeListener(binding.inputLayoutEmailAddress)
        )
        binding.inputLayoutPassword.editText?.addTextChangedListener(
            TextChangeListener(binding.inputLayoutPassword)
        )

        binding.textSignUp.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }

        binding.textForgotPassword.setOnClickListener {
            ForgotPasswordActivity.start(this)
        }

        binding.buttonLogin.setOnClickListener {
            // The string template never yields null: an empty field gives an empty string and a
            // missing EditText gives the text null.
            val email = "${binding.inputLayoutEmailAddress.editText?.text}"
            val password = "${binding.inputLayoutPassword.editText?.text}"
            presenter.onLogin(email, password)
        }

        binding.buttonFacebook.setOnClickListener {
            // Asks for the public_profile and email read permissions; the answer comes back
            // through onActivityResult to the registered callback.
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this,
                    arrayListOf("public_profile", "email")
                )
        }

        binding.buttonTerms.setOnClickListener {
            onOpenWebsite(getString(R.string.tos_url))
        }

        binding.buttonPrivacy.setOnClickListener {
            onOpenWebsite(getString(R.string.privacy_url))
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

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)

        // Rewrites the about item title as a span that is white and bold over its whole length,
        // from 0 to s.length.
        menu?.findItem(R.id.aboutUs)?.let { item ->
            val s = SpannableString("${item.title}")
            s.setSpan(ForegroundColorSpan(Color.WHITE), 0, s.length, 0)
            s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, 0)
            item.title = s
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true below; any other id is left to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.aboutUs -> {
                AboutUsActivity.start(this)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        // Any earlier dialog is closed first, so repeated calls leave only one on screen.
        loadingDialog?.dismiss()
        val layoutDialogBinding = DialogLoadingBinding.inflate(layoutInflater)
        layoutDialogBinding.loadingText.setText(content)
        // Not cancelable, so back and outside taps cannot close it; only onDismissLoading or a
        // later onShowLoading does.
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(layoutDialogBinding.root)
            .setCancelable(false)
            .show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        loadingDialog?.dismiss()
    }

    override fun onShowError(error: Int) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.generic_error_title)
            .setMessage(error)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    /**
     * The trail upload is started with this activity as context before the profile opens; finish
     * then removes the login screen from the back stack.
     */
    override fun onUserLoggedInSuccessfully() {
        presenter.uploadLocalTrail(this@LoginActivity)
        ProfileActivity.start(this)
        finish()
    }

    override fun showTrailSavedToProfileMessage() {
        // Both the yes and no buttons only dismiss the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.map_trail_saved)
            .setMessage(R.string.map_trail_saved_message)
            .setPositiveButton(R.string.yes) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
            .setNegativeButton(R.string.no) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
            .show()
    }

}
