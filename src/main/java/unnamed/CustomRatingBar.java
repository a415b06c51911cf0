/*
 * A RatingBar whose constructors run a theme check and hand attribute loading to a
 * RatingBarHelper. Its measuring widens the bar to fit the helper's tile bitmap when there is one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

public class CustomRatingBar extends RatingBar {

	public final RatingBarHelper helper;

	public CustomRatingBar(Context context, AttributeSet attrs) {
		// The two-argument constructor uses Attrs.ratingBarStyle as the default style.
		this(context, attrs, Attrs.ratingBarStyle);
	}

	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The theme check runs before the helper is created, so the helper field is still unset at
		// that point.
		ThemeChecker.checkTheme(this, getContext());
		helper = new RatingBarHelper(this);
		helper.loadFromAttributes(attrs, defStyle);
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// With a tile bitmap, the width is one tile per star
		Bitmap bitmap = helper.getTileBitmap();
		if (bitmap != null) {
			int w = bitmap.getWidth() * getNumStars();
			// Example: a 24-pixel tile with 5 stars asks for 120 pixels, which the measure spec
			// may cap. The height stays as the superclass measured it.
			int width = View.resolveSizeAndState(w, widthMeasureSpec, 0);
			int height = getMeasuredHeight();
			setMeasuredDimension(width, height);
		}
	}
}
