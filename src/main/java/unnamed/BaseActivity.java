package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The screens' base: the attached activity and its context, the template steps of initialize,
 * the translucent status bar, and the subscriptions disposed with the screen.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * This defaults to the activity itself until attachActivity replaces it.
     */
    protected Activity mActivity = this;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public BaseActivity getActivity() {
        // The cast throws if the attached activity is not a BaseActivity.
        return (BaseActivity) mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public CompositeDisposable getDisposables() {
        return mDisposables;
    }

    /** Runs the template steps, after the subclass has set its content and bound its views. */
    public void initialize() {
        // Parameters come first, then views, then listeners, so that listeners can use both.
        initParams();
        initViews();
        initListeners();
    }

    public void initParams() {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    /** Lets the content draw under a transparent status bar, or gives the bar its space back. */
    public void setStatusBarTranslucent(boolean translucent) {
        // Below Lollipop the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The new flags are ORed into the current ones, so other system UI flags are kept.
            // LAYOUT_STABLE keeps the insets from changing as bars show or hide.
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Only LAYOUT_FULLSCREEN is cleared; LAYOUT_STABLE and the window flag stay set.
            decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription but leaves the container usable.
        mDisposables.clear();
    }
}
