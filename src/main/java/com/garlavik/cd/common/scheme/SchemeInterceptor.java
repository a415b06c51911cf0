/*
 * An activity that handles a launch by URI: onCreate takes the intent's data URI, forwards a
 * non-empty one to SchemeRouter.open or shows a toast, and then finishes, so no screen of its own
 * stays open.
 */
package com.garlavik.cd.common.scheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.SchemeRouter;

/**
 * 此类是 SchemeRouter 的代理类。
 * <p>用于拦截从 uri 启动的 scheme : action -> data null? -> scheme valid -> forward  </p>
 */
public class SchemeInterceptor extends Activity {

    public final void handleSchemeIntent(){
        Intent intent = getIntent();
        // Without an intent or data URI nothing is opened, but onCreate still finishes the
        // activity.
        if(intent != null && intent.getData() != null){
            String uriString = intent.getData().toString();
            if(TextUtils.isEmpty(uriString))
                return;
            if(isValidScheme(uriString)){
                SchemeRouter.open(this, uriString, null);
            }else {
                Toast.makeText(this, "此scheme不对外支持", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查支持跳转的 scheme
     * <p>此处可以过滤非法 scheme，暂时不处理所有 scheme </p>
     */
    public final boolean isValidScheme(String uri){
        return !TextUtils.isEmpty(uri);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSchemeIntent();
        // finish runs after routing whatever the outcome, so the activity never stays in the back
        // stack.
        finish();
    }
}
