/*
 * Holds the cursor for filling a RecyclerView layout. mCurrentPosition walks the adapter by
 * mItemDirection as views are fetched, and hasMore stops the walk once the cursor leaves 0 to
 * itemCount-1.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutState {

        public boolean mShouldScroll = true;


        public boolean mIsPreLayout;


        public boolean mRefreshing;


        public int mCurrentPosition;


        public int mAvailable;


        public int mItemDirection;

        public int mLayoutDirection;


        public int mStartLine = 0;


        public int mEndLine = 0;



        public boolean hasMore(RecyclerView.State state) {
            return mCurrentPosition >= 0 && mCurrentPosition < state.getItemCount();
        }

        public View next(RecyclerView.Recycler recycler) {
            final View view = recycler.getViewForPosition(mCurrentPosition);
            // The cursor advances after the fetch, so a direction of -1 fills toward the start.
            // The cursor can reach -1 or itemCount, which hasMore then rejects.
            mCurrentPosition += mItemDirection;
            return view;
        }

    @Override
    public String toString() {
      return "LayoutState{" +
        "mAvailable=" + mAvailable +
        ", mCurrentPosition=" + mCurrentPosition +
        ", mItemDirection=" + mItemDirection +
        ", mLayoutDirection=" + mLayoutDirection +
        ", mStartLine=" + mStartLine +
        ", mEndLine=" + mEndLine +
        '}';
    }
  }
