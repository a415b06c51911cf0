/*
 * Collects page-flow events into one shared ExposeManager and keeps, in static fields, the current
 * and previous exposure plus a running page-exchange counter. Each onEvent variant except
 * onEventConvertLink ends in onEventBase, which counts page exchanges, stamps a clickseq, queues
 * the bean, shifts currentExpose into lastExpose, copies the new bean into currentExpose and
 * flushes at once. The variants differ in what they set first: onEvent2 stamps the previous page
 * type, onEventH5 offsets a web page's sequence, and onEventPushScheme stamps the push or scheme
 * source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.text.TextUtils;

import com.garlavik.cd.statistic.expose.ConvertLinkBean;
import com.garlavik.cd.statistic.expose.ExposeBean;

public class Analytics {
    /**
     * Shared event queue; getNativeLogs locks on this object while copying its pending events.
     */
    public static ExposeManager manager = new ExposeManager();

    /**
     * Counts events whose visit_type is exactly " page_exchange", and is stamped into every
     * event's clickseq (a web page's is offset by it).
     */
    public static long pageExchangeCount = 0;

    /**
     * A live object that shiftExposeState overwrites field by field, so callers of
     * getCurrentExpose see later events' values.
     */
    public static ExposeBean currentExpose = new ExposeBean();

    /**
     * Holds the values currentExpose had before the most recent event; only shiftExposeState
     * writes it.
     */
    public static ExposeBean lastExpose = new ExposeBean();

    public static String sourceTag;

    public static void flush() {
        manager.flush();
    }

    /** The native events not yet sent, for the H5 (get_nativeinfo). */
    public static List<ExposeBean> getNativeLogs() {
        synchronized (manager) {
            // Returns a new list, so later changes to pageEvents are not seen through it.
            return new ArrayList<>(manager.pageEvents);
        }
    }

    public static ExposeBean getCurrentExpose() {
        return currentExpose;
    }

    public static String getLastPosType() {
        return lastExpose.posType;
    }

    public static String getSourceTag() {
        // Falls back to the buyer source when unset or empty, and keeps that value for later calls.
        if (TextUtils.isEmpty(sourceTag)) {
            sourceTag = AppConstants.SOURCE_BUYER;
        }
        return sourceTag;
    }

    public static String buildPushSource() {
        // Scheme wins over push id: scheme "abc" with push id "7" gives "scheme_abc"; both empty
        // give an empty string.
        if (!StringUtil.isEmpty(currentExpose.scheme)) {
            return "scheme_" + currentExpose.scheme;
        } else if (!StringUtil.isEmpty(currentExpose.pushId)) {
            return "push_" + currentExpose.pushId;
        } else {
            return "";
        }
    }

    /**
     * Called when the app is launched again: the page-flow sequence of the events starts over.
     */
    public static void reset() {
        // Only the counter is cleared; currentExpose, lastExpose and queued events are kept.
        pageExchangeCount = 0;
    }

    /**
     * Records a view event: page (posType, posValue), module, its index, the item id and the
     * source type.
     */
    public static void logEvent(String posType, String posValue, String module, int index, String itemId, int type) {
        // visit_type "page_view" here, like "click" in logClick, never equals " page_exchange", so
        // these events leave the counter unchanged.
        onEvent2(buildEvent(posType, posValue, module, index, itemId, type, "page_view"));
    }

    /**
     * Records a click with the same fields as logEvent.
     */
    public static void logClick(String posType, String posValue, String module, int index, String itemId, int type) {
        onEvent2(buildEvent(posType, posValue, module, index, itemId, type, "click"));
    }

    /**
     * Records that the saved login was found no longer valid.
     */
    public static void onEventTtsGone(Context context) {
        logEvent("tts_gone", "tts_gone", "", 0, "", 0);
    }

    /**
     * index and type are stored as decimal strings; fields not set here stay as a new ExposeBean
     * has them.
     */
    public static ExposeBean buildEvent(String posType, String posValue, String module, int index, String itemId, int type, String visitType) {
        ExposeBean bean = new ExposeBean();
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelname = module;
        bean.modelItemIndex = String.valueOf(index);
        bean.modelId = itemId;
        bean.sourcetype = String.valueOf(type);
        bean.visit_type = visitType;
        return bean;
    }

    public static void setSourceTag(String sourceTag) {
        Analytics.sourceTag = sourceTag;
    }

    public static void shiftExposeState(ExposeBean bean) {
        // Fields are copied rather than references swapped, so lastExpose and currentExpose stay
        // the same objects and the caller's bean is not kept.
        lastExpose.posType = currentExpose.posType;
        lastExpose.posValue = currentExpose.posValue;
        lastExpose.modelname = currentExpose.modelname;
        lastExpose.modelItemIndex = currentExpose.modelItemIndex;
        lastExpose.modelId = currentExpose.modelId;
        lastExpose.modelIndex = currentExpose.modelIndex;
        lastExpose.sourcetype = currentExpose.sourcetype;
        lastExpose.lastPostType = currentExpose.lastPostType;
        lastExpose.list_version = currentExpose.list_version;
        lastExpose.clickseq = currentExpose.clickseq;
        lastExpose.static_key_id = currentExpose.static_key_id;
        lastExpose.item_attribute_id = currentExpose.item_attribute_id;
        lastExpose.visit_type = currentExpose.visit_type;
        lastExpose.scheme = currentExpose.scheme;
        lastExpose.pushId = currentExpose.pushId;

        currentExpose.posType = bean.posType;
        currentExpose.posValue = bean.posValue;
        currentExpose.modelname = bean.modelname;
        currentExpose.modelItemIndex = bean.modelItemIndex;
        currentExpose.modelId = bean.modelId;
        currentExpose.modelIndex = bean.modelIndex;
        currentExpose.sourcetype = bean.sourcetype;
        currentExpose.lastPostType = bean.lastPostType;

        currentExpose.list_version = bean.list_version;
        currentExpose.clickseq = bean.clickseq;
        currentExpose.static_key_id = bean.static_key_id;
        currentExpose.item_attribute_id = bean.item_attribute_id;
        // An event with an empty visit_type keeps the previous one in currentExpose; every other
        // field is overwritten, even with null.
        if (!TextUtils.isEmpty(bean.visit_type)) {
            currentExpose.visit_type = bean.visit_type;
        }
        currentExpose.scheme = bean.scheme;
        currentExpose.pushId = bean.pushId;
    }


    public static void onEvent(ExposeBean bean) {
        if (bean == null) {
            return;
        }
        // Exceptions from recording are printed and not rethrown; unlike onEvent2, lastPostType is
        // left as the caller set it.
        try {
            onEventBase(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent2(ExposeBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // Must run before onEventBase, since shiftExposeState then replaces currentExpose and
            // reading it afterwards would give this event's own page type.
            bean.lastPostType = currentExpose.posType;
            onEventBase(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventBase(ExposeBean bean) {
        if (bean == null) {
            return;
        }
        if (!StringUtil.isEmpty(bean.visit_type)) {
            if (bean.visit_type.equals(" page_exchange")) {
                pageExchangeCount++;
            }
        }
        // A blank clickseq gets the counter, after any increment above; a web page's own (see
        // onEventH5) stays.
        if (StringUtil.isEmpty(bean.clickseq)) {
            bean.clickseq = "" + pageExchangeCount;
        }
        // The bean is queued with its final clickseq, then becomes currentExpose, and flush runs
        // after every single event.
        manager.addExpose(bean);
        shiftExposeState(bean);
        flush();
        if (LogUtil.isLogEnabled()) {
            LogUtil.debug("ExposeManager", "页面流转日志 " + bean.toString());
        }
    }

    public static void onEventConvertLink(ConvertLinkBean bean) {
        if (bean == null) {
            return;
        }
        try {
            manager.addConvertLink(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventH5(ExposeBean bean) {
        if (bean == null) {
            return;
        }
        try {
            if (StringUtil.isEmpty(bean.clickseq)) {
                bean.clickseq = "" + pageExchangeCount;
            } else {
                try {
                    // Example: clickseq "3" with a counter of 5 becomes "8"; a non-numeric
                    // clickseq stays as it is after the stack trace.
                    long click = Long.parseLong(bean.clickseq);
                    bean.clickseq = "" + (click + pageExchangeCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If this bean is itself a page exchange, the counter rises only inside onEventBase,
            // after the offset here used the older value.
            onEventBase(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventPushScheme(ExposeBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // The scheme or push source is read from currentExpose, which at this point still
            // holds the previous event's values.
            bean.lastPostType = buildPushSource();
            onEventBase(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
