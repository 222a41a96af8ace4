/*
 * Turns event ranking entries into list-style views. Each entry shows its type text, its rank as
 * "第N名", the team name and the logo, and tapping it opens a web page for that league. addList
 * appends and refreshes, while clear empties the list without notifying. getView reuses converted
 * views through a holder stored in the view tag, and the click listener reads the row's position
 * back from a tag to look up the current entry.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimEventRankBean;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.ui.act.PSimWebShopActivity;
import com.gallalio.simple.util.PsimMatchUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PSimVerticalScrollLayoutAdpter extends BaseAdapter {
    /**
     * Backing list; it starts empty and changes only through addList and clear.
     */
    private List<PSimEventRankBean> list = new ArrayList<>();

    public void addList(List<PSimEventRankBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * No notifyDataSetChanged here, so attached views keep showing old rows until the next addList
     * or an outside notify.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PSimEventRankBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids never distinguish entries; this relies on BaseAdapter's
        // default of hasStableIds returning false.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the layout and stores a holder in its tag; on reuse the holder is
        // read back, so findViewById runs once per inflated view.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_match_rank_psim, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //标题\名次\名称\图标\点击
        PSimEventRankBean item = getItem(position);
        holder.getTypeTextView().setText(item.getType_text());
        // The rank is wrapped in fixed text, for example position 3 gives "第3名".
        holder.getPositionView().setText("第" + item.getPosition() + "名");
        holder.getNameView().setText(item.getTeam_name());
        Glide.with(convertView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getLogo()).into(holder.getLogoView());
        // The position is stored on the layout so the tap reads the row's current index. A
        // recycled view gets its new position here on every bind, so it never uses a stale one.
        holder.getRankLayout().setTag(position);
        holder.getRankLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = (int) v.getTag();
                PSimEventRankBean rankBean = getItem(clickedPosition);
                String classify;
                // Only sport id "1" goes to the football path; any other value, including null,
                // goes to the basketball path.
                if (TextUtils.equals(rankBean.getSport_id(), "1")) {
                    //足球联赛
                    classify = "/database/league/football/";
                } else {
                    //篮球联赛
                    classify = "/database/league/basketball/";
                }
                Context context = v.getContext();
                // The target is the H5 prefix, the classify path and the event id joined with no
                // separator, for example prefix + "/database/league/football/" + id. That string
                // is passed through getSkinH5Url, and checkLogin true is sent along to the
                // activity.
                context.startActivity(new Intent(v.getContext(), PSimWebShopActivity.class)
                        .putExtra("checkLogin", true)
                        .putExtra("jump_url", PsimMatchUtils.getSkinH5Url(String.format("%s%s%s",
                                PSimAPIService.H5_prep, classify, rankBean.getEvent_id())))
                );
            }
        });
        return convertView;
    }

    /**
     * Holds the five views looked up once per inflated row; it is static, so it keeps no reference
     * to the adapter.
     */
    private static class ViewHolder {
        private TextView tv_type_text;
        private TextView tv_position;
        private TextView tv_name;
        private CircleImageView iv_logo;
        private LinearLayout ll_sorce_rank;

        public ViewHolder(View convertView) {
            tv_type_text = convertView.findViewById(R.id.tv_type_text);
            tv_position = convertView.findViewById(R.id.tv_position);
            tv_name = convertView.findViewById(R.id.tv_name);
            iv_logo = convertView.findViewById(R.id.iv_logo);
            ll_sorce_rank = convertView.findViewById(R.id.ll_sorce_rank);
        }

        CircleImageView getLogoView() {
            return iv_logo;
        }

        LinearLayout getRankLayout() {
            return ll_sorce_rank;
        }

        TextView getNameView() {
            return tv_name;
        }

        TextView getPositionView() {
            return tv_position;
        }

        TextView getTypeTextView() {
            return tv_type_text;
        }
    }
}
