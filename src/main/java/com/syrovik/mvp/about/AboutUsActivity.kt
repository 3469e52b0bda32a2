/*
 * Shows an about screen whose text rows each open an outside action: a phone call, an email, a
 * website, a map search or a social page. onCreate inflates the binding, then sets up the toolbar,
 * then wires each row to a utils helper with a string resource or a fixed address, and finally
 * calls consumeEdges with the window and the primary color. Other screens open it through start.
 */
package com.syrovik.mvp.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.syrovik.R
import com.syrovik.databinding.ActivityAboutUsBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import com.syrovik.utils.onOpenMaps
import com.syrovik.utils.onOpenWebsite
import com.syrovik.utils.onPhoneCall
import com.syrovik.utils.onSendEmail

class AboutUsActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setupToolbar runs, because that method reads
        // binding.toolbar and a lateinit read before assignment throws.
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.textCall.setOnClickListener { onPhoneCall(getString(R.string.about_us_phone)) }
        binding.textEmail.setOnClickListener {
            onSendEmail(
                getString(R.string.about_us_email)
            )
        }
        binding.textWebsite.setOnClickListener {
            onOpenWebsite(
                getString(R.string.about_us_website)
            )
        }
        binding.textAddress.setOnClickListener {
            onOpenMaps(
                getString(R.string.about_us_address)
            )
        }
        binding.textinstagram.setOnClickListener {
            onOpenWebsite(
                "https://instagram.com/example_trails"
            )
        }
        binding.textFacebook.setOnClickListener {
            onOpenWebsite(
                "https://www.facebook.com/exampletrails"
            )
        }
        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * Makes the layout's toolbar the action bar with an up arrow and the about-us title; the
     * null-safe calls skip these settings if no action bar is set.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_about_us)
        supportActionBar?.setHomeAsUpIndicator(this.drawable(R.drawable.ic_arrow_back))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
}
