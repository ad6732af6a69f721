/*
 * Shows three tabs of sales sessions (waiting, passed, refused) as fragments in a ViewPager, each
 * with a header made from a ConstraintLayout. Tapping a header restyles it and scrolls the pager
 * to that tab. Swiping calls onPageSelected, which restyles the header without scrolling. The
 * static instance lets other code call reWait, rePassed and reRefused to reload a tab's data.
 * Header taps also show the tip views for the first two tabs and hide them for the third.
 */
package test.jimei.activity.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.adapter.FragmentVPAdapter;
import test.jimei.fragment.salesSessions.PassedSalesSessionsFragment;
import test.jimei.fragment.salesSessions.RefusedSalesSessionsFragment;
import test.jimei.fragment.salesSessions.WaitPassSalesSessionsFragment;

public class SalesSessionsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Set to the current instance in onCreate so other code can call the reload methods.
     */
    public static SalesSessionsActivity salesSessionsActivity;
    private TextView tvWaitPass;
    private ImageView imgWaitPass;
    private TextView tvPassed;
    private ImageView imgPasssed;
    private TextView tvRefused;
    private ImageView imgRefused;
    private ViewPager vp;
    private WaitPassSalesSessionsFragment waitFragment;
    private PassedSalesSessionsFragment passedFragment;
    private RefusedSalesSessionsFragment refusedFragment;
    private FragmentVPAdapter fragmentAdapter;
    /**
     * Tracks the selected header. It starts at the first tab, which matches the pager's initial
     * position 0.
     */
    private int lastBtnId = R.id.cl_wait_pass;
    /**
     * The index into this array is also the pager position, so its order must match the fragment
     * order in setViewPager.
     */
    private int[] ids = {R.id.cl_wait_pass, R.id.cl_passed, R.id.cl_refused};
    private ImageView iconNew;
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_sessions);
        salesSessionsActivity = this;
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id.cl_wait_pass).setOnClickListener(this);
        tvWaitPass = findViewById(R.id.tv_wait_pass);
        imgWaitPass = findViewById(R.id.img_wait_pass);
        findViewById(R.id.cl_passed).setOnClickListener(this);
        tvPassed = findViewById(R.id.tv_passed);
        imgPasssed = findViewById(R.id.img_passed);
        findViewById(R.id.cl_refused).setOnClickListener(this);
        tvRefused = findViewById(R.id.tv_refused);
        imgRefused = findViewById(R.id.img_refused);
        vp = findViewById(R.id.vp);
        setViewPager();
        iconNew = findViewById(R.id.icon_new);
        tvTip = findViewById(R.id.tv_tip);
    }

    /**
     * Views change only when both are in the opposite state. If one is visible and the other gone,
     * the call does nothing.
     */
    private void setTipVisible(boolean tipVisible) {
        if (tipVisible) {
            if (iconNew.getVisibility() == View.GONE && tvTip.getVisibility() == View.GONE) {
                iconNew.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
            }
        } else {
            if (iconNew.getVisibility() == View.VISIBLE && tvTip.getVisibility() == View.VISIBLE) {
                iconNew.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
            }
        }
    }

    private void setViewPager() {
        // Registered before the adapter is set, so page selections are reported from the start.
        vp.setOnPageChangeListener(this);
        waitFragment = WaitPassSalesSessionsFragment.getInstance();
        passedFragment = PassedSalesSessionsFragment.getInstance();
        refusedFragment = RefusedSalesSessionsFragment.getInstance();
        List<Fragment> list = new ArrayList<>();
        list.add(waitFragment);
        list.add(passedFragment);
        list.add(refusedFragment);
        fragmentAdapter = new FragmentVPAdapter(getSupportFragmentManager(), list);
        // All three tabs are kept, so rePassed/reRefused always reach a created list.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(fragmentAdapter);
    }

    /**
     * After a tap, switchBtn has already updated lastBtnId, so the onPageSelected that follows
     * returns early and does not restyle again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_wait_pass:
                switchBtn(0, true);
                setTipVisible(true);
                break;
            case R.id.cl_passed:
                switchBtn(1, true);
                setTipVisible(true);
                break;
            case R.id.cl_refused:
                switchBtn(2, true);
                setTipVisible(false);
                break;
        }
    }

    /**
     * Returns at once if the tab is already selected. The code expects each header's child 0 to be
     * the title TextView and child 1 the indicator; the new tab is highlighted and the previous
     * one is dimmed.
     */
    private void switchBtn(int i, boolean isScroll) {
        if (lastBtnId == ids[i]) {
            return;
        }
        int resId = ids[i];
        ConstraintLayout constraintLayout = findViewById(resId);
        constraintLayout.getChildAt(1).setVisibility(View.VISIBLE);
        ((TextView) constraintLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.circle_FBD771));
        ((TextView) constraintLayout.getChildAt(0)).getPaint().setFakeBoldText(true);

        ConstraintLayout constraintLayout1 = findViewById(lastBtnId);
        constraintLayout1.getChildAt(1).setVisibility(View.INVISIBLE);
        ((TextView) constraintLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.c999999));
        ((TextView) constraintLayout1.getChildAt(0)).getPaint().setFakeBoldText(false);
        lastBtnId = resId;
        // onPageSelected passes false because the pager is already on that page.
        if (isScroll) {
            vp.setCurrentItem(i, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switchBtn(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * No null check here: waitFragment is set in setViewPager during onCreate.
     */
    public void reWait() {
        waitFragment.reData();
    }

    public void rePassed() {
        if (null != passedFragment) {
            passedFragment.rePassed();
        }
    }

    public void reRefused() {
        if (null != refusedFragment) {
            refusedFragment.reRefused();
        }
    }
}
