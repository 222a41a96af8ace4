/*
 * Binds a list of RecommendExpert entries into item_search_user rows of a RecyclerView. Each row
 * shows the avatar loaded by Glide, the nickname and the signature. When a search keyword is set,
 * the nickname goes through PSimUtils.matchSearchText with the theme_bg color instead of being set
 * as plain text. setData replaces the whole list and redraws, but setKeyword only stores the
 * keyword, so it takes effect at the next bind; set the keyword before setData to see it applied.
 * Row taps reach the OnItemClickListener with the tapped expert.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.tx.im.component.PsimCircleImageView;

import java.util.List;

public  class PSimReaultContactAdapter extends RecyclerView.Adapter<PSimReaultContactAdapter.ViewHolder> {

        /**
         * Held by reference, not copied. It must be non-null because getItemCount reads its size
         * directly.
         */
        private List<RecommendExpert> recommendExpertList;
        Context context;
        private String keyword;
        /**
         * Read at click time, so a listener set after rows are bound still receives taps. While it
         * is null, taps do nothing.
         */
        public OnItemClickListener onItemClickListener;

        public PSimReaultContactAdapter(List<RecommendExpert> recommendExpertList, Context context) {
            this.context =context;
            this.recommendExpertList = recommendExpertList;

        }

        @Override
        public int getItemCount() {
            return recommendExpertList.size();
        }

        public void setData(List<RecommendExpert> recommendExpertList) {
            this.recommendExpertList = recommendExpertList;
            // Full refresh: every visible row is rebound, which also applies any keyword stored
            // earlier.
            this.notifyDataSetChanged();
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            RecommendExpert recommendExpert = recommendExpertList.get(position);
            // A null entry is skipped and its row is not bound.
            if (recommendExpert == null) {
                return;
            }

            // If the avatar fails to load, the moren_psim image is shown instead.
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(recommendExpert.getAvatar()).into(viewHolder.avatarView);
            String name = recommendExpert.getNick_name();
            // Plain text is used when either the keyword or the name is empty, so matchSearchText
            // only ever receives two non-empty strings.
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(name)) {
                viewHolder.nicknameView.setText(name);
            } else {
                viewHolder.nicknameView.setText(PSimUtils.matchSearchText(keyword, context.getResources().getColor(R.color.theme_bg), name));
            }
            viewHolder.signatureView.setText(recommendExpert.getSignature());
            // Set on every bind, so a recycled row reports the expert now at its position.
            viewHolder.itemRoot.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(recommendExpert);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_user, viewGroup, false);
            return new ViewHolder(view);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            View itemRoot;
            PsimCircleImageView avatarView;
            TextView nicknameView;
            TextView signatureView;

            public ViewHolder(View view) {
                super(view);
                itemRoot = view.findViewById(R.id.v_item);
                avatarView = view.findViewById(R.id.iv_avatar);
                nicknameView = view.findViewById(R.id.tv_nickname);
                signatureView = view.findViewById(R.id.tv_signature);
            }
        }

        public interface OnItemClickListener {
            void onClick(RecommendExpert recommendExpert);
        }
    }
