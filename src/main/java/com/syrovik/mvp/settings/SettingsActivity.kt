/*
 * Shows a settings screen where the user picks a unit system and a temperature scale, and marks
 * each current choice with a check icon. The activity keeps both choices in fields. Each tap
 * overwrites one field, hands both to the presenter to store, then asks the presenter to read them
 * back. The presenter answers through showUserSettings, which resets the fields and redraws the
 * marks. The first read runs at the end of onCreate, so the fields hold stored values before any
 * tap can save them.
 */
package com.syrovik.mvp.settings

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.databinding.ActivitySettingsBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable

class SettingsActivity : BaseActivity(), SettingsContract.SettingsView {

    /**
     * Both fields start empty and are filled by the first showUserSettings call from onCreate.
     * Since storeSettings writes both at once, a tap on units also rewrites the stored temperature
     * scale from this field.
     */
    private var tempratureScale: String = ""
    private var units: String = ""
    private var presenter: SettingsContract.SettingsPresenter? = null
    private var checkDrawable: Drawable? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // The presenter's constructor already registers itself through setPresenter, so this
        // assignment stores the same object again.
        presenter = SettingsPresenter(this, this)
        // Loaded before the first getUserSettings call below, because showUserSettings would
        // otherwise attach a null icon.
        checkDrawable = getDrawable(R.drawable.ic_check_black_24dp)

        // Each listener stores first and then reads back, so the check marks show what was just
        // saved rather than the tap itself.
        binding.unitsImperial.setOnClickListener {
            units = AppConstants.unit_imperial
            storeSettings()
            presenter?.getUserSettings()
        }
        binding.unitsMetric.setOnClickListener {
            units = AppConstants.unit_metric
            storeSettings()
            presenter?.getUserSettings()
        }

        binding.tempratureFarenheit.setOnClickListener {
            tempratureScale = AppConstants.temprature_farenheit
            storeSettings()
            presenter?.getUserSettings()
        }
        binding.tempratureCelcius.setOnClickListener {
            tempratureScale = AppConstants.temprature_celcius
            storeSettings()
            presenter?.getUserSettings()
        }
        presenter?.getUserSettings()
        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    private fun storeSettings() {
        presenter?.storeUserSettings(units, tempratureScale)
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_settings)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun setPresenter(presenter: SettingsContract.SettingsPresenter) {
        this.presenter = presenter
    }

    override fun showUserSettings(units: String, tempratureScale: String) {
        this.tempratureScale = tempratureScale
        this.units = units
        // All four rows are cleared before the chosen ones are marked, so switching from imperial
        // to metric leaves only one check in each group.
        binding.tempratureFarenheit.setCompoundDrawables(null, null, null, null)
        binding.tempratureCelcius.setCompoundDrawables(null, null, null, null)
        binding.unitsMetric.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.unitsImperial.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (units == AppConstants.unit_imperial) {
            binding.unitsImperial.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
        } else if (units == AppConstants.unit_metric) {
            binding.unitsMetric.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
        }else {
            binding.unitsMetric.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
        }
        if (tempratureScale == AppConstants.temprature_farenheit) {
            binding.tempratureFarenheit.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
        } else if (tempratureScale == AppConstants.temprature_celcius) {
            binding.tempratureCelcius.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
        }else {
            binding.tempratureCelcius.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null)
        }
    }
}
