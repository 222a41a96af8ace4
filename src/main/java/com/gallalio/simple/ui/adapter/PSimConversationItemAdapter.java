package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tx.im.component.PsimCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PSimConversationItemAdapter extends RecyclerView.Adapter<PSimConversationItemAdapter.ViewHolder> {
    private List<V2TIMConversation> v2TIMConversations;
    public PSimConversationItemAdapter.OnItemClickListener onItemClickListener;
    Context context;
    private List<V2TIMUserStatus> userStatusList;
    private List<V2TIMFriendInfo> v2TIMFriendInfoList;
    private List<V2TIMUserFullInfo> v2TIMUserFullInfos;
    private List<ThirdPrivateAgent> thirdPrivateAgentList;

    public List<V2TIMConversation> getData() {
        return v2TIMConversations;
    }

    public PSimConversationItemAdapter(List<V2TIMConversation> data, Context context) {
        this.context = context;
        this.v2TIMConversations = data;
    }

    private String keyword;
    public PSimConversationItemAdapter(List<V2TIMConversation> data, Context context, String keyword) {
        this.context = context;
        this.v2TIMConversations = data;
        this.keyword = keyword;
    }

    public int getItemCount() {
        return v2TIMConversations.size();
    }

    public void setData(List<V2TIMConversation> data) {
        this.v2TIMConversations = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PSimConversationItemAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }
    public void setThirdPrivateAgent(List<ThirdPrivateAgent> thirdPrivateAgentList) {
        this.thirdPrivateAgentList = thirdPrivateAgentList;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onClick(V2TIMConversation conversation);
    }

    public void setUserData(List<V2TIMUserFullInfo> data) {
        this.v2TIMUserFullInfos = data;
        notifyDataSetChanged();
    }


    public void setUserStatus(List<V2TIMUserStatus> data) {
        this.userStatusList = data;
        notifyDataSetChanged();
    }


    public void setV2TIMFriendInfoList(List<V2TIMFriendInfo>  data) {
        this.v2TIMFriendInfoList = data;
        notifyDataSetChanged();
    }


    public void onBindViewHolder(PSimConversationItemAdapter.ViewHolder holder, int position) {
        V2TIMConversation conversation = v2TIMConversations.get(position);
        if (null == conversation) {
            return;
        }
        holder.itemRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.privateAgentIcon.setVisibility(View.GONE);
        holder.lwIcon.setVisibility(View.GONE);
        holder.thwjIcon.setVisibility(View.GONE);
        holder.qmhIcon.setVisibility(View.GONE);
        holder.qyhIcon.setVisibility(View.GONE);
        //在线状态显示隐藏
        holder.online.setVisibility(View.GONE);
        holder.content.setTextColor(context.getResources().getColor(R.color.color_text_one));
        holder.content.setText("");
        holder.dateTime.setText("");
        holder.nickname.setTextColor(context.getResources().getColor(R.color.color_text_one));
        holder.nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        String showName = conversation.getShowName();
        //好友备注优先于会话名称
        if(this.v2TIMFriendInfoList!=null && !this.v2TIMFriendInfoList.isEmpty()){
            for(V2TIMFriendInfo v2TIMFriendInfo : this.v2TIMFriendInfoList){
                if(v2TIMFriendInfo!=null && TextUtils.equals(conversation.getUserID(),v2TIMFriendInfo.getUserID())){
                    if(!TextUtils.isEmpty(v2TIMFriendInfo.getFriendRemark())){
                        showName = v2TIMFriendInfo.getFriendRemark();
                    }
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(keyword)) {
            holder.nickname.setText(showName);
        } else {
            holder.nickname.setText(PSimUtils.matchSearchText(keyword,context.getResources().getColor(R.color.theme_bg),showName));
        }

        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_avatar_psim))
                .load(conversation.getFaceUrl()).into(holder.avatar);
        if (conversation.getUnreadCount() > 0 && conversation.getRecvOpt() !=V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
            holder.unreadCount.setText(conversation.getUnreadCount() > 99 ? "99+" : conversation.getUnreadCount() + "");
            holder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCount.setVisibility(View.GONE);
        }
        V2TIMMessage lastMessage = conversation.getLastMessage();
        if (null != lastMessage) {
            holder.dateTime.setText(PsimFormatCurrentData.getTimeRange3(lastMessage.getTimestamp()));
            if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
                    String result = lastMessage.getTextElem().getText();
                    result = result.replace("\\n","\n").replace("<br>", "\n").replace("<br\n>", "\n");
                    holder.content.setText(result);
                    if(holder.content.getText().toString().indexOf("pqlink(")!=-1){
                        holder.content.setText(PSimUtils.getClickaSpan(holder.content.getText().toString(),R.color.color_text_one,false,holder.content.getContext()));
                    }

            }
            else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                try {
                    PSimCustomMessage customMessage = new Gson().fromJson(new String(lastMessage.getCustomElem().getData()),PSimCustomMessage.class);
                    if(customMessage!=null){
                        if(TextUtils.equals(customMessage.getAction(),"C2CRoomMessage"))
                        {
                              if(customMessage.getData()!=null&&customMessage.getData().getChat()!=null){
                                  if(customMessage.getData().getChat().getMessage().contains("pqimg(")){
                                      holder.content.setText("[图片]");
                                  }else {
                                      String result = customMessage.getData().getChat().getMessage();
                                      result = result.replace("\\n","\n").replace("<br>", "\n").replace("<br\n>", "\n");
                                      holder.content.setText(result);
                                      if(holder.content.getText().toString().indexOf("pqlink(")!=-1){
                                          holder.content.setText(PSimUtils.getClickaSpan(holder.content.getText().toString(),R.color.color_text_one,false,holder.content.getContext()));
                                      }
                                  }
                              }
                        }
                    }
                }catch (Exception exception){}
            }
            else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE){
                    holder.content.setText("[图片]");
            }else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO){
                    holder.content.setText("[视频]");
            }else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND){
                    holder.content.setText("[语音]");
            }else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE){
                holder.content.setText("[文件]");
            }else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS){
                holder.content.setText("[群提示]");
            }else if(lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION){
                holder.content.setText("[位置]");
            }else {
                holder.content.setText("");
            }
        }


        if(userStatusList!=null && !userStatusList.isEmpty()){
            for(V2TIMUserStatus v2TIMUserStatus : userStatusList){
                if(v2TIMUserStatus!=null && TextUtils.equals(v2TIMUserStatus.getUserID(),conversation.getUserID())){
                    if(V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE==v2TIMUserStatus.getStatusType()){
                        holder.online.setVisibility(View.VISIBLE);
                    }else {
                        holder.online.setVisibility(View.GONE);
                    }
                }
            }
        }


        //已置顶的会话取消置顶
        boolean pin = conversation.isPinned();
        if(pin){
            V2TIMManager.getConversationManager().pinConversation(conversation.getConversationID(), false, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Logger.e("pin err code:"+code+"  desc :"+desc);
                }

                @Override
                public void onSuccess() {
                    Logger.e("pin success");
                }
            });

        }


        holder.optIcon.setVisibility(View.GONE);
        List<String> conversationIds = new ArrayList<>();
        conversationIds.add(conversation.getUserID());
        if (conversation.getRecvOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
            holder.optIcon.setVisibility(View.VISIBLE);
        } else {
            holder.optIcon.setVisibility(View.GONE);
        }

        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PSimConversationItemAdapter.this.onItemClickListener != null) {
                    PSimConversationItemAdapter.this.onItemClickListener.onClick(conversation);
                }
                holder.unreadCount.setText("");
                holder.unreadCount.setVisibility(View.GONE);
            }
        });

        if(v2TIMUserFullInfos!=null && v2TIMUserFullInfos.size() > 0){
            for(V2TIMUserFullInfo v2TIMUserFullInfo : v2TIMUserFullInfos){
                if(v2TIMUserFullInfo!=null && TextUtils.equals(v2TIMUserFullInfo.getUserID(), conversation.getUserID())){
                    // VIP 角色
                    if(v2TIMUserFullInfo.getRole() == 1){
                        holder.nickname.setTextColor(context.getResources().getColor(R.color.color_B8860B));
                        holder.nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_vip, 0);
                    }else{
                        holder.nickname.setTextColor(context.getResources().getColor(R.color.color_text_one));
                        holder.nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

        }


    }

    public PSimConversationItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_list_psim, parent, false);
        return new PSimConversationItemAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemRoot;
        PsimCircleImageView avatar;
        TextView nickname;
        EmojiTextView content;
        TextView dateTime;
        TextView unreadCount;
        ImageView optIcon;
        TextView online;
        ImageView privateAgentIcon;
        ImageView lwIcon;
        ImageView thwjIcon;
        ImageView qmhIcon;
        ImageView qyhIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.v_item);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            content = itemView.findViewById(R.id.tv_content);
            dateTime = itemView.findViewById(R.id.tv_date_time);
            unreadCount = itemView.findViewById(R.id.tv_unread_count);
            optIcon = itemView.findViewById(R.id.iv_opt);
            online = itemView.findViewById(R.id.tv_online);
            privateAgentIcon = itemView.findViewById(R.id.iv_private_ag);
            qyhIcon = itemView.findViewById(R.id.iv_qyh);
            qmhIcon = itemView.findViewById(R.id.iv_qmh);
            thwjIcon = itemView.findViewById(R.id.iv_thwj);
            lwIcon = itemView.findViewById(R.id.iv_lw);
        }
    }


}
