/*
 * Recycler adapter base that shows either one state row (loading, error or empty) or the
 * subclass's own rows, with an optional header at position 0. curViewState selects the mode.
 * setDataSource sets it from the list, and setLoadingState resets it to Loading with no list.
 * getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all branch on it. In the
 * Normal state, positions are shifted past the header before the child hooks run. State rows use
 * negative view types so they stay apart from the subclass's types.
 */
package com.solveria.fskbaselibrary.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;
import com.jcodecraeer.xrecyclerview.listener.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.listener.OnItemLongClickListener;
import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.databinding.ItemEmptyBinding;
import com.solveria.fskbaselibrary.databinding.ItemErrorBinding;
import com.solveria.fskbaselibrary.databinding.ItemLoadingBinding;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {

    /**
     * Starts as Loading. Because _list is null until setDataSource, the adapter first shows a
     * single loading row.
     */
    protected BaseViewType curViewState = BaseViewType.Loading;
    private OnItemClickListener itemClickListener;

    public BaseViewType getCurViewState() {
        return curViewState;
    }

    /**
     * Normal gets 0 because it is the first constant and the counter starts at 0. Loading, Error
     * and Empty are fixed at -2, -3 and -4, and TYPE_HEADER takes -1.
     */
    public enum BaseViewType {
        Normal(),
        Loading(-2),
        Error(-3),
        Empty(-4);

        private int value;
        private static int nextValue = 0;

        BaseViewType() {
            this.value = Counter.nextValue;
            Counter.nextValue++;
        }

        public int getValue() {
            return value;
        }

        BaseViewType(int value) {
            this.value = value;
            Counter.nextValue = value + 1;
        }

        /**
         * The counter lives in a nested class because an enum constructor may not read the enum's
         * own non-constant static fields. The counter class is initialised on first use, before
         * Normal reads it.
         */
        private static class Counter {
            private static int nextValue = 0;
        }
    }

    public interface OnErrorRetryListener{
        void onRetry();
    }

    private OnErrorRetryListener onRetryListener;
    /**
     * The caller's list is kept by reference (setDataSource assigns it directly), and addData
     * appends into that same list.
     */
    protected List<T> _list;
    private int emptyIconResource;
    private String emptyabel;
    protected Context _context;
    /**
     * False by default, so a header set with setHeaderView is neither counted nor given
     * TYPE_HEADER unless a subclass turns this on.
     */
    protected boolean typeOutOfHeader = false;
    public final static int TYPE_HEADER = -1;
    private View mHeaderView;

    private boolean hideEmpty;

    public BaseRecyclerAdapter(Context context) {
        _context = context;
    }

    /**
     * Items are appended to the list passed to setDataSource, so _list must not be null.
     * curViewState becomes Normal once the list holds items.
     */
    public void addData(List list) {
        _list.addAll(list);
        // The state becomes Normal only if the list holds items; adding an empty list to an empty
        // adapter leaves it in Empty.
        if (_list.size() > 0)
            curViewState = BaseViewType.Normal;
        notifyDataSetChanged();
    }

    /**
     * 获取子Item项个数,不包括加载中,错误,空
     *
     * @return
     */
    protected abstract int getChildItemCount();

    /**
     * 获取子ItemViewType.
     *
     * 注意不要以-开头(为了和默认加入的ViewHolder类型区分...)
     * @param position
     * @return
     */
    protected abstract int getChildItemViewType(int position);

    /**
     * Null or empty lists give one row for the state view; an empty list also forces Empty here.
     * Otherwise the count is the child count plus one for a counted header: 3 items with a header
     * gives 4.
     */
    @Override
    public int getItemCount() {

        int count = 0;
        if(_list == null || _list.size() == 0){
            if(_list != null && _list.size() == 0)
                curViewState = BaseViewType.Empty;
            return 1;
        }
        if(mHeaderView != null && typeOutOfHeader)
            count += 1;
        count += getChildItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position){
        switch (curViewState){
            case Loading:
            case Error:
            case Empty:
                // Every non-Normal state shows its one row with the state's negative value as its
                // view type.
                return curViewState.value;
        }
        if(mHeaderView != null && typeOutOfHeader) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Example: with a counted header, adapter position 3 asks the subclass for the type of
            // item 2.
            return getChildItemViewType(position - 1);
        }
        return getChildItemViewType(position);
    }

    public void hideEmptyView(boolean hideEmpty){
        this.hideEmpty = hideEmpty;
    }

    public void setDataSource(List list){
        if(list == null)
            curViewState = BaseViewType.Error;
        else if(list.size() == 0)
            curViewState = BaseViewType.Empty;
        else
            curViewState = BaseViewType.Normal;
        this._list = list;
        notifyDataSetChanged();
    }

    /**
     * The label is applied only when it is non-empty and the icon only when it is above 0, so the
     * defaults from item_empty stay otherwise.
     */
    public void setEmptyContent(String content,int resource){
        this.emptyabel = content;
        this.emptyIconResource = resource;
    }

    /**
     * 获取自定义加载中的ViewHolder.
     *
     * 注意继承自{@link SimpleViewHolder},需要完整自己实现布局
     * @param parent
     * @return
     */
    public SimpleViewHolder getLoadingViewHolder(ViewGroup parent) {
        // A subclass returns a non-null holder to replace item_loading. onCreateViewHolder calls
        // this twice and uses the second result.
        return null;
    }

    public SimpleViewHolder getEmptyViewHolder(ViewGroup parent) {
        // Also called with a null parent during binding, just to test whether a custom empty
        // holder exists, so overrides must accept a null parent and answer the same way each time.
        return null;
    }


    public void onBindEmptyViewHolder(SimpleViewHolder viewHolder, int position){

    }

    /**
     * {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
     * @param holder
     * @param position
     */
    protected abstract void onChildBindViewHolder(SimpleViewHolder holder, int position);

    /**
     * {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract SimpleViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType);

    private boolean hidenLoading = false;

    public void setHidenLoading(boolean hiden){
        this.hidenLoading = hiden;
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        try {
            switch (curViewState) {
                case Error:
                    ErrorViewHolder errorViewHolder = (ErrorViewHolder) holder;
                    // The listener is set again on every bind. A retry first switches to the
                    // loading row and then calls onRetry; with no retry listener set, the button
                    // does nothing.
                    errorViewHolder.mBinding.btnReloading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRetryListener != null) {
                                setLoadingState();
                                onRetryListener.onRetry();
                            }
                        }
                    });
                    break;
                case Loading:
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                    if (hidenLoading){
                        // INVISIBLE keeps the row's space while hiding the loading content.
                        loadingViewHolder.mBinding.flLoadingStatus.setVisibility(View.INVISIBLE);
                    }else {
                        loadingViewHolder.mBinding.flLoadingStatus.setVisibility(View.VISIBLE);
                    }

                    break;
                case Empty:
                    if(getEmptyViewHolder(null) != null){
                        onBindEmptyViewHolder(holder,position);
                    }else {
                        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                        if (!TextUtils.isEmpty(emptyabel))
                            emptyViewHolder.mBinding.tvLoadEmpty.setText(emptyabel);
                        if (emptyIconResource > 0)
                            emptyViewHolder.mBinding.ivLoadEmpty.setImageResource(emptyIconResource);
                        if (hideEmpty) {
                            emptyViewHolder.mBinding.llEmpty.setVisibility(View.GONE);
                        } else {
                            emptyViewHolder.mBinding.llEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    if (getItemViewType(position) == TYPE_HEADER)
                        return;
                    // Example: with a counted header, position 3 becomes item index 2 for the
                    // click listeners and onChildBindViewHolder.
                    final int realPosition = (mHeaderView != null && typeOutOfHeader) ? position - 1 : position;

                    // The listeners capture realPosition at bind time, so the index they report is
                    // only refreshed when the row is bound again.
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemClickListener != null){
                                itemClickListener.onItemClick(realPosition,holder);
                            }
                        }
                    });
                    holder.getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (itemLongClickListener != null){
                                return itemLongClickListener.onItemLongClick(realPosition, holder);
                            }
                            return false;
                        }
                    });
                    onChildBindViewHolder(holder, realPosition);
                    break;
            }
        }catch (Exception e){
            // Any exception while binding, such as a failed holder cast, is printed and the row is
            // left as it is.
            e.printStackTrace();
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        if(viewType == TYPE_HEADER){
            // Every header holder wraps the same mHeaderView instance.
            return  new HeaderHolder(mHeaderView);
        }else if(viewType == BaseViewType.Loading.value){
            if(getLoadingViewHolder(parent) != null ){
                return getLoadingViewHolder(parent);
            }else {
                View view = LayoutInflater.from(_context).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
            }
        }else if(viewType == BaseViewType.Error.value){
            View view  = LayoutInflater.from(_context).inflate(R.layout.item_error,parent,false);
            return new ErrorViewHolder(view);
        }else if(viewType == BaseViewType.Empty.value){
            if (getEmptyViewHolder(parent) != null){
                // As with the loading hook, the custom empty holder is requested twice and the
                // second one is returned.
                return getEmptyViewHolder(parent);
            }else {
                View view = LayoutInflater.from(_context).inflate(R.layout.item_empty, parent, false);
                return new EmptyViewHolder(view);
            }
        }
        // Any type that is not -1 to -4 goes to the subclass.
        return onChildCreateViewHolder(parent,viewType);
    }

    @Override
    public void onViewAttachedToWindow(SimpleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(SimpleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    private class HeaderHolder extends SimpleViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // The header is reported as inserted at 0 only when typeOutOfHeader is true and the
        // header is counted.
        if (typeOutOfHeader)
            notifyItemInserted(0);
    }

    public void setLoadingState(){
        curViewState = BaseViewType.Loading;
        _list = null;
        // With _list null, getItemCount returns 1, so only the loading row shows until
        // setDataSource is called again.
        notifyDataSetChanged();
    }

    private class ErrorViewHolder extends SimpleViewHolder{
        public ItemErrorBinding mBinding;
        public ErrorViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind needs item_error to be a data-binding layout; the same holds
            // for the loading and empty holders below.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    private class LoadingViewHolder extends SimpleViewHolder{
        public ItemLoadingBinding mBinding;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    private class EmptyViewHolder extends SimpleViewHolder{
        public ItemEmptyBinding mBinding;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    public void setOnErrorRetryListener(OnErrorRetryListener lis){
        this.onRetryListener = lis;
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        // Same field as setItemClickListener; whichever is called last wins.
        this.itemClickListener = listener;
    }

    private OnItemLongClickListener itemLongClickListener;

    /**
     * 设置长按
     * @param itemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }


}
