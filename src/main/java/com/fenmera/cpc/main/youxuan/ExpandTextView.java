/*
 * Provides a text view that folds long text to its max lines, ending in "..." and a bold expand
 * label, or shows the full text with a collapse label underneath. setCloseText measures with
 * StaticLayout at layoutWidth and trims characters until the text and label fit. setExpandText
 * needs no measuring. Callers keep the state themselves: setExpand records a flag, and collapsible
 * tells whether the last text overflowed. setLayoutWidth must come before setCloseText, or the
 * measurement uses width 0.
 */
package com.fenmera.cpc.main.youxuan;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import unnamed.AppSetup;
import androidx.appcompat.widget.AppCompatTextView;
import unnamed.CenteredSpan;

public class ExpandTextView extends AppCompatTextView {
    public String fullText;
    public int layoutWidth = 0;
    /**
     * Line limit used before API 16. setMaxLines keeps it in step with the real limit.
     */
    public int collapsedMaxLines = 6;
    /**
     * Holds expandLabel's text despite its name; it is appended while the text is collapsed.
     * expandSpannable holds collapseLabel.
     */
    public SpannableString closeSpannable = null;
    public SpannableString expandSpannable = null;
    public String expandLabel = " 展开";
    public String collapseLabel = "收起";
    public boolean expanded = false;
    public boolean collapsible = false;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCloseSpannable();
    }

    /**
     * Measures with the view's paint and layoutWidth, not the on-screen width. Only API 16 and up
     * expose the line spacing getters, so older versions use the defaults 1.0 and 0.
     */
    public final Layout buildLayout(String text) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new StaticLayout(text, getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0F, false);
        }
    }

    public final void initCloseSpannable() {
        String label = expandLabel;
        closeSpannable = new SpannableString(label);
        StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
        closeSpannable.setSpan(boldStyle, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The one-argument AbsoluteSizeSpan takes pixels, hence the dp conversion.
        AbsoluteSizeSpan headerSpan = new AbsoluteSizeSpan(AppSetup.dpToPx(getContext(), 16.0F));
        closeSpannable.setSpan(headerSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        CenteredSpan centreSpan = new CenteredSpan(16);
        closeSpannable.setSpan(centreSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public final void initExpandSpannable() {
        String label = collapseLabel;
        expandSpannable = new SpannableString(label);
        StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
        expandSpannable.setSpan(boldStyle, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan headerSpan = new AbsoluteSizeSpan(AppSetup.dpToPx(getContext(), 16.0F));
        expandSpannable.setSpan(headerSpan, 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setLayoutWidth(int _wid) {
        layoutWidth = _wid;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setCloseText(CharSequence text) {
        // Create the label span if it is missing
        if (closeSpannable == null) {
            initCloseSpannable();
        }

        fullText = text.toString();

        int showingLines;
        if (Build.VERSION.SDK_INT >= 16) {
            // getMaxLines returns -1 when no limit is set. The text is then shown whole, and
            // collapsible keeps its previous value.
            showingLines = getMaxLines();
        } else {
            showingLines = collapsedMaxLines;
        }

        boolean showToggle = false;
        String strNew = fullText;
        if (showingLines != -1) {
            Layout layout = buildLayout(strNew);
            int linesCount = layout.getLineCount();

            // Example: limit 6 and the text lays out in 9 lines. The text is cut at the end of
            // line index 5, then loses one character per pass until text, dots and label fit in 6
            // lines.
            if (linesCount > showingLines) {
                collapsible = true;
                // cut the text after the last allowed line
                String strExcess = fullText.substring(0, layout.getLineEnd(showingLines - 1)).trim();

                // shorten until the text, the ellipses and the expand label fit
                layout = buildLayout(strExcess + "...  " + closeSpannable);

                while (layout.getLineCount() > showingLines) {
                    int newLength = strExcess.length() - 1;
                    // Stops once strExcess is empty, so the loop cannot run past the string start.
                    if (newLength == -1) {
                        break;
                    }
                    strExcess = strExcess.substring(0, newLength);
                    layout = buildLayout(strExcess + "...  " + closeSpannable);
                }

                strNew = strExcess + "...";
                showToggle = true;
            } else {
                collapsible = false;
            }
        }

        setText(strNew);
        if (showToggle) {
            this.append(closeSpannable);
            // LinkMovementMethod routes touches to spans in the text.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Only records the flag; the shown text changes only through setCloseText or setExpandText.
     */
    public void setExpand(boolean expand) {
        expanded = expand;
    }

    /**
     * Shows the full text followed by the collapse label.
     */
    public void setExpandText(String text){
        // Create the label span if it is missing
        if (expandSpannable == null) {
            initExpandSpannable();
        }

        fullText = text;

        // The newline puts the collapse label on its own line after the full text.
        setText(fullText + "\n");
        this.append(expandSpannable);
        setMovementMethod(LinkMovementMethod.getInstance());
        collapsible = true;
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Kept so setCloseText has the limit where getMaxLines is unavailable.
        collapsedMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }
}
