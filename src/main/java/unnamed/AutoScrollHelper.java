package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import androidx.core.view.ViewCompat;

/**
 * Touch listener that scrolls the target view while a touch stays in an edge region. Subclasses do
 * the actual scrolling. Velocities are kept in pixels per millisecond, and per-axis arrays are
 * indexed 0 for horizontal and 1 for vertical.
 */
public abstract class AutoScrollHelper implements View.OnTouchListener {

  /** Edge region lies inside the view. */
  private static final int EDGE_TYPE_INSIDE = 0;

  /** Edge region lies inside the view and keeps scrolling past the view's border. */
  private static final int EDGE_TYPE_INSIDE_EXTEND = 1;

  /** Edge region lies outside the view. */
  private static final int EDGE_TYPE_OUTSIDE = 2;

  /** Marks an unbounded maximum. */
  private static final float NO_MAX = Float.MAX_VALUE;

  /** Marks a zero minimum. */
  private static final float NO_MIN = 0;

  /**
   * Used as the ramp-up duration in milliseconds.
   */
  private static final int DEFAULT_MIN_DURATION = 500;
  /**
   * Used as the upper bound on the ramp-down duration in milliseconds.
   */
  private static final int DEFAULT_MAX_DURATION = 500;
  private static final float DEFAULT_RELATIVE_EDGE = 0.2f; // 20%
  private static final float DEFAULT_RELATIVE_VELOCITY = 1f; // 100%/sec
  private static final float DEFAULT_MIN_VELOCITY = 315;
  private static final float DEFAULT_MAX_VELOCITY = 1575;

  private static final int DEFAULT_EDGE_TYPE = EDGE_TYPE_INSIDE_EXTEND;

  public static final int DEFAULT_ACTIVATION_DELAY =
      ViewConfiguration.getTapTimeout();

  public final RampScroller scroller = new RampScroller();
  public final Interpolator interpolator = new AccelerateInterpolator();

  public final View view;

  public int edgeType;
  public float[] relativeEdges = new float[] { 0, 0 };
  public float[] maximumEdges = new float[] { NO_MAX, NO_MAX };
  public float[] maxVelocity = new float[] { NO_MAX, NO_MAX };
  public float[] minVelocity = new float[] { NO_MIN, NO_MIN };
  public float[] relativeVelocity = new float[] { 0, 0 };
  public int activationDelay;
  public Runnable scrollRunnable;
  public boolean alreadyDelayed;

  public boolean enabled;

  public boolean needsReset;
  public boolean sendCancelEvent;
  public boolean doNotReset;
  public boolean scrolling;

  public AutoScrollHelper(View target) {
    this.view = target;

    // Set some sane defaults.
    final float density = Resources.getSystem().getDisplayMetrics().density;

    // Converts dips to pixels, rounded to nearest. At density 2, 1575 becomes 3150 px/s, stored as
    // 3.15 px/ms, and 315 becomes 0.63 px/ms.
    final int maxVelocityDips = (int) ((DEFAULT_MAX_VELOCITY * density) + 0.5f);
    setMaximumVelocity(maxVelocityDips, maxVelocityDips);

    final int minVelocityDips = (int) ((DEFAULT_MIN_VELOCITY * density) + 0.5f);
    setMinimumVelocity(minVelocityDips, minVelocityDips);

    setEdgeType(DEFAULT_EDGE_TYPE);
    setMaximumEdges(NO_MAX, NO_MAX);
    setRelativeEdges(DEFAULT_RELATIVE_EDGE, DEFAULT_RELATIVE_EDGE);
    setRelativeVelocity(DEFAULT_RELATIVE_VELOCITY, DEFAULT_RELATIVE_VELOCITY);
    setActivationDelay(DEFAULT_ACTIVATION_DELAY);
    setRampUpDuration(DEFAULT_MIN_DURATION);
    setRampDownDuration(DEFAULT_MAX_DURATION);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (!enabled) {
      return false;
    }

    switch (event.getActionMasked()) {
      // A new gesture re-arms the cancel event and the activation delay, then computes velocity
      // the same way as a move.
      case MotionEvent.ACTION_DOWN:
        sendCancelEvent = true;
        alreadyDelayed = false;
        // Fall through.
      case MotionEvent.ACTION_MOVE:
        // The ramp uses the touched view's size, while the velocity scales with the target view's
        // size.
        final float dx = computeScrollDelta(0, event.getX(), v.getWidth(), view.getWidth());
        final float dy = computeScrollDelta(1, event.getY(), v.getHeight(), view.getHeight());
        scroller.setVelocity(dx, dy);

        if (!scrolling && canScroll()) {
          startScrolling();
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        requestStop();
        break;
    }

    // The event counts as handled only while scrolling with doNotReset set.
    return doNotReset && scrolling;
  }

  public final void startScrolling() {
    if (scrollRunnable == null) {
      scrollRunnable = new ScrollRunnable();
    }

    scrolling = true;
    needsReset = true;
    // Only the first start after ACTION_DOWN waits for the delay. Later restarts in the same
    // gesture run at once.
    if (!alreadyDelayed && activationDelay > 0) {
      ViewCompat.postOnAnimationDelayed(view, scrollRunnable, activationDelay);
    } else {
      scrollRunnable.run();
    }
    alreadyDelayed = true;
  }

  public final void requestStop() {
    // needsReset still set means the runnable has not started the scroller yet, so clearing the
    // flag is enough. Otherwise the scroller ramps down, and the runnable stops once it finishes.
    if (needsReset) {
      scrolling = false;
    } else {
      scroller.startRelease();
    }
  }


  /**
   * Sets how positions near the view's borders are treated as edge regions.
   * <p>
   * The default value is {@link #EDGE_TYPE_INSIDE_EXTEND}.
   *
   * @param edgeType a value representing the desired behavior
   * @return this helper
   */
  public AutoScrollHelper setEdgeType(int edgeType) {
    this.edgeType = edgeType;
    return this;
  }


  /**
   * Sets whether scrolling is enabled. If {@code false}, ensures that any
   * initiated scrolling is stopped.
   *
   * @param enabled whether scrolling is enabled
   * @return this helper
   */
  public AutoScrollHelper setEnabled(boolean enabled) {
    // Stops scrolling only on the change from enabled to disabled.
    if (this.enabled && !enabled) {
      // Stop scrolling when being disabled.
      requestStop();
    }
    this.enabled = enabled;
    return this;
  }


  /**
   * Sets the size of the edge regions relative to the view's size for each axis.
   * <p>
   * The default value is {@link #DEFAULT_RELATIVE_EDGE}, {@link #DEFAULT_RELATIVE_EDGE}.
   *
   * @param horizontal horizontal edge size relative to the width
   * @param vertical vertical edge size relative to the height
   * @return this helper
   */
  public AutoScrollHelper setRelativeEdges(float horizontal, float vertical) {
    relativeEdges[0] = horizontal;
    relativeEdges[1] = vertical;
    return this;
  }

  /**
   * Sets the maximum velocity in pixels per second for each axis.
   * <p>
   * The default value is 1575 dips per second on both axes.
   *
   * @param horizontalMax horizontal axis maximum velocity in px/sec
   * @param verticalMax vertical axis maximum velocity in px/sec
   * @return this helper
   */
  public AutoScrollHelper setMaximumVelocity(
      float horizontalMax, float verticalMax) {
    maxVelocity[0] = horizontalMax / 1000f;
    maxVelocity[1] = verticalMax / 1000f;
    return this;
  }

  /**
   * Sets the minimum velocity in pixels per second for each axis.
   * <p>
   * The default value is 315 dips per second on both axes.
   *
   * @param horizontalMin horizontal axis minimum velocity in px/sec
   * @param verticalMin vertical axis minimum velocity in px/sec
   * @return this helper
   */
  public AutoScrollHelper setMinimumVelocity(float horizontalMin, float verticalMin) {
    minVelocity[0] = horizontalMin / 1000f;
    minVelocity[1] = verticalMin / 1000f;
    return this;
  }

  /**
   * Sets the number of milliseconds over which scrolling ramps up to full speed.
   *
   * @param durationMs number of milliseconds
   * @return this helper
   */
  public AutoScrollHelper setRampUpDuration(int durationMs) {
    scroller.setRampUpDuration(durationMs);
    return this;
  }

  /**
   * Sets the longest number of milliseconds over which scrolling ramps down after release.
   *
   * @param durationMs number of milliseconds
   * @return this helper
   */
  public AutoScrollHelper setRampDownDuration(int durationMs) {
    scroller.setMaxDuration(durationMs);
    return this;
  }

  /**
   * Called when it's time to perform automatic scrolling. Implementations of
   * this method should scroll the view by the specified delta.
   *
   * @param deltaX the amount of horizontal pixels to scroll
   * @param deltaY the amount of vertical pixels to scroll
   */
  public abstract void scrollTargetBy(int deltaX, int deltaY);

  /**
   * Determines whether the view can scroll along the horizontal axis in a
   * given direction.
   *
   * @param direction either -1 or 1
   * @return {@code true} if the view can be scrolled horizontally in the
   *         specified direction, {@code false} otherwise
   */
  public abstract boolean canTargetScrollHorizontally(int direction);

  /**
   * Determines whether the view can scroll along the vertical axis in a
   * given direction.
   *
   * @param direction either -1 or 1
   * @return {@code true} if the view can be scrolled vertically in the
   *         specified direction, {@code false} otherwise
   */
  public abstract boolean canTargetScrollVertically(int direction);

  /**
   * Sends an {@link MotionEvent#ACTION_CANCEL} event to the target view.
   */
  public void cancelTargetTouch() {
    final long eventTime = SystemClock.uptimeMillis();
    final MotionEvent cancel = MotionEvent.obtain(eventTime, eventTime,
        MotionEvent.ACTION_CANCEL, 0, 0, 0);
    view.onTouchEvent(cancel);
    cancel.recycle();
  }

  /**
   * Automatic scrolling implementation. Posts itself as a
   * {@link Runnable} to simulate scrolling.
   */
  public class ScrollRunnable implements Runnable {
    @Override
    public void run() {
      if (!scrolling) {
        return;
      }

      // The scroller starts on the first run, so the activation delay does not count toward
      // ramp-up.
      if (needsReset) {
        needsReset = false;
        scroller.start();
      }

      final RampScroller scroller = AutoScrollHelper.this.scroller;
      if (scroller.isFinished() || !canScroll()) {
        scrolling = false;
        return;
      }

      // Sent once per gesture, so the target view drops its own handling of the touch.
      if (sendCancelEvent) {
        sendCancelEvent = false;
        cancelTargetTouch();
      }

      scroller.update();
      final int dx = scroller.getCurrX();
      final int dy = scroller.getCurrY();
      scrollTargetBy(dx, dy);

      // Re-posts itself every frame until scrolling is cleared or the scroller finishes.
      ViewCompat.postOnAnimation(view, this);
    }
  }

  /**
   * Returns how deep a position lies inside an edge region of the given size,
   * depending on the edge type.
   *
   * @param value Distance in pixels from the view's border.
   * @param size Number of pixels that compose the edge.
   * @return A value from 0 to 1, or above 1 for outside edges.
   */
  public final float computeEdgeValue(float value, float size) {
    // A zero-size edge never scrolls, and this check also avoids dividing by zero.
    if (size == 0) {
      return 0;
    }

    switch (edgeType) {
      case EDGE_TYPE_INSIDE:
      case EDGE_TYPE_INSIDE_EXTEND: {
        // Only positions within the edge region count.
        if (value < size) {
          if (value >= 0) {
            // Scale [0, size) linearly to (1, 0].
            return 1f - (value / size);
          } else if (scrolling && edgeType == EDGE_TYPE_INSIDE_EXTEND) {
            // While scrolling, a touch dragged past the border keeps full speed. EDGE_TYPE_INSIDE
            // returns 0 there.
            return 1f;
          }
        }
        break;
      }

      case EDGE_TYPE_OUTSIDE: {
        // Positions beyond the view's border grow with their distance.
        if (value < 0) {
          // A position 2 * size beyond the border yields 2. Values above 1 are clamped later in
          // the ramp.
          return value / -size;
        }
        break;
      }

      default:
        break;
    }

    return 0;
  }

  /**
   * Maps a position to a ramp value in [-1, 1]: negative near the leading edge,
   * positive near the trailing edge and zero outside both edge regions.
   *
   * @param relativeValue Edge size relative to {@code size}.
   * @param size Size of the view along the axis.
   * @param maxValue Maximum edge size in pixels.
   * @param current The current position along the axis.
   * @return The interpolated ramp value.
   */
  public final float computeRampValue(float relativeValue, float size, float maxValue,
      float current) {
    // A size of 1000 and a relative edge of 0.2 give a 200 px edge, unless maxValue is smaller.
    final float edgeSize = clamp(relativeValue * size, 0, maxValue);
    final float rampThreshold = computeEdgeValue(current, edgeSize);
    // Trailing depth minus leading depth. At current 50 with a 200 px edge this is 0 - 0.75 =
    // -0.75, which the accelerating interpolator maps to -0.5625.
    final float rampIn = computeEdgeValue(size - current, edgeSize) - rampThreshold;
    final float rampOut;
    if (rampIn < 0) {
      rampOut = -interpolator.getInterpolation(-rampIn);
    } else if (rampIn > 0) {
      rampOut = interpolator.getInterpolation(rampIn);
    } else {
      return 0;
    }
    return clamp(rampOut, -1, 1);
  }

  /**
   * Computes the scroll velocity for one axis from the touch position, using
   * {@link #computeRampValue(float, float, float, float)}.
   *
   * @param axis The axis on which to operate, 0 for horizontal, 1 for vertical.
   * @param coordinate The touch position on this axis.
   * @param sourceSize Size of the touched view on this axis.
   * @param targetSize Size of the target view on this axis.
   * @return The velocity in pixels per millisecond.
   */
  public final float computeScrollDelta(int axis, float coordinate, float sourceSize,
      float targetSize) {
    final float relativeVelocity = computeRampValue(relativeEdges[axis], sourceSize,
        maximumEdges[axis], coordinate);
    // Outside both edges the result is exactly zero, and the minimum velocity is not applied.
    if (relativeVelocity == 0) {
      return 0;
    }

    final float absoluteVel = this.relativeVelocity[axis];
    final float minVel = minVelocity[axis];
    final float maxVel = maxVelocity[axis];

    // Relative velocity is a fraction of the target size per millisecond. A 1000 px target at the
    // default gives 1 px/ms.
    final float velocity = absoluteVel * targetSize;
    if (relativeVelocity > 0) {
      // Only the magnitude is clamped, and the sign is restored afterwards. Any nonzero ramp
      // scrolls at least minVel: 0.5625 px/ms is raised to 0.63 at density 2.
      return clamp(relativeVelocity * velocity, minVel, maxVel);
    } else {
      return -clamp(-relativeVelocity * velocity, minVel, maxVel);
    }
  }

  public static float clamp(float value, float min, float max) {
    if (value > max) {
      return max;
    } else if (value < min) {
      return min;
    } else {
      return value;
    }
  }

  public static int clamp(int value, int min, int max) {
    if (value > max) {
      return max;
    } else if (value < min) {
      return min;
    } else {
      return value;
    }
  }

  /**
   * Sets the number of milliseconds between ACTION_DOWN and the first scroll.
   * <p>
   * The default value is {@link ViewConfiguration#getTapTimeout()}.
   *
   * @param delayMs number of milliseconds
   * @return this helper
   */
  public AutoScrollHelper setActivationDelay(int delayMs) {
    activationDelay = delayMs;
    return this;
  }

  /**
   * Sets the target velocity for each axis relative to the target view's size
   * per second.
   * <p>
   * The default value is {@link #DEFAULT_RELATIVE_VELOCITY}.
   *
   * @param horizontalRate horizontal relative velocity
   * @param verticalRate vertical relative velocity
   * @return this helper
   */
  public AutoScrollHelper setRelativeVelocity(float horizontalRate, float verticalRate) {
    relativeVelocity[0] = horizontalRate / 1000f;
    relativeVelocity[1] = verticalRate / 1000f;
    return this;
  }

  /**
   * Sets the maximum size of the edge regions in pixels for each axis.
   * <p>
   * The default value is {@link #NO_MAX}, {@link #NO_MAX}.
   *
   * @param horizontalMax horizontal maximum edge size
   * @param verticalMax vertical maximum edge size
   * @return this helper
   */
  public AutoScrollHelper setMaximumEdges(float horizontalMax, float verticalMax) {
    maximumEdges[0] = horizontalMax;
    maximumEdges[1] = verticalMax;
    return this;
  }

  /**
   * Returns whether the target view can scroll in the current direction on
   * either axis.
   *
   * @return {@code true} if the target view can scroll
   */
  public boolean canScroll() {
    final RampScroller scroller = this.scroller;
    final int verticalDirection = scroller.getDirectionY();
    final int horizontalDirection = scroller.getDirectionX();
    // An axis with direction 0 is skipped, so with no velocity on either axis the view cannot
    // scroll.
    return (verticalDirection != 0 && canTargetScrollVertically(verticalDirection))
        || (horizontalDirection != 0 && canTargetScrollHorizontally(horizontalDirection));
  }

  /**
   * Tracks the ramp-up and ramp-down of scroll speed over time and turns velocity into per-frame
   * deltas.
   */
  public static class RampScroller {

    private float velocityX;
    private float velocityY;

    private int maxDuration;
    private int rampUpDuration;
    private int releaseDuration;

    private long releaseTime;
    private float releaseValue;
    private long startTime = Long.MIN_VALUE;
    private long lastTime;

    private int deltaX;
    private int deltaY;

    public RampScroller() {
      lastTime = 0;
      deltaX = 0;
      deltaY = 0;
      releaseTime = -1;
    }

    public void setVelocity(float velocityX, float velocityY) {
      this.velocityX = velocityX;
      this.velocityY = velocityY;
    }

    public void setMaxDuration(int maxDuration) {
      this.maxDuration = maxDuration;
    }

    public void setRampUpDuration(int rampUpDuration) {
      this.rampUpDuration = rampUpDuration;
    }

    public void start() {
      startTime = AnimationUtils.currentAnimationTimeMillis();
      // -1 marks that no release has happened yet. Both interpolateTime and isFinished rely on
      // this.
      releaseTime = -1;
      lastTime = startTime;
      releaseValue = 0.5f;
      deltaX = 0;
      deltaY = 0;
    }

    public boolean isFinished() {
      // Finished only once a release has happened and its ramp-down duration has passed.
      return releaseTime > 0 && AnimationUtils.currentAnimationTimeMillis() > releaseTime
          + releaseDuration;
    }

    public void startRelease() {
      // Setup ramp-down interpolation over the elapsed duration.
      final long currentTime = AnimationUtils.currentAnimationTimeMillis();
      // The ramp-down lasts as long as scrolling had run, capped at maxDuration.
      releaseDuration = clamp((int) (currentTime - startTime), 0, maxDuration);
      // Keeps the progress at release, so the ramp-down continues from the same speed.
      releaseValue = interpolateTime(currentTime);
      releaseTime = currentTime;
    }

    /**
     * Ramp-up maps to [0, 0.5], and ramp-down runs from 1 - releaseValue to 1. Releasing at 0.25
     * starts the ramp-down at 0.75, where parabolic gives 0.75, matching the speed just before
     * release.
     */
    public final float interpolateTime(long currentTime) {
      if (currentTime < startTime) {
        return 0;
      }

      if (releaseTime < 0 || currentTime < releaseTime) {
        // Assume a linear ramp-up from the first scroll.
        return clamp((currentTime - startTime) / (float) rampUpDuration, 0, 1) * 0.5f;
      }

      // Assume a linear ramp-down from the last time.
      final long elapsedSinceRelease = currentTime - releaseTime;
      return (1f - releaseValue)
          + releaseValue * clamp(elapsedSinceRelease / (float) releaseDuration, 0, 1);
    }

    /**
     * Maps 0 to 0, 0.5 to full speed 1, and 1 back to 0.
     */
    public final float parabolic(float x) {
      return (4 * x) - (4 * x * x);
    }

    public void update() {
      // lastTime is 0 only until start() sets it.
      if (lastTime == 0) {
        throw new RuntimeException("Cannot compute scroll delta before calling start()");
      }

      final long currentTime = AnimationUtils.currentAnimationTimeMillis();
      final float progress = parabolic(interpolateTime(currentTime));
      final long frameDuration = (currentTime - lastTime);
      lastTime = currentTime;

      // Casting truncates toward zero and drops each frame's fraction. 16 ms at progress 1 and
      // 0.63 px/ms gives 10 px, not 10.08.
      deltaX = (int) (frameDuration * progress * velocityX);
      deltaY = (int) (frameDuration * progress * velocityY);
    }

    public int getCurrX() {
      return deltaX;
    }

    public int getCurrY() {
      return deltaY;
    }

    public int getDirectionX() {
      // Yields -1 or 1, or 0 for zero velocity, because 0/0 is NaN and NaN casts to 0.
      return (int) (velocityX / Math.abs(velocityX));
    }

    public int getDirectionY() {
      return (int) (velocityY / Math.abs(velocityY));
    }
  }
}
