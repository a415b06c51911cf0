/*
 * Builds a white vertical column from a template model: the banner on top when present, then one
 * view per operate entry in list order, a slide group view when the entry has one and otherwise a
 * NativeTemplateFactory template view; every view gets the posType and posValue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.fenmera.cpc.main.templates.models.TemplateInterfaceModel;
import com.fenmera.cpc.model.OperateModel;

import java.util.List;

/**
 * The operation header of a deal list: the banner, then each operate module of the template
 * (a slide group or a native template), in the order the backend gives them.
 */
@SuppressLint("ViewConstructor")
public class SlideView extends LinearLayout {
    public String posType;
    public String posValue;

    public SlideView(Context context, TemplateInterfaceModel model, String posType, String posValue) {
        super(context);
        this.posType = posType;
        this.posValue = posValue;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Runs after posType and posValue are set, since populate hands them to every view it
        // builds.
        populate(model);
    }

    /**
     * A null model adds nothing, and each call appends to the views already present without
     * removing any.
     */
    public final void populate(TemplateInterfaceModel model) {
        if (model == null) {
            return;
        }
        if (model.hasBanner()) {
            BaseLinearLayout banner = NativeTemplateFactory.createBannerTemplate(getContext(), model.getBanner(), posType, posValue);
            addView(banner);
        }
        if (model.hasOperate()) {
            List<OperateModel> list = model.getModel();
            for (int i = 0; i < list.size(); i++) {
                OperateModel operate = list.get(i);
                if (operate.getSlide_group() != null) {
                    addView(NativeTemplateFactory.createGroupTemplate(getContext(), operate.getSlide_group(), posType, posValue));
                } else {
                    BaseLinearLayout container = NativeTemplateFactory.createTemplateView(getContext(), operate.getOperate());
                    // A null factory result skips the entry, yet its index stays used: with a
                    // slide group at entry 0 and a template at entry 1, the template gets index 2.
                    if (container != null) {
                        // The index is the 1-based position in the operate list.
                        container.setModelIndex(i + 1);
                        container.setModelName("opmodule");
                        container.setPosType(posType);
                        container.setPosValue(posValue);
                        addView(container);
                    }
                }
            }
        }
    }
}
