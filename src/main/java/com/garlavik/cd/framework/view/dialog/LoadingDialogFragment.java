/*
 * Loading dialog that shows a message and can be made non-cancelable. newInstance stores both
 * values in the arguments bundle, onCreateView reads them back after binding the views, and
 * updateView applies them, using a default loading string when the message is null or empty.
 */
package com.garlavik.cd.framework.view.dialog;

import com.telvodor.tiaotiaoandroid.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.support.v4.app.MyCustomDialogFragment;

public class LoadingDialogFragment extends MyCustomDialogFragment
{
  /**
   * The values go into the arguments bundle because Android keeps fragment arguments across
   * recreation, while plain fields would be lost.
   */
  public static LoadingDialogFragment newInstance(String msg, boolean cancelable)
  {
    LoadingDialogFragment f = new LoadingDialogFragment();
    Bundle b = new Bundle();
    b.putString("extra_msg", msg);
    b.putBoolean("extra_cancel", cancelable);
    f.setArguments(b);
    return f;
  }

  @BindView(R.id.tvMessage)
  public TextView tvMessage;

  public String message;

  public boolean cancelable = true;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(1, R.style.framework_dialog_style);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.framework_fragment_dialog_loading, null);
    ButterKnife.bind(this, v);

    message = getArguments().getString("extra_msg");
    // When the key is absent the dialog stays cancelable, matching the field's default.
    cancelable = getArguments().getBoolean("extra_cancel", true);
    updateView();

    return v;
  }

  /**
   * This must run after ButterKnife.bind, because tvMessage is null until then.
   */
  public final void updateView()
  {
    if(TextUtils.isEmpty(message))
      message = getContext().getString(R.string.framework_label_loading2);
    tvMessage.setText(message);
    setCancelable(cancelable);
  }
}
