/*
 * A vertical white LinearLayout that builds one child view per TemplateItemModel in the response,
 * using NativeTemplateFactory. Each child is tagged with its 1-based position, the module name
 * "opmodule", and the position type and value passed in. Items for which the factory returns null
 * are skipped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.fenmera.cpc.main.templates.models.CommonTemplateModelResp;
import com.fenmera.cpc.main.templates.models.TemplateItemModel;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class TemplateContainer extends LinearLayout {
    public String posType;
    public String posValue;

    public TemplateContainer(Context context, CommonTemplateModelResp resp, String posType, String posValue) {
        super(context);
        // posType and posValue must be set before populate runs, because populate copies them into
        // each child.
        this.posType = posType;
        this.posValue = posValue;

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        linearParams.setMargins(0, 1, 0, 0);

        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        populate(resp);

    }

    /**
     * Final, so a subclass cannot override it while the constructor is calling it.
     */
    public final void populate(CommonTemplateModelResp resp) {
        // A null response, or one without a model, leaves the container empty.
        if (resp != null && resp.hasModel()) {
            ArrayList<TemplateItemModel> list = resp.getData();
            BaseLinearLayout container;

            for (int i = 0; i < list.size(); i++) {
                TemplateItemModel item = list.get(i);
                container = NativeTemplateFactory.createTemplateView(getContext(), item);
                if (container != null) {
                    // The index follows the list position, not the count of added views: if item 2
                    // is skipped, item 3 still gets index 3.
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
