/*
 * Binds PSimMyFragment's profile header and menu. Fourteen fields are filled by id, and every view
 * in CLICK_IDS gets a debouncing listener that calls target.onClick. Views are looked up once per
 * field and again per click id, so iv_vip and ll_my_balance are each found twice, once as a field
 * and once as a click target. unbind reverses both steps and throws if it is called again.
 */
package com.gallalio.simple.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallalio.simple.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up the "Me" tab's views and sends clicks on its 15 entries to target.onClick.
 */
public class PSimMyFragment_ViewBinding implements Unbinder {
  /**
   * The 15 clickable ids. Position i here matches clickViews[i], so adding an id to this array is
   * enough to bind its click and later unbind it.
   */
  private static final int[] CLICK_IDS = {R.id.tv_user_info, R.id.ll_account_bills, R.id.ll_follow,
      R.id.ll_fans, R.id.ll_enquity_center, R.id.ll_setting, R.id.iv_vip, R.id.ll_invite_friends,
      R.id.ll_my_message, R.id.lin_task, R.id.lin_sign, R.id.ll_online_customer, R.id.ll_my_balance,
      R.id.tv_no_login, R.id.lin_message};

  private PSimMyFragment target;

  /**
   * Sized from CLICK_IDS and filled in the constructor. Every slot is set before the constructor
   * returns, because findRequiredView throws on a missing id.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public PSimMyFragment_ViewBinding(final PSimMyFragment target, View source) {
    this.target = target;

    target.frag_my_txt_nickname = Utils.findRequiredViewAsType(source, R.id.frag_my_txt_nickname, "field 'frag_my_txt_nickname'", TextView.class);
    // Typed lookups throw at bind time when the view has another class; here it must be a
    // CircleImageView.
    target.frag_my_img_icon = Utils.findRequiredViewAsType(source, R.id.frag_my_img_icon, "field 'frag_my_img_icon'", CircleImageView.class);
    target.tv_num_guanzhu = Utils.findRequiredViewAsType(source, R.id.tv_num_guanzhu, "field 'tv_num_guanzhu'", TextView.class);
    target.tv_num_fans = Utils.findRequiredViewAsType(source, R.id.tv_num_fans, "field 'tv_num_fans'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    target.tv_enquity_tip = Utils.findRequiredViewAsType(source, R.id.tv_enquity_tip, "field 'tv_enquity_tip'", TextView.class);
    target.tv_red_hot = Utils.findRequiredViewAsType(source, R.id.tv_red_hot, "field 'tv_red_hot'", TextView.class);
    // ll_my_balance and line_my_balance are kept as plain Views, so any view type in the layout is
    // accepted.
    target.ll_my_balance = Utils.findRequiredView(source, R.id.ll_my_balance, "field 'll_my_balance'");
    target.line_my_balance = Utils.findRequiredView(source, R.id.line_my_balance, "field 'line_my_balance'");
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.rl_top_itmes = Utils.findRequiredViewAsType(source, R.id.rl_top_itmes, "field 'rl_top_itmes'", RelativeLayout.class);
    target.v_info = Utils.findRequiredView(source, R.id.v_info, "field 'v_info'");
    target.rl_no_login = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rl_no_login'", RelativeLayout.class);
    // Each entry is kept so unbind can detach its listener; the debouncing listener drops a second
    // tap that comes before the main thread has run again.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    PSimMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views once this binding is cleared.
    target.frag_my_txt_nickname = null;
    target.frag_my_img_icon = null;
    target.tv_num_guanzhu = null;
    target.tv_num_fans = null;
    target.iv_vip = null;
    target.tv_vip = null;
    target.tv_enquity_tip = null;
    target.tv_red_hot = null;
    target.ll_my_balance = null;
    target.line_my_balance = null;
    target.tv_coin = null;
    target.rl_top_itmes = null;
    target.v_info = null;
    target.rl_no_login = null;

    // Every slot is filled at this point. A binding whose constructor threw never reaches unbind,
    // and a repeated call has already thrown above.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
