package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenmera.cpc.main.templates.models.TemplateItemModel;

/**
 * Base of the home template modules: inflates the module's layout into itself, and opens a tapped
 * module's link (its scheme first), recording the click with the module's place on the page.
 */
public class BaseLinearLayout extends LinearLayout {
    public String posType = "";
    public String posValue = "";
    public String modelName = "";
    public int modelIndex;

    public BaseLinearLayout(Context context) {
        super(context);
        // Inflated module layouts stack top to bottom.
        setOrientation(VERTICAL);
    }

    public void inflateLayout(Context context, int layoutId) {
        // attachToRoot is true, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    /**
     * index counts from 0; the click is recorded at index + 1.
     */
    public void onModuleClick(TemplateItemModel.Module module, int index) {
        if (module == null) {
            return;
        }
        openLink(module.url, module.scheme_url, index + 1, module.id);
    }

    public void openLink(String url, String schemeUrl, int position, String id) {
        // The click is logged before the link check, so a module without a link is still recorded.
        Analytics.logClick(posType, posValue, modelName, position, id, modelIndex);
        // A non-empty scheme url wins over the plain url; if both are empty, nothing opens.
        String link = !TextUtils.isEmpty(schemeUrl) ? schemeUrl : url;
        if (!TextUtils.isEmpty(link)) {
            SchemeRouter.open(getContext(), link);
        }
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setPosValue(String posValue) {
        this.posValue = posValue;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }
}
