package unnamed;

import android.view.animation.Animation;

/**
 * An AnimationListener whose callbacks do nothing, so a user overrides only the one it needs.
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    /**
     * Abstract though nothing is left to implement, so an instance needs a subclass.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
