/*
 * Binds PSimPrivateChatFragment's conversation list, chat layout and back label. The back label
 * gets a debounced click that calls target.onClick. unbind nulls the three fields, removes the
 * listener and throws if it is called a second time.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;
import com.tx.im.modules.chat.PsimChatLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** Binds the room's private chat views and the "back to the conversations" click. */
public class PSimPrivateChatFragment_ViewBinding implements Unbinder {
  private PSimPrivateChatFragment target;
  /**
   * Kept only so that unbind can clear the back label's listener.
   */
  private View viewTvBack;

  @UiThread
  public PSimPrivateChatFragment_ViewBinding(final PSimPrivateChatFragment target, View source) {
    this.target = target;

    View view;
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", SwipeRecyclerView.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", PsimChatLayout.class);
    // One lookup serves both the field and the click. It throws if tv_back_to_conversation is
    // missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_back_to_conversation, "field 'tvBackToConversation' and method 'onClick'");
    target.tvBackToConversation = Utils.castView(view, R.id.tv_back_to_conversation, "field 'tvBackToConversation'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimPrivateChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
    target.chatLayout = null;
    target.tvBackToConversation = null;

    // Removes the listener that captures the fragment, so the view cannot call back into it after
    // unbind.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
