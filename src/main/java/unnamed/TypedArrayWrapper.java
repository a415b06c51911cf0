/*
 * Wraps an Android TypedArray with the Context that produced it, so attribute lookups can go
 * through the app's own resource helpers. Colour state lists, drawables and fonts that point at a
 * resource id are resolved through ColorResources, ThemeManager or FontResources; the other
 * getters pass straight to the TypedArray. The obtain methods create the array, and the caller
 * must call recycle once done, after which no getter may be used.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TypedArrayWrapper {

    public final Context context;
    public final TypedArray typedArray;
    /**
     * Created by the first getFont call that finds a resource id and shared by every later getFont
     * call on this wrapper.
     */
    public TypedValue typedValue;

    public TypedArrayWrapper(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static TypedArrayWrapper obtain(Context context, int id, int[] attr) {
        // Resolves attr against the style resource id; the caller recycles the result.
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(id, attr));
    }

    public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attr) {
        return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attr));
    }


    public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attr,
                                           int defStyleAttr, int defStyleRes) {
        return new TypedArrayWrapper(
                context,
                context.obtainStyledAttributes(set, attr, defStyleAttr, defStyleRes)
        );
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        // A resource reference goes through ColorResources first; a plain colour value, a zero id
        // or a null result from it falls back to TypedArray.getColorStateList.
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList colorStateList = ColorResources.getColorStateList(context, resId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public float getDimension(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public Drawable getDrawable(int index) {
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            // Unlike getColorStateList, a non-zero id returns ColorResources' result even if it is
            // null, with no TypedArray fallback.
            if (id != 0) {
                return ColorResources.getDrawable(context, id);
            }
        }
        return typedArray.getDrawable(index);
    }

    public Drawable getDrawableCompat(int index) {
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                // Returns null when the attribute holds no resource id, rather than reading a
                // literal value.
                return ThemeManager.get().getDrawable(context, id, true);
            }
        }
        return null;
    }

    public float getFloat(int index, float defValue) {
        return typedArray.getFloat(index, defValue);
    }

    public Typeface getFont(int index, int style, FontResources.FontCallback fontCallbackAdapter) {
        // hasValue is not checked here; a missing attribute also yields id 0 and so null.
        final int id = typedArray.getResourceId(index, 0);
        if (id == 0) {
            return null;
        }

        if (typedValue == null) {
            typedValue = new TypedValue();
        }

        return FontResources.getFont(context, id, typedValue, style, fontCallbackAdapter);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public int getInteger(int index, int defValue) {
        return typedArray.getInteger(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public CharSequence[] getTextArray(int index) {
        return typedArray.getTextArray(index);
    }

    public TypedArray getTypedArray() {
        return typedArray;
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public void recycle() {
        // Gives the TypedArray back to the system, so neither this wrapper nor getTypedArray's
        // result may be read afterwards.
        typedArray.recycle();
    }

}
