/*
 * Resets the daily click statistics when the stored last date differs from today; the check runs
 * on every broadcast this receiver gets, whatever its action.
 */
package com.garlavik.cd.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.ClickCountStore;
import unnamed.DateUtils;
import unnamed.LogUtil;
import unnamed.PreferenceHelper;

public class DateChangedReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent i)
  {
    LogUtil.debug("--------DateChangedReceiver-------- " + i.getAction() + "   @"+System.currentTimeMillis());
    LogUtil.debug("--------DateChangedReceiver-------- " + DateUtils.getToday());
    //日期与上次记录不同时重置点击统计
    if(DateUtils.today()!=PreferenceHelper.getInstance().getInt("out_last_date")){
      ClickCountStore.consumeClickCount();
      AppContext.clickCount = 0;
      ClickCountStore.initClickStats();
    }

    if (Intent.ACTION_DATE_CHANGED.equals(i.getAction()))
    {
      new Thread()
      {
        @Override
        public void run()
        {
        }
      }.start();
    }
  }


}
