/*
 * Shows the coupon list by placing one MyEnquityFragment in the plain container. An empty list is
 * passed when the launching intent has no "Data" extra.
 */
package com.gallalio.simple.ui.act;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.model.entity.Enquity;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.fragment.MyEnquityFragment;

import java.util.ArrayList;

/** The coupons ("权益") screen: hosts MyEnquityFragment with the list passed as extra "Data", if any. */
public class EnquityCenterActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_psim;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initPsimView() {
        setBaseTitle("我的权益");
        // This cast assumes the extra is an ArrayList of Enquity. A missing extra gives null,
        // which is replaced by an empty list below.
        ArrayList<Enquity> list = (ArrayList<Enquity>) getIntent().getSerializableExtra("Data");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_plain_content, MyEnquityFragment.newInstance(list == null ? new ArrayList<>() : list))
                .commitNow();
    }
}
