package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavik.cd.usercenter.pojo.event.TaoAuthMemberResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The overlay that has the Taobao account authorise its member id (showType is
 * TaoAuthMemberGetEvent.TYPE_SID or TYPE_RID). That authorisation is Taobao's, which this build
 * does not have: it answers with no user (not authorised) and takes itself off the screen.
 */
public class TaoMemberView extends FrameLayout {

    public TaoMemberView(Activity activity) {
        super(activity);
    }

    public void show(int showType) {
        LogUtil.debug("TaoMemberView", "show type=" + showType);
        // The all-null result is posted before anything else, so the waiting side is answered even
        // when the view was never attached.
        EventBus.getDefault().post(new TaoAuthMemberResultEvent(null, null, null, null));
        // Only a view with a ViewGroup parent is removed. A detached one just posts.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
