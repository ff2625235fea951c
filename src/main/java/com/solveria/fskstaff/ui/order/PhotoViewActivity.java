package com.solveria.fskstaff.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.glide.ImageLoaderV4;
import com.solveria.fskstaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the check-out photos ("imageUrl", a list of URLs), starting at "currentPosition".
 */
public class PhotoViewActivity extends BaseTitleActivity {

    private ViewPager viewPager;
    private List<String> imageUrls;
    private int currentPosition;

    @Override
    protected int getContentResId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void setBindingView(View view) {
        super.setBindingView(view);
        viewPager = view.findViewById(R.id.photoPager);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        imageUrls = (List<String>) getIntent().getSerializableExtra("imageUrl");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                ImageLoaderV4.setImage(PhotoViewActivity.this, imageUrls.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(currentPosition);
        setPageTitle(currentPosition);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }
        });
    }

    private void setPageTitle(int position) {
        setTitle((position + 1) + "/" + imageUrls.size());
    }
}
