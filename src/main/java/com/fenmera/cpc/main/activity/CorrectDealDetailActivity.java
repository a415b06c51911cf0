/*
 * Screen where a user reports a correction for a deal. It shows the deal's image and short title,
 * offers a grid of correction types, and submits the chosen type together with contact and reason
 * text. start packs the deal id, view type and taobao id into the intent, and initParams reads
 * them back. initParams then builds the presenter and asks it to load the deal, and the presenter
 * answers through the Callback methods. selectedPosition is shared by the grid listener and
 * onClick: -1 means nothing is chosen, and choosing the last type requires a reason.
 */
package com.fenmera.cpc.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvodor.tiaotiaoandroid.R;
import com.garlavik.cd.common.account.AccountManager;
import com.fenmera.cpc.model.ItemDeal;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.CorrectDealPresenter;
import unnamed.CorrectTypeAdapter;
import unnamed.ImageLoader;
import unnamed.LoadingDialogManager;
import unnamed.MessageUtils;
import unnamed.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class CorrectDealDetailActivity extends BaseActivity implements CorrectDealPresenter.Callback {

  @BindView(R.id.iv_pic)
  public ImageView mIvPic;
  @BindView(R.id.tv_name)
  public TextView mTvName;
  @BindView(R.id.recyclerView)
  public RecyclerView mRecyclerView;
  @BindView(R.id.et_reason)
  public EditText mEtReason;
  @BindView(R.id.et_contact)
  public EditText mEtContact;


  public String dealId;
  public String taobaoId;
  public int viewType;
  public List<String> typeItems;
  /**
   * Holds -1 when no type is chosen, otherwise an index into typeItems and into the adapter's
   * data.
   */
  public int selectedPosition = -1;
  public CorrectTypeAdapter adapter;
  public CorrectDealPresenter presenter;

  /**
   * These extra keys must match the ones read in initParams, or the screen loads with default
   * values.
   */
  public static void start(Activity activity, String dealId, int viewType, String taobaoId) {
    Intent intent = new Intent(activity, CorrectDealDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("extra_id", dealId);
    bundle.putInt("extra_view_type", viewType);
    bundle.putString("extra_taobao_id", taobaoId);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_correct_deal_detail);
    ButterKnife.bind(this);
    attachActivity(this);
    super.initialize();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }

  @Override
  public void initParams() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // A missing id becomes an empty string, a missing view type becomes 0 and a missing taobao
      // id stays null.
      dealId = extras.getString("extra_id", "");
      viewType = extras.getInt("extra_view_type");
      taobaoId = extras.getString("extra_taobao_id");

    }
    // The extras must be read first, because buildRequestJson takes its body from the dealId and
    // viewType that were just set.
    presenter = new CorrectDealPresenter(this, this);
    presenter.loadDeal(buildRequestJson(), AccountManager.instance().getPid());
  }

  public final void initData() {
    String[] types = getResources().getStringArray(R.array.correct_type_item);
    // Arrays.asList gives a fixed-size list in resource order, so a grid position maps straight to
    // a type index.
    typeItems = Arrays.asList(types);
    adapter = new CorrectTypeAdapter(typeItems);
  }

  @Override
  public void initViews() {
    // initData must run first, because it creates the adapter that initRecyclerView attaches.
    initData();
    initRecyclerView();
  }

  public final void initRecyclerView() {
    // Lays the correction types out in three columns.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(adapter);
  }


  @Override
  public void initListeners() {
    // Example with 5 types: tapping position 4 selects the last type and shows the reason box.
    // Tapping it again resets to -1 and hides the box.
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // 再次点击已选中的项则取消选中
        if (selectedPosition == position) {
          selectedPosition = -1;
        } else {
          selectedPosition = position;
        }
        // 显示输入理由框
        if (selectedPosition == adapter.getData().size() - 1) {
          mEtReason.setVisibility(View.VISIBLE);
        } else {
          mEtReason.setVisibility(View.GONE);
        }
        // The adapter is told the new selection after the reason box is updated, so a cleared
        // selection (-1) is also passed on.
        adapter.setSelectedPosition(selectedPosition);
      }
    });
  }

  @OnClick(R.id.btn_submit)
  public void onClick() {
    String reason = mEtReason.getText().toString().trim();
    String contact = mEtContact.getText().toString().trim();

    //如果没有选中或者选中最后一项却没有填写原因,提示填写
    if (selectedPosition == -1 || selectedPosition == typeItems.size() - 1 && TextUtils.isEmpty(reason)) {
      ToastUtils.show(getContext(), R.string.correct_type_null);
      return;
    }
    // The selected grid index is sent as is, so the order of the resource array decides the type
    // that is submitted.
    presenter.submitCorrection(dealId, viewType, taobaoId, selectedPosition, contact, reason);
  }

  @Override
  public void showError(String errorMsg) {
    ToastUtils.show(getContext(), errorMsg);
  }

  @Override
  public void showLoading() {
    LoadingDialogManager.getInstance().show(getContext(), true);
  }

  @Override
  public void hideLoading() {
    LoadingDialogManager.getInstance().dismiss();
  }

  @Override
  public void onDealLoaded(ItemDeal dealDetail) {
    // An empty image URL skips the load and leaves whatever the ImageView already shows.
    if (!TextUtils.isEmpty(dealDetail.getDeal_image_url())) {
      ImageLoader.loadImage(getContext(), mIvPic, dealDetail.getDeal_image_url());
    }
    if (!TextUtils.isEmpty(dealDetail.getShort_title())) {
      mTvName.setText(dealDetail.getShort_title());
    } else {
      mTvName.setText("");
    }

  }

  @Override
  public void onLoadFailed() {
    ToastUtils.show(this, "加载失败，请重试");
    // The screen closes after the toast, so a failed load never leaves the form open.
    finish();
  }

  @Override
  public void onSubmitSucceed() {
    ToastUtils.show(getContext(), R.string.correct_submit_succeed);
    finish();
  }

  /**
   * Example: dealId "12" and viewType 1 produce [{"id":"12","view_type":1}], a one-element array.
   */
  public String buildRequestJson() {
    JsonArray jsonArray = new JsonArray();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("id", dealId);
    jsonObject.addProperty("view_type", viewType);
    jsonArray.add(jsonObject);
    return jsonArray.toString();
  }
}
