package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The default header of a HorizontalRefreshLayout: a narrow vertical label that asks to pull for
 * more and, past the full pull (progress -1: the pull is to the left), to let go.
 */
public class DefaultRefreshHeader implements RefreshHeader {
    public TextView textView;

    public DefaultRefreshHeader(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // One em wide, so the label wraps one character per line and reads top to bottom.
        textView.setEms(1);
        textView.setTextSize(11f);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setText("左滑查看更多");
    }

    @Override
    public View getRefreshView() {
        return textView;
    }

    @Override
    public void onStart() {
        textView.setText("左滑查看更多");
    }

    @Override
    public void onDrag(float progress) {
        // Only the magnitude counts, as a left pull gives negative progress; the label flips at a
        // full pull and back if the pull eases.
        textView.setText(Math.abs(progress) >= 1f ? "释放查看更多" : "左滑查看更多");
    }

    @Override
    public void onRelease(float progress) {
        // Released or not, the label resets for the next pull.
        textView.setText("左滑查看更多");
    }
}
