package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The last row of a paged list: loading the next page, a failed load a tap retries, or the end
 * of the list. The adapter sets the state; a tap in the error state goes to the listener.
 */
public abstract class LoadMoreFooter extends FrameLayout {

    /**
     * LOADING while a page loads or more remain, ERR after a failed page, NO_MORE at the end of
     * the list.
     */
    public enum FooterState {
        LOADING, ERR, NO_MORE
    }

    /** Told to load the next page again after the footer's error was tapped. */
    public interface FooterListener {
        void onLoadMore();
    }

    protected FooterListener listener;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is only one listener; a later call replaces it.
     */
    public void setOnErrListener(FooterListener listener) {
        this.listener = listener;
    }

    public abstract void setState(FooterState state);
}
