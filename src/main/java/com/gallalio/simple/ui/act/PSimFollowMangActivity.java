package com.gallalio.simple.ui.act;

import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimAttentUser;

import java.util.ArrayList;

//关注管理: the anchors the user follows, listed and paged as 粉丝管理 lists the fans
public class PSimFollowMangActivity extends PSimFanMangActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_mang_psim;
    }

    @Override
    protected void initPsimView() {
        super.initPsimView();
        setBaseTitle("关注管理");
    }

    /** haslive -1: the followed anchors whether live or not. */
    @Override
    protected void loadFans() {
        mPresenter.getAttentAnchors(page, -1);
    }

    /** The anchor never followed the user, so a row not followed reads 关注, not 回关. */
    @Override
    public void setAttentUser(ArrayList<PSimAttentUser> list) {
        super.setAttentUser(list);
        if (attendUserAdapter != null) attendUserAdapter.setUnfollowedLabel("关注");
    }
}
