/*
 * Binds each news item into its row. It sets the title, loads the first image centre-cropped into
 * the rounded image view through Glide, and routes a throttled tap to WearClothClickHandler, which
 * opens the item's link.
 */
package com.obraren.main.health

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.obraren.base.utils.AppContextHolder
import com.bumptech.glide.Glide
import com.obraren.sceneadsdk.adcore.ad.view.RoundImageView
import com.obraren.main.R
import com.obraren.main.health.bean.InfoFlow

import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 穿衣指数资讯列表适配器
 */
internal class WearClothAdapter(layoutId: Int) :
    BaseQuickAdapter<InfoFlow, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: InfoFlow?) {

        item?.let {
            helper.itemView.findViewById<TextView>(R.id.ihwclt_wear_cloth_tip).text = it.title
            // With no images, the image view is left as is, so a recycled row keeps its earlier
            // picture.
            it.imageList?.getOrNull(0)?.let { url ->
                Glide.with(AppContextHolder.get().context).load(url).centerCrop()
                    .into(helper.itemView.findViewById<RoundImageView>(R.id.ihwclt_wear_cloth))
            }
            // A new throttled subscription is attached on every bind of the row.
            RxView.clicks(helper.itemView)
                .throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(WearClothClickHandler(it))

        }
    }
}
