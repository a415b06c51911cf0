/*
 * Passes the pay status code from matching broadcasts to the one listener held in a public field.
 */
package com.garlavik.cd.framework.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayResultReceiver extends BroadcastReceiver
{
  public PayStatusListener listener;

  @Override
  public void onReceive(Context context, Intent i)
  {
    // Other actions are ignored, and so is every broadcast while no listener is set; a missing
    // pay_status extra reaches the listener as 0.
    if ("app_pay_status_flag".equals(i.getAction())
      && listener != null)
    {
      int payStatus = i.getIntExtra("pay_status", 0);
      listener.onPayStatus(payStatus);
    }
  }

  public interface PayStatusListener
  {
    void onPayStatus(int payStatus);
  }
}
