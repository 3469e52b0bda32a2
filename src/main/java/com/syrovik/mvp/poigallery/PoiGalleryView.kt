package com.syrovik.mvp.poigallery

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrovik.R
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.databinding.FragmentPoiGalleryViewBinding
import com.syrovik.utils.LinePagerIndicatorDecoration
import io.realm.Realm
import io.realm.RealmList

/**
 * Nothing is written to the parcel, so an instance created from a parcel starts with an empty
 * items list.
 */
class PoiGalleryView() : Fragment(), Parcelable {

    constructor(parcel: Parcel) : this()

    /**
     * The items are also kept in the arguments as detached copies, so a gallery that the fragment
     * manager creates again through the no-arg constructor (rotation, process death) shows them.
     */
    constructor(items: RealmList<Poi2>) : this() {
        this.items = items
        arguments = bundleOf("poi_items_key" to Gson().toJson(Realm.getDefaultInstance().use { it.copyFromRealm(items) }))
    }

    private lateinit var binding: FragmentPoiGalleryViewBinding
    private var items: RealmList<Poi2> = RealmList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (items.isEmpty()) arguments?.getString("poi_items_key")?.let {
            items = Gson().fromJson(it, object : TypeToken<RealmList<Poi2>>() {}.type)
        }
    }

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
        // The insets can be dispatched again (layout or keyboard changes), so the padding is
        // always added to the layout's own and the adapter and decoration are not stacked.
        val layoutPaddingBottom = binding.viewpager.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val adapter = PoiGalleryAdapter(items)
            adapter.insetsBottom = insets.bottom
            val decoration = LinePagerIndicatorDecoration()
            with(binding) {
                // Adds the inset to the layout's padding so the pager content sits above the
                // system bar.
                viewpager.setPadding(
                    viewpager.paddingLeft,
                    viewpager.paddingTop,
                    viewpager.paddingRight,
                    layoutPaddingBottom + insets.bottom,
                )
                // A new adapter only for a new inset, so the page shown stays as it is otherwise.
                if ((viewpager.adapter as? PoiGalleryAdapter)?.insetsBottom != insets.bottom) viewpager.adapter = adapter
                viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                if (viewpager.itemDecorationCount == 0) viewpager.addItemDecoration(decoration)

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
