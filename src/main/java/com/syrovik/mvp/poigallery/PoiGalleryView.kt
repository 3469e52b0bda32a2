package com.syrovik.mvp.poigallery

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.syrovik.R
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.databinding.FragmentPoiGalleryViewBinding
import com.syrovik.utils.LinePagerIndicatorDecoration
import io.realm.RealmList

/**
 * Nothing is written to the parcel, so an instance created from a parcel starts with an empty
 * items list.
 */
class PoiGalleryView() : Fragment(), Parcelable {

    constructor(parcel: Parcel) : this()

    /**
     * This is the only way items is filled; the no-arg path leaves it empty.
     */
    constructor(items: RealmList<Poi2>) : this() {
        this.items = items
    }

    private lateinit var binding: FragmentPoiGalleryViewBinding
    private var items: RealmList<Poi2> = RealmList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_poi_gallery_view,container, false)
        binding = FragmentPoiGalleryViewBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built here so the bottom system-bar inset is known before any holder is
        // created and pads each caption. Returning CONSUMED stops the insets from reaching child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val adapter = PoiGalleryAdapter(items)
            adapter.insetsBottom = insets.bottom
            val decoration = LinePagerIndicatorDecoration()
            with(binding) {
                // Adds the inset to the existing padding so the pager content sits above the
                // system bar.
                viewpager.setPadding(
                    viewpager.paddingLeft,
                    viewpager.paddingTop,
                    viewpager.paddingRight,
                    viewpager.paddingBottom + insets.bottom,
                )
                viewpager.adapter = adapter
                viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                viewpager.addItemDecoration(decoration)

                close.setOnClickListener {
                    // Closing removes this fragment through the activity's fragment manager.
                    requireActivity().supportFragmentManager.beginTransaction().remove(this@PoiGalleryView).commit()
                }
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<PoiGalleryView> {
        override fun createFromParcel(parcel: Parcel): PoiGalleryView = PoiGalleryView(parcel)
        override fun newArray(size: Int): Array<PoiGalleryView?> = arrayOfNulls(size)
    }
}
