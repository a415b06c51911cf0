/*
 * Keeps one InfoRecord per view holder during layout. A record holds bit flags and the pre-layout
 * and post-layout infos. The add methods create records when needed and set flags, and the pop
 * methods clear one flag at a time. process walks every record once, passes it to a
 * ProcessCallback and recycles it. A separate store keyed by a long holds old holders for changed
 * items.
 */
package unnamed;

import static unnamed.ViewInfoStore.InfoRecord.*;

import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {

    
    public final x4<RecyclerView.e0, InfoRecord> mLayoutHolderMap =
            new x4<RecyclerView.e0, InfoRecord>();

    
    public final u4<RecyclerView.e0> mOldChangedHolders = new u4<RecyclerView.e0>();

    
    /**
     * Creates the holder's record if it has none, then stores the pre-layout info and sets
     * FLAG_PRE, keeping any flags already set.
     */
    public void addToPreLayout(RecyclerView.e0 holder, RecyclerView.m.c info) {
        InfoRecord record = mLayoutHolderMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }

    public void clear() {
        mLayoutHolderMap.clear();
        mOldChangedHolders.b();
    }

    public boolean isDisappearing(RecyclerView.e0 holder) {
        final InfoRecord record = mLayoutHolderMap.get(holder);
        return record != null && ((record.flags & FLAG_DISAPPEARED) != 0);
    }

    
    /**
     * Consumes the pre-layout info. The record stays while FLAG_POST is still set.
     */
    public RecyclerView.m.c popFromPreLayout(RecyclerView.e0 vh) {
        return popFromLayoutStep(vh, FLAG_PRE);
    }

    
    public RecyclerView.m.c popFromPostLayout(RecyclerView.e0 vh) {
        return popFromLayoutStep(vh, FLAG_POST);
    }

    /**
     * Removes only the given flag. For flags PRE|POST (12), popping PRE leaves 8 and returns
     * preInfo with the record kept. Popping POST after that leaves 0, so the record is removed and
     * recycled. A holder without a record, or without the flag, yields null.
     */
    public final RecyclerView.m.c popFromLayoutStep(RecyclerView.e0 vh, int flag) {
        int index = mLayoutHolderMap.f(vh);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = mLayoutHolderMap.m(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.m.c result;
            if (flag == FLAG_PRE) {
                result = record.preInfo;
            } else if (flag == FLAG_POST) {
                result = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag is left, clear.
            if ((record.flags & (FLAG_PRE | FLAG_POST)) == 0) {
                mLayoutHolderMap.k(index);
                InfoRecord.recycle(record);
            }
            return result;
        }
        return null;
    }

    
    /**
     * Sets FLAG_APPEAR but not FLAG_PRE, so isInPreLayout is still false for this holder.
     */
    public void addToAppearedInPreLayoutHolders(RecyclerView.e0 holder, RecyclerView.m.c info) {
        InfoRecord record = mLayoutHolderMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.flags |= FLAG_APPEAR;
        record.preInfo = info;
    }

    
    /**
     * Only FLAG_PRE counts here. A holder added only as appearing in pre-layout is not reported as
     * in pre-layout.
     */
    public boolean isInPreLayout(RecyclerView.e0 holder) {
        final InfoRecord record = mLayoutHolderMap.get(holder);
        return record != null && ((record.flags & FLAG_PRE) != 0);
    }

    
    public RecyclerView.e0 getFromOldChangeHolders(long key) {
        return mOldChangedHolders.f(key);
    }

    
    public void addToOldChangeHolders(long key, RecyclerView.e0 holder) {
        mOldChangedHolders.k(key, holder);
    }

    
    public void addToPostLayout(RecyclerView.e0 holder, RecyclerView.m.c info) {
        InfoRecord record = mLayoutHolderMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }

    
    public void addToDisappearedInLayout(RecyclerView.e0 holder) {
        InfoRecord record = mLayoutHolderMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            mLayoutHolderMap.put(holder, record);
        }
        record.flags |= FLAG_DISAPPEARED;
    }

    
    /**
     * Clears only the disappeared flag and does nothing when the holder has no record.
     */
    public void removeFromDisappearedInLayout(RecyclerView.e0 holder) {
        removeDisappearedFlag(holder);
    }

    
    public void removeDisappearedFlag(RecyclerView.e0 holder) {
        final InfoRecord record = mLayoutHolderMap.get(holder);
        if (record == null) {
            return;
        }
        record.flags &= ~FLAG_DISAPPEARED;
    }

    
    /**
     * Walks the records from last to first, and each record is recycled after its callback. Branch
     * order matters. With APPEAR and DISAPPEARED both set, the holder counts as disappeared. With
     * DISAPPEARED alone, it is disappeared when there is no preInfo and persistent otherwise.
     * Flags 14 (APPEAR|PRE|POST) contain 12 (PRE|POST), so the appeared test has to come before
     * the changed test. PRE alone is persistent with null post info, and POST alone is appeared.
     */
    public void process(ProcessCallback callback) {
        for (int index = mLayoutHolderMap.size() - 1; index >= 0; index--) {
            final RecyclerView.e0 viewHolder = mLayoutHolderMap.i(index);
            final InfoRecord record = mLayoutHolderMap.k(index);
            if ((record.flags & FLAG_APPEAR_AND_DISAPPEAR) == FLAG_APPEAR_AND_DISAPPEAR) {
                callback.processDisappeared(viewHolder);
            } else if ((record.flags & FLAG_DISAPPEARED) != 0) {
                if (record.preInfo == null) {
                    callback.processDisappeared(viewHolder);
                } else {
                    callback.processPersistent(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & FLAG_APPEAR_PRE_AND_POST) == FLAG_APPEAR_PRE_AND_POST) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE_AND_POST) == FLAG_PRE_AND_POST) {
                callback.processChanged(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE) != 0) {
                callback.processPersistent(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST) != 0) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            }
            InfoRecord.recycle(record);
        }
    }

    
    /**
     * Removes at most one matching entry from the old changed holders, since the scan stops at the
     * first identity match. Then the holder's layout record is removed and recycled.
     */
    public void removeViewHolder(RecyclerView.e0 holder) {
        for (int i = mOldChangedHolders.n() - 1; i >= 0; i--) {
            if (holder == mOldChangedHolders.o(i)) {
                mOldChangedHolders.m(i);
                break;
            }
        }
        final InfoRecord record = mLayoutHolderMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    public void onViewDetached() {
        InfoRecord.clearPool();
    }

    public interface ProcessCallback {

        void processDisappeared(RecyclerView.e0 viewHolder);

        void processAppeared(RecyclerView.e0 viewHolder, RecyclerView.m.c preInfo,
                             RecyclerView.m.c info);

        void processPersistent(RecyclerView.e0 viewHolder,
                               RecyclerView.m.c preInfo, RecyclerView.m.c postInfo);

        void processChanged(RecyclerView.e0 viewHolder, RecyclerView.m.c preInfo,
                            RecyclerView.m.c postInfo);
    }

    /**
     * The flags are independent bits (1, 2, 4, 8) that add methods combine, so one record can be
     * in several lists at once.
     */
    public static class InfoRecord {
        // disappearing list
        final static int FLAG_DISAPPEARED = 1;
        // appear in pre layout list
        final static int FLAG_APPEAR = 1 << 1;
        // pre-layout
        final static int FLAG_PRE = 1 << 2;
        // post-layout
        final static int FLAG_POST = 1 << 3;
        final static int FLAG_APPEAR_AND_DISAPPEAR = FLAG_APPEAR | FLAG_DISAPPEARED;
        final static int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;
        final static int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;
        public static y9<InfoRecord> sPool =
                new z9<InfoRecord>(20);
        // disappearing, appearing, persistent
        public int flags;
        public RecyclerView.m.c preInfo;
        public RecyclerView.m.c postInfo;

        /**
         * A null from the pool means a new record is allocated.
         */
        public static InfoRecord obtain() {
            InfoRecord record = sPool.b();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Resets the flags and both infos before pooling, so a reused record never carries state
         * from another holder.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.a(record);
        }

        
        /**
         * Keeps taking records from the pool until it returns null.
         */
        public static void clearPool() {
            do {
            } while (sPool.b() != null);
        }
    }
}
