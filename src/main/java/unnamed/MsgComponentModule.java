package unnamed;

import android.content.Context;

import com.fenmera.cpc.main.msgcenter.model.MsgItem;

/**
 * What the message list's component builds from: the page as its presenter's view, its taps and
 * footer, and the message type it lists.
 */
public class MsgComponentModule {
    public final Context context;
    public final ResponseListener view;
    public final ErrorHandler errorHandler;
    public final int type;
    public final LoadMoreFooter.FooterListener footerListener;

    public MsgComponentModule(Context context, ResponseListener view, ErrorHandler errorHandler, int type, LoadMoreFooter.FooterListener footerListener) {
        this.context = context;
        this.view = view;
        this.errorHandler = errorHandler;
        this.type = type;
        this.footerListener = footerListener;
    }

    /**
     * Each call builds a new presenter, which registers itself with view as it is constructed, so
     * a page should call this once.
     */
    public ItemListSource provideSource() {
        return new MsgListPresenter(view, type);
    }

    /**
     * For a MsgListPresenter the adapter gets the presenter's own items list, not a copy, so
     * loaded pages show up in it after notifyDataChanged.
     */
    public MsgAdapter provideAdapter(ItemListSource source) {
        return new MsgAdapter(context, source.<MsgItem>getItems(), errorHandler, footerListener);
    }
}
