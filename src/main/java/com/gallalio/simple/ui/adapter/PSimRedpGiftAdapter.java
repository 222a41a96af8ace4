/*
 * Shows gift red-packet options. Each row holds a horizontal RecyclerView of its gift items, the
 * price and the total number of people who can claim it. One selected position is kept: that row
 * is red and the others are blue, and setSelectPos rebinds all rows when the position changes.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.util.PsimVerticalDecoration;

import java.util.List;

public class PSimRedpGiftAdapter extends BaseQuickAdapter<PSimRedpacketList.GiftBean, BaseViewHolder> {

    private int selectPos = 0; // 选中位置

    public PSimRedpGiftAdapter(@Nullable List<PSimRedpacketList.GiftBean> data) {
        super(R.layout.item_redp_gift_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimRedpacketList.GiftBean item) {

        RecyclerView rv_list = helper.getView(R.id.rv_list);

        // The inner list is set up only on the first bind of a row view, because adding the
        // decoration on every bind would stack another divider each time the row is recycled.
        // Later binds reuse the existing PSimRedpGiftItemAdapter and only swap its data with
        // setNewData.
        if (rv_list.getAdapter() == null){
            rv_list.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
            rv_list.addItemDecoration(new PsimVerticalDecoration(mContext, RecyclerView.HORIZONTAL, R.drawable.bg_divide_hor_10_psim));
            rv_list.setAdapter(new PSimRedpGiftItemAdapter(item.getItems()));
        }else {
            ((PSimRedpGiftItemAdapter)rv_list.getAdapter()).setNewData(item.getItems());
        }

        helper.setText(R.id.tv_amount,item.getAmount());
        helper.setText(R.id.tv_people,getTotalCount(item)+"人可领取");


        if (selectPos == helper.getAdapterPosition()){
            helper.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_red_psim);
        }else {
            helper.itemView.setBackgroundResource(R.mipmap.bg_item_redp_gift_blue_psim);
        }

    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Sums item_count over the gift's items; for example, counts 2 and 3 give 5, shown as "5人可领取".
     * An empty list gives 0, and getItems must not return null.
     */
    public int getTotalCount(PSimRedpacketList.GiftBean item){
        int count = 0;
       for (PSimRedpacketList.GiftBean.ItemsBean bean : item.getItems()){
           count += bean.getItem_count();
       }
        return count;
    }

    /**
     * Only a position different from the current one triggers notifyDataSetChanged.
     */
    public void setSelectPos(int selectPos) {
        if (selectPos == this.selectPos){
            return;
        }
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }
}
