package com.solveria.fskbaselibrary.base;

/**
 * An item of BaseMultiItemAdapter; its view type picks the row layout. Field-free, since items are
 * also Gson models.
 */
public abstract class MultiItem {
    public abstract int getItemViewType();
}
