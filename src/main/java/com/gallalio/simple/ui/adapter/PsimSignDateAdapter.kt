/*
 * Binds each string in the list as one day's coin reward in a sign-in row, prefixing it with "+".
 * The row matching checkinNth takes its label and style from checkinNthStatus, and earlier rows
 * show as signed while later ones show as unsigned. The setters only store values and trigger no
 * refresh, so they must be called before the rows are bound or rebound.
 */
package com.gallalio.simple.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gallalio.simple.R

/**
 * PSIM签到计数日期适配器
 */
class PsimSignDateAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sign_date_psim, data) {

    private var isCheckIn = 0 //是否签到
    private var signDate = 1 //签到日期天数
    /**
     * One-based index of the day whose row is styled from checkinNthStatus; zero matches no row
     * and leaves every row unsigned.
     */
    private var checkinNth = 0
    private var needFixSign = false
    /**
     * Compared against "apply", "supply" and "check"; any other value leaves the highlighted row's
     * label and style as they were last bound.
     */
    private var checkinNthStatus = ""

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_coin, "+" + item)
        // The fix-sign label shows only on a "supply" row; a rebound or reused row hides it first.
        helper.setVisible(R.id.tv_fix, false)

        // Positions are zero-based, so with checkinNth = 3 the third row (position 2) takes this
        // branch, positions 0 and 1 show signed, and position 3 onward shows unsigned.
        if (checkinNth == helper.adapterPosition + 1) {
            if (TextUtils.equals(checkinNthStatus, "apply")) {
                helper.setText(R.id.tv_status, "已签到")
                helper.setBackgroundRes(R.id.lin_item, R.drawable.shape_corner_blue_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_1_psim)
                helper.setTextColor(R.id.tv_coin, mContext.resources.getColor(R.color.white))
            } else if (TextUtils.equals(checkinNthStatus, "supply")) {
                helper.setText(R.id.tv_status, "可补签")
                helper.setVisible(R.id.tv_fix, true)
                // Only "supply" and "check" rows register lin_item, so only those rows report taps
                // through the adapter's child click listener.
                helper.addOnClickListener(R.id.lin_item)
            } else if (TextUtils.equals(checkinNthStatus, "check")) {
                helper.addOnClickListener(R.id.lin_item)
                helper.setText(R.id.tv_status, "可签到")
                helper.setVisible(R.id.tv_fix, false)
                helper.setBackgroundRes(
                    R.id.lin_item,
                    R.drawable.shape_corner_blue_light_25_psim
                )
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_2_psim)
                helper.setTextColor(R.id.tv_coin, mContext.resources.getColor(R.color.color_666666))
            }
        } else {
            //设置签到
            if (helper.adapterPosition < checkinNth) {
                helper.setText(R.id.tv_status, "已签到")
                helper.setBackgroundRes(R.id.lin_item, R.drawable.shape_corner_blue_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_1_psim)
                helper.setTextColor(R.id.tv_coin, mContext.resources.getColor(R.color.white))
            } else {
                helper.setText(R.id.tv_status, "未签到")
                helper.setBackgroundRes(R.id.lin_item, R.drawable.shape_corner_blue_light_25_psim)
                helper.setImageResource(R.id.iv_icon, R.mipmap.ic_coin_2_psim)
                helper.setTextColor(R.id.tv_coin, mContext.resources.getColor(R.color.color_666666))
            }
        }
    }

    fun setCheckinNth(checkinNth: Int) {
        this.checkinNth = checkinNth
    }

    fun setNeedFixSign(needFixSign: Boolean) {
        this.needFixSign = needFixSign
    }

    fun setIsCheckIn(isCheckIn: Int) {
        this.isCheckIn = isCheckIn
    }

    fun setSignDate(signDate: Int) {
        this.signDate = signDate
    }

    fun setCheckinNthStatus(checkinNthStatus: String) {
        this.checkinNthStatus = checkinNthStatus
    }
}
