/*
 * Builds the view for one template item from its key, and checks that the item's module count fits
 * the chosen layout. It returns null when the item is missing, the key is unknown or the count
 * does not fit, so callers must handle null. Banner and group templates are built by two separate
 * pass-through methods, and each call constructs a new view.
 */
package unnamed;

import android.content.Context;

import com.fenmera.cpc.main.templates.models.TemplateItemModel;
import com.fenmera.cpc.main.templates.views.NativeTemplateBanner;
import com.fenmera.cpc.main.templates.views.NativeTemplateT1;
import com.fenmera.cpc.main.templates.views.NativeTemplateT10;
import com.fenmera.cpc.main.templates.views.NativeTemplateT11;
import com.fenmera.cpc.main.templates.views.NativeTemplateT12;
import com.fenmera.cpc.main.templates.views.NativeTemplateT2;
import com.fenmera.cpc.main.templates.views.NativeTemplateT3;
import com.fenmera.cpc.main.templates.views.NativeTemplateT5;
import com.fenmera.cpc.main.templates.views.NativeTemplateT8;
import com.fenmera.cpc.main.templates.views.NativeTemplateT9;
import com.fenmera.cpc.model.Banner;
import com.fenmera.cpc.model.GroupObject;

import java.util.List;

public class NativeTemplateFactory {

    public static BaseLinearLayout createTemplateView(Context context, TemplateItemModel templateItemModel) {
        if (templateItemModel == null) { return null; }

        // A missing module list counts as zero modules, which fails every size check, so only t14
        // still builds a view in that case.
        int moduleSize = templateItemModel.module == null ? 0 : templateItemModel.module.size();
        // Keys match without regard to case, so "T1" and "t1" pick the same layout; only the item
        // itself is null-checked, so a null key throws a NullPointerException here.
        switch (templateItemModel.key.toLowerCase()) {
            case "t1":
                // For example, a t1 item with 5 modules builds NativeTemplateT1, while one with 3
                // modules returns null.
                return moduleSize == 4 || moduleSize == 5  ? new NativeTemplateT1(context, templateItemModel) : null;

            case "t2":
                return moduleSize == 3 ? new NativeTemplateT2(context, templateItemModel) : null;

            case "t3":
                return moduleSize == 2 ? new NativeTemplateT3(context, templateItemModel) : null;

            case "t5":
                return moduleSize == 4 ? new NativeTemplateT5(context, templateItemModel) : null;

            case "t8":
                return moduleSize == 3 ? new NativeTemplateT8(context, templateItemModel) : null;

            case "t9":
                return moduleSize == 1 ? new NativeTemplateT9(context, templateItemModel) : null;

            case "t10":
                return moduleSize == 4 ? new NativeTemplateT10(context, templateItemModel) : null;

            case "t11":
                // t11 and t12 accept any non-empty module list instead of a fixed count.
                return moduleSize > 0 ? new NativeTemplateT11(context, templateItemModel) : null;

            case "t12":
                return moduleSize > 0 ? new NativeTemplateT12(context, templateItemModel) : null;

            case "t13":
                // t13 needs at least four modules and builds a TemplateRowLayout.
                return moduleSize >= 4 ? new TemplateRowLayout(context, templateItemModel) : null;

            case "t14":
                // t14 is the only key that builds a view without checking the module count.
                return new NativeTemplateT14(context, templateItemModel);

            default:
                // Unlisted keys such as t4, t6 or t7 return null.
                return null;
        }
    }

    public static NativeTemplateBanner createBannerTemplate(Context context, List<Banner> banners, String uuid, String listType) {
        return new NativeTemplateBanner(context, banners, uuid, listType);
    }

    public static GroupTemplate createGroupTemplate(Context context, GroupObject groupObject, String uuid, String listType) {
        return new GroupTemplate(context, groupObject, uuid, listType);
    }

}
