/*
 * Shows the signed-in user's profile, links to the other app screens, and lets the user replace
 * the profile picture. The presenter reaches this activity only through setPresenter, and every
 * presenter call uses a safe call, so a missing presenter turns those calls into no-ops. User data
 * comes back through showUserInformation, and showLoading and hideLoading manage one blocking
 * dialog. To change the picture, selectNewProfilePicture opens the picker, and the launcher
 * callback decodes the chosen image with Glide. It then writes the image as a JPEG in the cache
 * directory and passes that path to presenter.updateUserImage.
 */
package com.syrovik.mvp.profile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.components.models.User
import com.syrovik.databinding.ActivityProfileBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.about.AboutUsActivity
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.favorites.accommodations.FavoriteAccommodationsActivity
import com.syrovik.mvp.favorites.guides.FavoriteGuidesActivity
import com.syrovik.mvp.favorites.trails.FavoriteTrailsActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.offline.OfflineTrailsActivity
import com.syrovik.mvp.settings.SettingsActivity
import com.syrovik.mvp.usertrails.UserTrailsActivity
import com.syrovik.utils.onOpenWebsite
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerLauncher
import com.nguyenhoanglam.imagepicker.ui.imagepicker.registerImagePicker
import kotlinx.coroutines.Job
import java.io.File
import java.io.FileOutputStream

class ProfileActivity : BaseActivity(), ProfileContract.ProfileView {

    /**
     * Set only by setPresenter. It stays null if ProfilePresenter never calls it back, and then
     * loading, logout and image updates silently do nothing.
     */
    private var presenter: ProfileContract.ProfilePresenter? = null

    /**
     * Holds the load started in onCreate so onDestroy can cancel it and stop it from calling into
     * a destroyed view.
     */
    private var loadUserJob: Job? = null
    /**
     * The single loading dialog that is on screen. It is kept so the next showLoading can replace
     * it and hideLoading can close it.
     */
    private var loadingDialog: AlertDialog? = null

    private lateinit var binding: ActivityProfileBinding

    override fun onDismissLoading() = super.onDismissLoading()

    override fun onShowError(content: Int, title: Int) {
        super.onShowError(content, title)
    }

    override fun onShowLoading(@StringRes content: Int) = super.onShowLoading(content)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadUserJob?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The constructed object is not stored here; it reaches the presenter field only if it
        // passes itself to setPresenter.
        ProfilePresenter(this, this)

        // Translucent status bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView because showUserInformation writes into binding, and the
        // lateinit field would throw if it were read before inflation.
        loadUserJob = presenter?.getUserInformation()

        setupToolbar()

        binding.buttonAccountDetails.setOnClickListener {
            EditProfileActivity.start(this)
        }
        binding.buttonSettings.setOnClickListener {
            SettingsActivity.start(this)
        }
        binding.buttonOfflineTrails.setOnClickListener {
            OfflineTrailsActivity.start(this)
        }
        binding.buttonUserTrails.setOnClickListener {
            UserTrailsActivity.start(this)
        }
        binding.profilePicture.setOnClickListener {
            selectNewProfilePicture()
        }
        binding.buttonFavoriteTrails.setOnClickListener {
            FavoriteTrailsActivity.start(this)
        }
        binding.buttonFavoriteGuides.setOnClickListener {
            FavoriteGuidesActivity.start(this)
        }
        binding.buttonFavoriteAccomodations.setOnClickListener {
            FavoriteAccommodationsActivity.start(this)
        }
        binding.buttonAbout.setOnClickListener {
            AboutUsActivity.start(this)
        }
        binding.buttonTOS.setOnClickListener {
            onOpenWebsite(getString(R.string.tos_url))
        }
        binding.buttonPrivacy.setOnClickListener {
            onOpenWebsite(getString(R.string.privacy_url))
        }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_profile)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Logging out needs confirmation. Cancel does nothing, while Yes logs out, closes this
            // screen and opens the login screen.
            R.id.actionLogOut -> {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.logout_confirm_title)
                    .setPositiveButton(
                        R.string.yes
                    ) { _, _ ->
                        presenter?.logoutUser()
                        finish()
                        LoginActivity.start(this)
                    }
                    .setNegativeButton(
                        R.string.cancel
                    ) { _, _ -> }
                    .show()
            }
        }
        // The super result is returned for every item, including the handled logout item.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ProfileActivity::class.java))
        }
    }

    /**
     * A null first or last name is interpolated as the text "null" in the full name.
     */
    override fun showUserInformation(user: User) {
        binding.username.text = "${user.firstName} ${user.lastName}"
        // Only an empty URL shows initials; a null URL falls through to Glide. For " ann " and
        // "lee" the initials are "AL"; an empty or blank name gives no initial.
        if (user.imageUrl?.isEmpty() == true) {
            binding.initialsView.visibility = View.VISIBLE
            binding.initialsView.text =
                "${user.firstName?.trim()?.take(1)?.uppercase()}${
                    user.lastName?.trim()?.take(1)?.uppercase()
                }"
            // Puts a white circle behind the initials in place of a loaded image.
            binding.profilePicture.setBackgroundResource(R.drawable.circle_white)
        } else {
            // Errors thrown while setting up the Glide request are only logged, and the picture
            // view keeps whatever it showed before.
            try {
                Glide.with(binding.profilePicture)
                    .load(user.imageUrl)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(binding.profilePicture)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Built as a property initializer, so it is registered when the activity object is
     * constructed, before onCreate. Only the first returned image is used, and an empty result,
     * such as a cancelled pick, does nothing.
     */
    private val launcher: ImagePickerLauncher = registerImagePicker { images ->
        if (images.isNotEmpty()) {
            val image = images.first()

            // Decodes the picked image into a center-cropped Bitmap. preload(512, 512) loads it
            // without a view, so the only output is this listener.
            Glide.with(this@ProfileActivity)
                .asBitmap()
                .load(image.uri)
                .apply(RequestOptions().centerCrop())
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Toast.makeText(
                            this@ProfileActivity,
                            R.string.failed_to_update_profile_picture,
                            Toast.LENGTH_LONG
                        ).show()
                        // Returning true marks the failure as handled, so the user sees this toast
                        // and Glide takes no further action.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        try {
                            // A fixed name in the cache directory, so each new picture overwrites
                            // the previous file.
                            val file =
                                File("${this@ProfileActivity.cacheDir.path}/profilePicture.jpg")
                            resource?.let {
                                val stream = FileOutputStream(file)
                                // Quality 100 is the highest JPEG quality, so the file is written
                                // with the least compression.
                                it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                stream.flush()
                                stream.close()
                                // The path is passed on only after the stream is flushed and
                                // closed, so the presenter receives a completely written file.
                                presenter?.updateUserImage(file.path)
                            } ?: run {
                                // A null bitmap is turned into an exception so that it reaches the
                                // same catch block and failure toast as an I/O error.
                                throw RuntimeException("meh")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                this@ProfileActivity,
                                R.string.failed_to_update_profile_picture,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // Consumes the result: the bitmap was only needed to write the file.
                        return true
                    }
                })
                .preload(512, 512)
        }
    }

    fun selectNewProfilePicture() {
        // Limits the picker to a single image (isMultipleMode false, maxSize 1) and offers the
        // camera as a source alongside folder browsing.
        val config = ImagePickerConfig(
            statusBarColor = "#000000",
            toolbarColor = "#212121",
            toolbarTextColor = "#FFFFFF",
            toolbarIconColor = "#FFFFFF",
            backgroundColor = "#212121",
            progressIndicatorColor = "#4CAF50",
            isMultipleMode = false,
            isFolderMode = true,
            isShowCamera = true,
            maxSize = 1,
            subDirectory = "ImagePicker",
            isAlwaysShowDoneButton = true
        )
        launcher.launch(config)
    }

    override fun setPresenter(presenter: ProfileContract.ProfilePresenter) {
        this.presenter = presenter
    }

    /**
     * Also forwards the request to the base class. Any dialog already showing is dismissed first,
     * so at most one stays open.
     */
    override fun showLoading(content: Int) {
        super.onShowLoading(content)
        loadingDialog?.dismiss()

        // This local binding shadows the activity's binding field and belongs only to the dialog
        // view.
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        binding.loadingText.setText(content)

        // Not cancelable, so the user cannot dismiss it; only hideLoading or the next showLoading
        // closes it.
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Closes the profile screen once the presenter reports that logout has finished.
     */
    override fun userLoggedOut() {
        finish()
    }
}
