/*
 * RecyclerView adapter that shows one row per file name string, inflating the file list item
 * layout and writing each name into its name text view.
 */
package com.solveria.fskstaff.ui.device.USB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskstaff.R;

import java.util.List;

public class LyUsbFileListAdapter extends RecyclerView.Adapter<LyUsbFileListAdapter.MyViewHolder> {

    List<String> mList;
    Context mContext;

    public LyUsbFileListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the reference as given; later counts and binds read this same list object.
     */
    public void setDataList(List<String> list) {
        mList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the name view is filled; the row's size view is looked up but left as inflated.
        holder.mTvFileName.setText(mList.get(position));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_ly_usb_file_list_item, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvFileName, mTvFileSize;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFileName = itemView.findViewById(R.id.fileName);
            mTvFileSize = itemView.findViewById(R.id.fileSize);
        }
    }
}
