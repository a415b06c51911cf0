/*
 * Lists the message groups. onCreate creates MsgGroupPresenter with this activity as its view and
 * builds the adapter over the presenter's own item list, and the presenter reaches the screen
 * through the list-view methods here. The presenter reloads on creation and again whenever the
 * screen restarts. A row tap sends that group's type and title through the ACTION_SECOND_MSG
 * action, limited to this package. finish sums the items' unread counts into the result before
 * closing, and onDestroy passes destruction on to the presenter.
 */
package com.fenmera.cpc.main.msgcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.main.msgcenter.adapter.MsgGroupAdapter;
import com.fenmera.cpc.main.msgcenter.model.MsgGroupItem;
import com.fenmera.cpc.view.TopBar;
import com.telvodor.tiaotiaoandroid.R;

import unnamed.BaseActivity;
import unnamed.BaseListView;
import unnamed.MsgGroupPresenter;
import unnamed.OnItemClickListener;

/**
 * The message center: one row per message group, loaded by MsgGroupPresenter; a row opens that
 * group's messages (MsgFlowActivity, by ACTION_SECOND_MSG).
 */
public class MsgGroupActivity extends BaseActivity implements BaseListView<MsgGroupPresenter>, OnItemClickListener<MsgGroupItem> {
    public MsgGroupPresenter presenter;
    public MsgGroupAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_group);
        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setTitle(R.string.msg_mine);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter needs the presenter's list, so the presenter is created first. reload comes
        // last, once the adapter is attached.
        presenter = new MsgGroupPresenter(this, this);
        adapter = new MsgGroupAdapter(presenter.getItems(), this);
        recyclerView.setAdapter(adapter);
        presenter.reload();
    }

    @Override
    public void setPresenter(MsgGroupPresenter presenter) {
        // Only the field changes here. The adapter keeps the item list it was given in onCreate.
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(MsgGroupItem item, int position) {
        Intent intent = new Intent("com.telvodor.tiaotiaoandroid.ACTION_SECOND_MSG");
        // setPackage keeps this implicit action inside the app. The group's title travels along as
        // extra_title.
        intent.setPackage(getPackageName());
        intent.putExtra("extra_type", item.getMessage_type());
        intent.putExtra("extra_title", item.getTitle());
        startActivity(intent);
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(R.string.label_no_data);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Error and empty share one text view and differ only in its text. The list is hidden in
        // both cases.
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(R.string.framework_label_net_error);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFailed() {
        // A failed load shows the same network error text as showError.
        showError();
    }

    /** The groups come as one list, so there is no next page to mark. */
    @Override
    public void showNoMore() {
    }

    @Override
    public void setHasMore(boolean hasMore) {
    }

    @Override
    public void refreshList() {
        // Every row is redrawn from the list that the presenter and the adapter share.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void finishLoadMore() {
    }

    /** Back from a group's flow, whose messages now count as read: the counts are fetched again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // reload runs again on each restart, not only on the first creation.
        presenter.reload();
    }

    /** The home screen's badge takes the unread count left (its request code 1). */
    @Override
    public void finish() {
        // Sums getNum over the current items. For example, groups with 2, 0 and 3 unread give 5,
        // and an empty list gives 0.
        int unread = 0;
        for (MsgGroupItem item : presenter.getItems()) {
            unread += item.getNum();
        }
        // The result is set before super.finish so that it reaches the caller.
        setResult(RESULT_OK, new Intent().putExtra("extra_unread_msg_num", unread));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's cleanup runs after the activity's own.
        presenter.onDestroy();
    }
}
