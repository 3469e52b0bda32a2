package com.syrovik.components.viewholders

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R
import com.syrovik.components.listeners.OnUserTrailItemClickListener
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.databinding.AdapterUserTrailBinding
import io.realm.Realm

class UserTrailViewHolder(itemView: View) : BaseViewHolder<UserTrail?>(itemView) {

    private val binding = AdapterUserTrailBinding.bind(itemView)
    private val context = itemView.context

    var trailClickListener: OnUserTrailItemClickListener? = null

    /**
     * The row only holds a trailId. Title and cover image come from the Trail2 with that id in the
     * default Realm.
     */
    override fun onBindModel(userTrail: UserTrail?, position: Int) {
        val realmInstance = Realm.getDefaultInstance()
        val realmQuery = realmInstance.where(Trail2::class.java)
        val result = realmQuery.equalTo("id", userTrail?.trailId).findFirst()

        // When no Trail2 matches, the row shows no title and the placeholder image; its listeners
        // still act on this user trail, not on one an earlier bind of the recycled view set.
        binding.textTrailDetail.text = userTrail?.publicationDate
        binding.textTrailName.text = result?.title

        Glide.with(context)
            .load(result?.coverImagePath)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(binding.imageTrail)
        realmInstance.close()


        binding.root.setOnClickListener {
            trailClickListener?.onTrailItemClick(userTrail!!, itemView)
        }

        binding.delete.setOnClickListener {
            trailClickListener?.onTrailItemDeleteClicked(userTrail!!, itemView)
        }
    }
}
