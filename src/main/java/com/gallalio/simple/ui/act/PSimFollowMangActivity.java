package com.gallalio.simple.ui.act;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.ui.fragment.PSimFllowFragment;

//关注管理: the follow centre (PSimFllowFragment) as its own screen
public class PSimFollowMangActivity extends PSimBase2Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_mang_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("我的关注");
        if (getSupportFragmentManager().findFragmentById(R.id.fl_follow) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_follow, new PSimFllowFragment()).commit();
        }
    }
}
