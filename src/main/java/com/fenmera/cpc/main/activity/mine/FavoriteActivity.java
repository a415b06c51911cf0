/*
 * Shows the user's favorites in three swipeable tabs, each a FavoriteListFragment supplied by a
 * FavoriteContainer pager adapter, and offers an edit mode for checking and deleting entries. The
 * starting tab comes from the "type" extra and is stored in the static mTabType; page changes
 * update it, and getTypeName and updateChooseTip read it. Edit mode has no flag of its own. The
 * top bar's right caption holds that state, and setEditMode, the back key and the caption's click
 * handler all read or rewrite it. Deletes go through a lazily built DeleteDialog and
 * FavoritePresenter, whose outcome returns through the FavoriteView callbacks. A FavoriteChange
 * event on the bus marks the list stale, and the next onStart reloads the page in view.
 */
package com.fenmera.cpc.main.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.fragment.FavoriteListFragment;
import com.fenmera.cpc.model.event.FavoriteChange;
import com.fenmera.cpc.model.resp.CommonFavoriteResp;
import com.fenmera.cpc.view.ControlScrollViewPager;
import com.fenmera.cpc.view.LoadingView;
import com.fenmera.cpc.view.TopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.DeleteDialog;
import unnamed.FavoriteContainer;
import unnamed.FavoritePresenter;
import unnamed.AppNavigation;
import unnamed.PagerListener;
import unnamed.ToastUtils;

public class FavoriteActivity extends BaseActivity implements FavoritePresenter.FavoriteView,FavoriteContainer.Callback {

    /**
     * Static, so every instance shares it and the static getTypeName can read it; 0, 1 and 2 are
     * the pager positions of the three tabs.
     */
    public static int mTabType;

    @BindView(R.id.top_bar)
    public TopBar mTopBar;
    @BindView(R.id.tab_ll)
    public LinearLayout mTabLL;
    @BindView(R.id.tab_ll0)
    public LinearLayout mTabLL0;
    @BindView(R.id.tab_tv0)
    public TextView mTabTv0;
    @BindView(R.id.tab_line0)
    public View mTabLine0;
    @BindView(R.id.tab_ll1)
    public LinearLayout mTabLL1;
    @BindView(R.id.tab_tv1)
    public TextView mTabTv1;
    @BindView(R.id.tab_line1)
    public View mTabLine1;
    @BindView(R.id.tab_ll2)
    public LinearLayout mTabLL2;
    @BindView(R.id.tab_tv2)
    public TextView mTabTv2;
    @BindView(R.id.tab_line2)
    public View mTabLine2;
    @BindView(R.id.viewpager)
    public ControlScrollViewPager mViewPager;
    @BindView(R.id.choose_bottom_rl)
    public RelativeLayout mChooseBottomRL;
    @BindView(R.id.choose_number_tv)
    public TextView mChooseNumberTv;
    @BindView(R.id.delete_btn)
    public Button mDelteBtn;
    @BindView(R.id.choose_tip_ll)
    public LinearLayout mChooseTipLL;
    @BindView(R.id.choose_tip_tv)
    public TextView mChooseTipTv;
    @BindView(R.id.loading_view_large)
    public LoadingView mLoaddingView;

    /**
     * Built in initViews; every lookup of the visible list goes through its getFragment with the
     * pager's current item.
     */
    public FavoriteContainer mPagerAdapter;
    /**
     * Null until the first confirmed delete, which creates it.
     */
    public FavoritePresenter mPresenter;

    /**
     * Built on the first delete tap and reused afterwards; its listener reads the page that is
     * current when the user confirms.
     */
    public DeleteDialog mDeleteDialog;

    /**
     * Set by onEventBus and cleared by onStart after reloading, so several events before one
     * onStart cause a single reload.
     */
    public boolean mFavoriteChanged = false;

    /**
     * Handed to the adapter in initViews; both callbacks have empty bodies here.
     */
    public PagerListener mPagerListener = new PagerListener() {
        @Override
        public void onPagerReset() {

        }

        @Override
        public void onPagerScrolled(int position, int offset) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so the bound views exist when the base setup, and with it
        // initViews, reads them.
        super.initialize();

        //订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so events stop reaching this instance once it
        // is destroyed.
        super.onDestroy();

        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅
     * 当订阅事件发生之后，将在主线程被调用
     * 收藏变化观察
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FavoriteChange event) {
        // Only marks the data stale; the reload waits for onStart, so an event that arrives while
        // another screen covers this one is applied when this screen returns.
        mFavoriteChanged = true;
        Log.i("FavoriteActivity","收到收藏变化");
    }

    /*
     * 开始
     * */
    @Override
    public void onStart() {
        super.onStart();
        Log.i("FavoriteActivity","onStart 收藏是否变化 "+mFavoriteChanged);
        // Only the page in view is reloaded; the other tabs keep the data they already loaded.
        if (mFavoriteChanged) {            //如果收藏发生变化

            //刷新数据
            ((FavoriteListFragment) mPagerAdapter.getFragment(mViewPager, mViewPager.getCurrentItem())).getPresenter().reloadFirstPage();

            mFavoriteChanged = false;
        }
    }

    /**
     * Both starters pass the tab index under the key "type". initViews reads it back and falls back
     * to 0 when it is absent.
     */
    public static void start(Context activity, int type) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Sends the same "type" key in a Bundle and lets AppNavigation start the screen in a new task.
     */
    public static void startWithBundle(Context context, int type) {
        final Bundle data = new Bundle();
        data.putInt("type", type);
        AppNavigation.startActivityInNewTask(context, FavoriteActivity.class, data);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // The value is not range-checked: 3 or more highlights no tab, and getTypeName then
        // returns "invalid".
        mTabType = type;
        highlightTab(mTabType);
        mTopBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteActivity.this.finish();
            }
        });
        // The edit action starts hidden; setRightEnabled shows it once a list has loaded. Its caption
        // doubles as the mode state: "edit" means it is not editing now.
        mTopBar.getRightTv().setVisibility(View.GONE);
        mTopBar.setRightText(R.string.favorite_edit);
        mTopBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A caption of "edit" means editing is off, so the tap turns it on; any other
                // caption, which is cancel, turns it off.
                setEditMode(mTopBar.getRightTv().getText().equals(getResources().getString(R.string.favorite_edit)));
            }
        });

        mPagerAdapter = new FavoriteContainer(getSupportFragmentManager());
        mPagerAdapter.setPagerListener(mPagerListener);
        mPagerAdapter.setCallback(this);
        // With three pages, a limit of 1 keeps the neighbours of the current page attached, so
        // from the middle tab all three fragments stay alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPagerAdapter);
        // Moves to the requested tab 300 ms after the adapter is set, reading mTabType when the
        // runnable runs rather than when it is posted.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mTabType);
            }
        }, 300L);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the static in step with the pager, so getTypeName and updateChooseTip
                // describe the page in view.
                mTabType = i;
                highlightTab(i);
                // Enables the edit action only when the newly selected tab's list has items, and
                // disables it otherwise.
                if (getCurrentFragment().getAdapter().getItems().isEmpty()) {
                    setRightEnabled(false);
                } else {
                    setRightEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**获取当前页的页面描述
     */
    public static String getTypeName() {
        // Maps 0 to "active", 1 to "not_start", and every other value, tab 2 included, to
        // "invalid".
        if(mTabType==0){
            String description;
            description = "active";
            return description;
        }else if(mTabType==1){
            String description;
            description = "not_start";
            return description;
        }else{
            String description;
            description = "invalid";
            return description;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible right caption that reads cancel means edit mode is on; back then only leaves
        // edit mode and keeps the screen open.
        if (mTopBar.getRightTv().getVisibility() == View.VISIBLE
                && mTopBar.getRightTv().getText().equals(getResources().getString(R.string.favorite_cancel))) {
            setEditMode(false);
        } else {
            finish();
        }
    }

    public final FavoriteListFragment getCurrentFragment() {
        // Casts whatever the adapter returns for the current position, so it throws
        // ClassCastException if that object is not a FavoriteListFragment.
        return (FavoriteListFragment) mPagerAdapter.getFragment(mViewPager, mViewPager.getCurrentItem());
    }

    @Override
    public void setRightEnabled(boolean enabled) {
        // Makes the edit action visible whatever the argument, so once it is called the action
        // stays shown; only its enabled state and colour follow the flag.
        mTopBar.getRightTv().setVisibility(View.VISIBLE);
        mTopBar.getRightTv().setEnabled(enabled);
        if (enabled) {
            mTopBar.getRightTv().setTextColor(getResources().getColor(R.color.favorite_edit_color));
        } else {
            mTopBar.getRightTv().setTextColor(getResources().getColor(R.color.favorite_edit_color_disable));
        }
    }

    @OnClick({R.id.tab_ll0, R.id.tab_ll1, R.id.tab_ll2,
            R.id.delete_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.tab_ll0) {
            // The highlight changes at once. When the page actually changes, the scroll then fires
            // onPageSelected, which sets mTabType and the edit action's state.
            highlightTab(0);
            mViewPager.setCurrentItem(0, true);
        } else if (view.getId() == R.id.tab_ll1) {
            highlightTab(1);
            mViewPager.setCurrentItem(1, true);
        } else if (view.getId() == R.id.tab_ll2) {
            highlightTab(2);
            mViewPager.setCurrentItem(2, true);
        } else if (view.getId() == R.id.delete_btn) {      //点击了删除按钮
            if (mDeleteDialog == null) {
                mDeleteDialog = new DeleteDialog(FavoriteActivity.this);
                mDeleteDialog.setListener(new DeleteDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // The checked ids are taken from the page showing at confirm time, not
                        // when the dialog was built.
                        String[] selectedIds = ((FavoriteListFragment) mPagerAdapter.getFragment(mViewPager, mViewPager.getCurrentItem())).getAdapter().getCheckedIds();
                        if (mPresenter == null){
                            mPresenter = new FavoritePresenter(FavoriteActivity.this,FavoriteActivity.this);
                        }
                        // A null result skips the delete; otherwise indexes 0 and 1 are read, so
                        // the adapter's array needs at least two entries.
                        if (selectedIds != null){           //已经选择了收藏中的产品
                            mPresenter.deleteFavorite(selectedIds[0],selectedIds[1]);    //删除已选择的收藏
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
            // Runs on every tap, whether the dialog was just built or reused.
            mDeleteDialog.show();
        }
    }

    /**
     * 删除结果
     */
    @Override
    public void showResult(FavoritePresenter.FavoriteAction action, int retCode) {
        // The loading view is hidden on both outcomes before the code is checked.
        mLoaddingView.setVisibility(View.GONE);
        if(retCode == CommonFavoriteResp.Companion.getSUCCESS()){
            //删除成功，toast提示
            ToastUtils.show(FavoriteActivity.this,R.string.favorite_delete_success);
            // Edit mode ends before the reload, so the refreshed page comes back in normal mode.
            setEditMode(false);
            ((FavoriteListFragment) mPagerAdapter.getFragment(mViewPager, mViewPager.getCurrentItem())).getPresenter().reloadFirstPage();//更新UI
        }else {
            ToastUtils.show(FavoriteActivity.this,R.string.favorite_delete_fail);
        }
    }

    @Override
    public void showLoading(FavoritePresenter.FavoriteAction action) {
        mLoaddingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(FavoritePresenter.FavoriteAction action) {
        // A failed request shows the same delete-failed toast as a non-success code.
        mLoaddingView.setVisibility(View.GONE);
        ToastUtils.show(FavoriteActivity.this,R.string.favorite_delete_fail);
    }

    /**
     * 更新选中的数量
     */
    public final void updateChooseNumber(int count) {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.favorite_check_number, count));
        // The span runs from the fixed offset 3 up to where "件商品" begins; for a 12-character text
        // with the marker at index 5, the characters at indexes 3 and 4 get the highlight colour.
        int pptfIndex = spannableString.toString().indexOf("件商品");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.favorite_delete_color_choose)), 3, pptfIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mChooseNumberTv.setText(spannableString);
    }

    /**
     * 设置是否是编辑模式
     */
    public final void setEditMode(boolean editMode) {
        FavoriteListFragment fragment = getCurrentFragment();
        if (editMode) {

            //开始编辑收藏
            fragment.getAdapter().clearChecked();
            // Clears earlier picks, so each edit session starts with nothing checked, which
            // matches the updateChooseNumber(0) below.
            fragment.setEditMode(true);
            mTopBar.setTitle(R.string.favorite_edit);
            mTopBar.setRightText(R.string.favorite_cancel);
            updateChooseTip();
            mChooseTipLL.setVisibility(View.VISIBLE);
            mChooseBottomRL.setVisibility(View.VISIBLE);
            // Hiding the tab bar and locking swipes below keep the user on one page while items
            // are checked.
            mTabLL.setVisibility(View.GONE);
            mDelteBtn.setBackgroundColor(getResources().getColor(R.color.favorite_delete_color));
            // Stays disabled until onChooseNumberChanged reports a positive count.
            mDelteBtn.setEnabled(false);
            mViewPager.setNoScroll(true);
            updateChooseNumber(0);
        } else {

            //停止编辑收藏
            fragment.setEditMode(false);
            // Leaving edit mode does not clear the checked items; the next switch into edit mode
            // clears them.
            mTopBar.setTitle(R.string.favorite_title);
            mTopBar.setRightText(R.string.favorite_edit);
            mChooseTipLL.setVisibility(View.GONE);
            mChooseBottomRL.setVisibility(View.GONE);
            mTabLL.setVisibility(View.VISIBLE);
            mViewPager.setNoScroll(false);
        }
    }

    @Override
    public void onChooseNumberChanged(int num) {
        updateChooseNumber(num);
        if (num > 0) {
            mDelteBtn.setBackgroundColor(getResources().getColor(R.color.favorite_delete_color_choose));
            mDelteBtn.setEnabled(true);
        } else {
            mDelteBtn.setBackgroundColor(getResources().getColor(R.color.favorite_delete_color));
            mDelteBtn.setEnabled(false);
        }
    }

    public final void updateChooseTip(){
        // Tab 2 and any out-of-range value both get the third tab's tip.
        switch (mTabType){
            case 0:
                mChooseTipTv.setText(R.string.favorite_tab0);
                break;
            case 1:
                mChooseTipTv.setText(R.string.favorite_tab1);
                break;
            default:
                mChooseTipTv.setText(R.string.favorite_tab2);
                break;
        }
    }

    /**
     * Values outside 0 to 2 leave every tab as it was.
     */
    public final void highlightTab(int tabOfType) {
        if (tabOfType==0){
            mTabTv0.setTextColor(getResources().getColor(R.color.favorite_tab_color_choose));
            mTabLine0.setVisibility(View.VISIBLE);
            mTabTv1.setTextColor(getResources().getColor(R.color.favorite_tab_color));
            mTabLine1.setVisibility(View.INVISIBLE);
            mTabTv2.setTextColor(getResources().getColor(R.color.favorite_tab_color));
            mTabLine2.setVisibility(View.INVISIBLE);
        }else if (tabOfType==1){
            mTabTv1.setTextColor(getResources().getColor(R.color.favorite_tab_color_choose));
            mTabLine1.setVisibility(View.VISIBLE);
            mTabTv0.setTextColor(getResources().getColor(R.color.favorite_tab_color));
            mTabLine0.setVisibility(View.INVISIBLE);
            mTabTv2.setTextColor(getResources().getColor(R.color.favorite_tab_color));
            mTabLine2.setVisibility(View.INVISIBLE);
        }else if(tabOfType==2){
            mTabTv2.setTextColor(getResources().getColor(R.color.favorite_tab_color_choose));
            mTabLine2.setVisibility(View.VISIBLE);
            mTabTv0.setTextColor(getResources().getColor(R.color.favorite_tab_color));
            mTabLine0.setVisibility(View.INVISIBLE);
            mTabTv1.setTextColor(getResources().getColor(R.color.favorite_tab_color));
            mTabLine1.setVisibility(View.INVISIBLE);
        }
    }
}
