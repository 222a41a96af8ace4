/*
 * Shows the IM friend list in a RecyclerView whose inline adapter reads only from the friends
 * field. While its view lives, the fragment observes PsimApp.friendsList, copies each posted list
 * into friends and redraws it, then calls PsimImUtils.getFriends. Each row shows a display name,
 * the user id and an avatar, and a tap opens PSimChatActivity through PsimUserInstance. The
 * progress and error callbacks do nothing.
 */
package com.gallalio.simple.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMFriendInfo;

import java.util.ArrayList;
import java.util.List;

/** The IM friend list: remark or nick name, avatar and id; a tap opens the chat. */
public class PSimContactListFragment extends PSimBaseMvpFragment<PSimBasePresenter> {

    /**
     * Owned by this fragment and read directly by the adapter. It is replaced as a whole on each
     * friendsList value and is never edited item by item.
     */
    private final List<V2TIMFriendInfo> friends = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list_psim;
    }

    @Override
    protected void initPsimView(View view) {
        view.findViewById(R.id.tv_contact_back).setOnClickListener(v -> requireActivity().finish());
        TextView empty = view.findViewById(R.id.tv_contact_empty);
        RecyclerView list = view.findViewById(R.id.rv_contact);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                V2TIMFriendInfo friend = friends.get(position);
                String nick = friend.getUserProfile() == null ? "" : friend.getUserProfile().getNickName();
                // The display name falls back from remark to nick name to user id. Remark "A"
                // gives "A"; an empty remark with nick "B" gives "B"; both empty gives the user
                // id. A missing profile counts as an empty nick.
                String name = !TextUtils.isEmpty(friend.getFriendRemark()) ? friend.getFriendRemark()
                        : !TextUtils.isEmpty(nick) ? nick : friend.getUserID();
                ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).setText(name);
                ((TextView) holder.itemView.findViewById(R.id.tv_signature)).setText("ID：" + friend.getUserID());
                // A missing profile loads a null model, and Glide then shows moren_psim, the same
                // image it shows when the face URL fails to load.
                Glide.with(holder.itemView).load(friend.getUserProfile() == null ? null : friend.getUserProfile().getFaceUrl())
                        .apply(new RequestOptions().error(R.mipmap.moren_psim))
                        .into((ImageView) holder.itemView.findViewById(R.id.iv_avatar));
                // The listener is set again on every bind, so a recycled row opens the chat of the
                // friend it now shows, under the name it displays.
                holder.itemView.setOnClickListener(v -> PsimUserInstance.getInstance()
                        .startChatActivity(getContext(), friend.getUserID(), name, PSimChatActivity.class));
            }

            @Override
            public int getItemCount() {
                return friends.size();
            }
        };
        list.setAdapter(adapter);
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed. LiveData
        // also delivers its current value when the observer becomes active, so the list can fill
        // before any new fetch returns.
        PsimApp.friendsList.observe(getViewLifecycleOwner(), infos -> {
            friends.clear();
            friends.addAll(infos);
            adapter.notifyDataSetChanged();
            empty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Called after the observer is registered, so a friendsList update that follows this call
        // reaches the list.
        PsimImUtils.getFriends();
    }

    @Override
    public void popPSimProgress() {
    }

    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
    }
}
