/*
 * Full-screen viewer for one image path passed in its launch Intent, with an optional delete
 * button. The image loads into a callback target that swaps the progress bar for the photo, or
 * shows a toast on failure. The back key, the left icon and a tap on the photo all finish with
 * RESULT_CANCELED. Delete instead posts a DeletePicEvent carrying the path. The activity stays
 * registered on the default EventBus from onCreate to onDestroy, so a CloseActivityEvent closes it
 * the same way a back press does.
 */
package com.solveria.fskbaselibrary.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solveria.fskbaselibrary.R;
import com.solveria.fskbaselibrary.Utils.BitmapUtil;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.LogUtils;
import com.solveria.fskbaselibrary.Utils.ToastUtil;
import com.solveria.fskbaselibrary.base.FSKBaseApplication;
import com.solveria.fskbaselibrary.event.CloseActivityEvent;
import com.solveria.fskbaselibrary.event.DeletePicEvent;
import com.solveria.fskbaselibrary.widget.imageview.PhotoImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LookPhotoDetailActivity extends Activity implements View.OnClickListener {

    public static final String KEY_PATH = "path";
    public static final String KEY_SHOW_DELETE_BTN = "showDelete";
    private String path;

    /**
     * This intent leaves out the delete extra, so initView's default of false keeps the button
     * hidden.
     */
    public static Intent getIntent(Activity context, String imagePath) {
        Intent intent = new Intent(context, LookPhotoDetailActivity.class);
        intent.putExtra(KEY_PATH, imagePath);
        return intent;
    }

    public static Intent getIntent(Activity context, String imagePath, boolean showDeleteBtn) {
        Intent intent = new Intent(context, LookPhotoDetailActivity.class);
        intent.putExtra(KEY_PATH, imagePath);
        intent.putExtra(KEY_SHOW_DELETE_BTN, showDeleteBtn);
        return intent;
    }

    private boolean showDeleteBtn;

    /**
     * On Lollipop and later, finishAfterTransition plays any shared-element return animation;
     * older versions just finish.
     */
    private void goBack() {
        setResult(RESULT_CANCELED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    public void initView() {
        Intent intent = getIntent();
        path = intent.getStringExtra(KEY_PATH);
        showDeleteBtn = intent.getBooleanExtra(KEY_SHOW_DELETE_BTN, false);
        LogUtils.e("LookPhotoDetailActivity", "-------------------" + path);
        final PhotoImageView photoView= findViewById(R.id.photoView);
        final ProgressBar pbLoading = findViewById(R.id.pbLoading);
        ImageView ivLeft = findViewById(R.id.iv_left);
        TextView tvDelete = findViewById(R.id.tvDelete);
        // The button is only made visible here; otherwise it keeps the visibility the layout gives
        // it.
        if (showDeleteBtn) {
            tvDelete.setVisibility(View.VISIBLE);
        }
        // The raw target receives an Object and casts it to Bitmap, so the load started below must
        // deliver a bitmap.
        SimpleTarget simpleTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                photoView.setImageBitmap((Bitmap) resource);
                photoView.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtil.toast(LookPhotoDetailActivity.this, "图片加载失败了~");
                pbLoading.setVisibility(View.GONE);
            }
        };
        // The load starts only after the target exists, so both callbacks can reach photoView and
        // pbLoading.
        BitmapUtil.showImgForNetPath(LookPhotoDetailActivity.this, path, simpleTarget);
        ivLeft.setOnClickListener(this);
        photoView.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            goBack();
        } else if (v.getId() == R.id.photoView) {
            goBack();
        } else if (v.getId() == R.id.tvDelete) {
            // Unlike goBack, this sets no result and plays no exit transition. Subscribers to
            // DeletePicEvent learn which path was removed.
            EventBusUtil.postEvent(new DeletePicEvent(path));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_act_lookphoto);
        // Registration happens before initView so that a close event can arrive as soon as the
        // view is set up.
        registerEventBus();
        LogUtils.v("pageName", LookPhotoDetailActivity.class.getSimpleName());
        FSKBaseApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy so that no events reach a destroyed activity.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(CloseActivityEvent closeActivityEvent) {
        onBackPressed();
    }

    protected void registerEventBus() {
        // A failure to register is only printed, which leaves the activity running without
        // CloseActivityEvent delivery.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
