// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the base of the generated binding classes. It finds the views by tag ("layout/..._0" on the
// root, "binding_N") or by the id table the binding passes, keeps the binding on the root view,
// and runs executeBindings on the main looper after a change, or at once on executePendingBindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        sMainHandler.post(mRebindRunnable);
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(R.id.dataBinding, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(R.id.dataBinding);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            int index = underscore > 0 ? parseIndex(tag, underscore + 1) : -1;
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            } else if (bindings[0] == null) {
                bindings[0] = view;
            }
            isBound = true;
        } else if (tag != null && tag.startsWith("binding_")) {
            int index = parseIndex(tag, "binding_".length());
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound && viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Object childTag = child.getTag();
                if (includes != null && childTag instanceof String && ((String) childTag).startsWith("layout/")) {
                    int included = includes.indexOf((String) childTag);
                    if (included >= 0) {
                        int index = includes.mIndexes[included];
                        if (bindings[index] == null) {
                            bindings[index] = bind(bindingComponent, child, includes.mLayoutIds[included]);
                        }
                        continue;
                    }
                }
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The layouts included with a binding of their own: their tags, slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;
        private String[] mLayouts = new String[0];
        private int[] mIndexes = new int[0];
        private int[] mLayoutIds = new int[0];

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
            mLayouts = layouts;
            mIndexes = indexes;
            mLayoutIds = layoutIds;
        }

        int indexOf(String tag) {
            for (int i = 0; i < mLayouts.length; i++) {
                if (tag.equals("layout/" + mLayouts[i] + "_0")) {
                    return i;
                }
            }
            return -1;
        }
    }
}
