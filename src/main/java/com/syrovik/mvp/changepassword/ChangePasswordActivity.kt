/*
 * Hosts the change-password form. onCreate inflates the binding, builds a ChangePasswordPresenter
 * that registers itself back through setPresenter, then wires the toolbar, the per-field text
 * listeners and the save button. Save hands the three input layouts to the presenter, which
 * validates them and reports failures through onShowError, shown here as a long Snackbar. The
 * order in onCreate matters: the binding must exist before setupToolbar and setListeners read it,
 * and the presenter is assigned before any click can reach it. The loading callbacks do nothing
 * here.
 */
package com.syrovik.mvp.changepassword

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import com.google.android.material.snackbar.Snackbar
import com.syrovik.R
import com.syrovik.components.listeners.TextChangeListener
import com.syrovik.databinding.ActivityChangePasswordBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.drawable

class ChangePasswordActivity : BaseActivity(), ChangePasswordContract.ChangePasswordView {
    private lateinit var presenter: ChangePasswordContract.ChangePasswordPresenter

    private lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The result is not kept, because the presenter's init block calls setPresenter(this),
        // which fills the lateinit field.
        ChangePasswordPresenter(this, this)

        setupToolbar()
        setListeners()
    }

    private fun setListeners() {
        binding.inputLayoutOldPassword.editText?.addTextChangedListener(TextChangeListener(binding.inputLayoutOldPassword))
        binding.inputLayoutNewPassword.editText?.addTextChangedListener(TextChangeListener(binding.inputLayoutNewPassword))
        binding.inputLayoutConfirmNewPassword.editText?.addTextChangedListener(TextChangeListener(binding.inputLayoutConfirmNewPassword))

        binding.buttonSave.setOnClickListener {
            presenter.onChangePassword(binding.inputLayoutOldPassword, binding.inputLayoutNewPassword, binding.inputLayoutConfirmNewPassword)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button, and returning true marks the item as
        // handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setPresenter(presenter: ChangePasswordContract.ChangePasswordPresenter) {
        this.presenter = presenter
    }

    override fun onShowLoading(content: Int) {
    }

    override fun onDismissLoading() {
    }

    /**
     * The presenter's single-argument errors are string resource ids, resolved here and shown on
     * rootView.
     */
    override fun onShowError(error: Int) {
        Snackbar.make(binding.rootView, getString(error), Snackbar.LENGTH_LONG)
            .show()
    }

    override fun onShowError(content: Int, title: Int) {
        super.onShowError(content, title)
    }


}
