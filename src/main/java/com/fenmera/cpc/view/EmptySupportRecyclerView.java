package com.fenmera.cpc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a BaseLoadActivity's content (load_recycler_content); the page's
 * LoadErrorContentView shows its empty state.
 */
public class EmptySupportRecyclerView extends RecyclerView {

    /**
     * Adds nothing to RecyclerView; the three constructors let it be created in code and inflated
     * from XML, with or without a style.
     */
    public EmptySupportRecyclerView(Context context) {
        super(context);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
