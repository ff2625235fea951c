/*
 * Shows up to three picked image paths plus an add tile in a RecyclerView. The item count is the
 * image count plus one, capped at MAX, so the add tile at index mImgList.size() disappears once
 * three images are held. Taps on the add tile or on an image go to the TakePhotoListener. The
 * clear icon removes that path from the held list and rebinds every row. setImgList only swaps the
 * reference and does not notify, so the caller must refresh the adapter itself.
 */
package com.solveria.fskstaff.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskbaselibrary.glide.ImageLoaderV4;
import com.solveria.fskstaff.R;

import java.util.List;

public class UploadImgAdapter extends RecyclerView.Adapter<UploadImgAdapter.PicHolder> {
    private TakePhotoListener mListener;
    private List<String> mImgList;
    private Context mContext;
    private final int MAX = 3;

    public void setImgList(List<String> imgList) {
        mImgList = imgList;
    }

    public void setListener(TakePhotoListener listener) {
        mListener = listener;
    }

    /**
     * Neither callback is null-checked, so setListener must be called before the user can tap a
     * tile.
     */
    public interface TakePhotoListener {
        void showPopupwindow();

        void showBigImg(int pos);
    }

    public UploadImgAdapter(Context context, List<String> imgList) {
        mContext = context;
        mImgList = imgList;
    }

    @Override
    public int getItemCount() {
        // 0 images give 1 item (the add tile alone), 2 give 3, and 3 give 3 with no add tile.
        return mImgList.size() == MAX ? MAX : mImgList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, final int position) {
        // Holders are recycled, so a holder that showed an image earlier would otherwise keep its
        // clear icon when it is reused as the add tile.
        holder.mTvclear.setVisibility(View.GONE);
        // The first index past the images is the add tile; it exists only while fewer than MAX
        // images are held.
        if (position == mImgList.size()) {
            holder.mImg.setImageResource(R.mipmap.cart_add_btn);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showPopupwindow();
                }
            });

        } else {
            ImageLoaderV4.setImage(mContext, mImgList.get(position), holder.mImg);
            if (position < mImgList.size()) {
                holder.mTvclear.setVisibility(View.VISIBLE);
                holder.mTvclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edits the list object passed in, so the owner's list shrinks too;
                        // notifyDataSetChanged rebinds every row so the positions captured in the
                        // listeners match the new order.
                        mImgList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                holder.mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.showBigImg(position);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(mContext).inflate(R.layout.upload_img_item, parent, false));
    }

    class PicHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private ImageView mTvclear;

        public PicHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mTvclear = itemView.findViewById(R.id.clear);
        }
    }
}
