/*
 * Shows the user's recorded trails in a list: a tap opens the trail on the map screen, and the
 * delete action asks for confirmation before handing the trail to the presenter. In onCreate the
 * activity builds its presenter, which registers itself through setPresenter. It then attaches an
 * empty adapter to the RecyclerView and asks the presenter for trails. The presenter later calls
 * back into showUserTrails, onShowLoading, onDismissLoading and onShowError. Registration must
 * come before getUserTrails, because presenter is nullable and a null would silently skip the
 * request.
 */
package com.syrovik.mvp.usertrails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.syrovik.R
import com.syrovik.components.adapters.UserTrailsRVAdapter
import com.syrovik.components.listeners.OnUserTrailItemClickListener
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.databinding.ActivityUserTrailsBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable

class UserTrailsActivity : BaseActivity(), UserTrailsContract.UserTrailsView, OnUserTrailItemClickListener {
    override fun onTrailItemClick(trail: UserTrail, itemView: View) {
        MapActivity.start(this, trail)
    }

    /**
     * The trail is only passed to the presenter when the positive button is pressed; the negative
     * button just closes the dialog.
     */
    override fun onTrailItemDeleteClicked(trail: UserTrail, itemView: View) {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.confirm_delete_user_trail)
                .setMessage(R.string.confirm_delete_user_trail_message)
                .setPositiveButton(R.string.confirm_delete) { _, _ ->
                    presenter?.deleteUserTrail(trail)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                }.show()
    }

    /**
     * Keeps a reference to the current loading dialog so a later call can dismiss or replace it.
     */
    private var loadingDialog: AlertDialog? = null

    private var presenter: UserTrailsContract.UserTrailsPresenter? = null

    private var adapter: UserTrailsRVAdapter? = null

    private lateinit var binding: ActivityUserTrailsBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserTrailsActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserTrailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // The presenter registers itself through setPresenter
        UserTrailsPresenter(this)

        // The adapter starts with no rows, and they arrive only once showUserTrails passes data to
        // onUpdateData.
        adapter = UserTrailsRVAdapter(this, ArrayList())
        adapter?.trailClickListener = this
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        // Called after the adapter is attached, so the list has an adapter to fill when the
        // presenter answers.
        presenter?.getUserTrails()

        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_user_trails)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    /**
     * The list is refreshed first, then the empty view is shown for zero trails and hidden
     * otherwise.
     */
    override fun showUserTrails(trails: List<UserTrail>) {
        adapter?.onUpdateData(trails)
        if (trails.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun setPresenter(presenter: UserTrailsContract.UserTrailsPresenter) {
        this.presenter = presenter
    }

    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        // Dismisses any dialog still open, so repeated calls replace it instead of stacking
        // dialogs.
        loadingDialog?.dismiss()
        val bindingDialog = DialogLoadingBinding.inflate(layoutInflater)
        bindingDialog.loadingText.setText(content)
        // Non-cancelable, so Back cannot close it and only onDismissLoading or the next
        // onShowLoading removes it.
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(bindingDialog.root).setCancelable(false).show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        loadingDialog?.dismiss()
    }

    override fun onShowError(content: Int, title: Int) {
        super.onShowError(content, title)
        // Only content is shown, in a short Snackbar anchored to the list; title is not used here.
        Snackbar.make(binding.rv, content, Snackbar.LENGTH_SHORT).show()
    }
}
