/*
 * Builds a row of square photo slots inside the given ViewGroup, each with a small delete view,
 * and fills the selected slot with a picture from the album or the camera. The constructors create
 * the first empty slot. startCamera launches the camera, and the host Activity must pass its
 * onActivityResult here. The decoded image then goes into mImageView, and its path is stored under
 * photoSelectedIndex in mAllPhotoPath. After each photo a new empty slot is appended until
 * MAX_PHOTO_NUM slots exist. The Context must be an Activity, since it is cast to read the screen
 * width and to start the camera.
 */
package com.velnevia.missouririver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bumptech.glide.Glide;
import com.jason.mylibrary.util.DensityUtil;
import com.jason.mylibrary.util.PhotoManager;
import com.jason.mylibrary.util.ScreenUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：动态图片加载控件
 */
public class ImageDynamicUtil {

    private final int GET_ALBUM_PHOTO = 0x01;//获取相册图片
    private final int GET_CAMERA_PHOTO = 0x02;//获取相机图片
    /**
     * Upper bound on slots; the screen width divided by one more than this gives each slot's side
     * length.
     */
    private int MAX_PHOTO_NUM = 3;//最大图片数目
    private Context mContext;

    private Uri mUri;
    private int mScreenWidth; //屏幕宽度
    private Bitmap mBitmap;
    private String mPhotoPath;//图片路径
    private File[] mPhotoFiles; //图片数组文件
    private File mPhotoFile;
    private Intent mIntent;
    private ViewGroup mViewGroup; //添加图片控件容器
    /**
     * Key given to the next slot created; it starts at 0x1000 and grows by one per slot, and is
     * never reused, so keys stay unique after deletions.
     */
    private int photoLatestIndex = 0x1000;//最新图片索引
    /**
     * Key of the slot that receives the next photo; it is set on slot creation, on an image click
     * and on a delete click.
     */
    private int photoSelectedIndex = 0;//选中的图片索引
    /**
     * Once true, addImageView appends only after the newest slot has been filled, so filling an
     * older slot adds nothing.
     */
    private boolean isLoaded = false;//是否已经加载图片
    /**
     * Set when every slot holds a photo; delPhoto then appends an empty slot so the user can add
     * again.
     */
    private boolean isFull = false;//图片是否已满
    private ImageView mImageView; //当前选中的控件
    /**
     * Kept in the same order as the children of mViewGroup, because delPhoto removes a child by
     * its list index.
     */
    private List<ImageView> mImageViews; //图片列表
    /**
     * Maps a slot key to its image path; entries are removed by key when a slot is deleted.
     */
    private Map<Integer, String> mAllPhotoPath; //图片路径所有集合

    public ImageDynamicUtil(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
        initView();
        addImageView();
    }

    public ImageDynamicUtil(Context context, ViewGroup viewGroup, int max_photo_num) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
        this.MAX_PHOTO_NUM = max_photo_num;
        initView();
        addImageView();
    }

    /**
     * 初始化View
     */

    private void initView() {
        mImageViews = new ArrayList<>();
        mAllPhotoPath = new HashMap<>();
        //初始化屏幕宽度
        mScreenWidth = ScreenUtils.getScreenWidth((Activity) mContext);
    }

    /**
     * 用来初始化已有的图片
     */
    public void structurePhoto() {
        isLoaded = true;
        // Paths already in the map are read by keys 0 up to size-1, then stored again under fresh
        // slot keys as each slot is created.
        Map<Integer, String> existing = new HashMap<>(mAllPhotoPath);
        mAllPhotoPath.clear();
        if (!mImageViews.isEmpty()) { //移除构造时创建的空图片控件
            mImageViews.clear();
            mViewGroup.removeAllViews();
        }
        for (int i = 0; i < existing.size(); i++) {
            // More than MAX_PHOTO_NUM paths means none of them are shown.
            if (existing.size() <= MAX_PHOTO_NUM) { //已有图片数不超过最大图片数
                // put runs before createImageView so the path is stored under the key that slot is
                // about to receive.
                mAllPhotoPath.put(photoLatestIndex, existing.get(i));
                createImageView(existing.get(i));
            }
        }
        // With MAX_PHOTO_NUM 3, two paths give two filled slots plus one empty slot and isFull
        // false; three paths give three filled slots, no empty one, and isFull true.
        if (existing.size() <= MAX_PHOTO_NUM - 1) { //已有图片数小于或等于最大减一
            createImageView("");
        }
        isFull = existing.size() == MAX_PHOTO_NUM; //已有图片数等于最大图片数时已满，删除后补回空图片控件
    }

    /**
     * 添加下一张背景图片
     */
    public void addImageView() {
        // During construction isLoaded is false, so the first slot is always created; later a slot
        // is appended only when the selected slot is the most recently created one.
        if (isLoaded && photoSelectedIndex != photoLatestIndex - 1) return;
        if (mImageViews.size() <= MAX_PHOTO_NUM - 1) {//图片控件数小于最大图片数时 添加新图片控件
            createImageView("");
            isLoaded = true;
        }
    }

    /**
     * 根据路径创建布局控件并显示
     *
     * @param photoPath 图片路径，为空时只创建空的图片控件
     */
    public void createImageView(String photoPath) {
        //线性布局
        final LinearLayout linearLayout = new LinearLayout(mContext);
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is one slot width divided again by MAX_PHOTO_NUM + 1; with a 1080 px
        // screen and three slots, slots are 270 px and the margin is 67 px.
        linearLayoutParams.setMargins(mScreenWidth / (MAX_PHOTO_NUM + 1) / (MAX_PHOTO_NUM + 1), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 10));
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        // 第一层
        final FrameLayout frameLayout = new FrameLayout(mContext);
        final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(frameLayoutParams);
        //第二层
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = mScreenWidth / (MAX_PHOTO_NUM + 1);
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
        // The slot key goes under R.id.tag1; delPhoto compares it with the delete view's plain
        // tag.
        imageView.setTag(R.id.tag1, photoLatestIndex);//设置对应Tag（Glide 占用无键的 Tag）
        //填充图片
        if (!TextUtils.isEmpty(photoPath)) {
            Glide.with(imageView.getContext()).load(photoPath).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicking a slot makes it the target for the next decoded photo.
                photoSelectedIndex = (Integer) v.getTag(R.id.tag1);
                mImageView = (ImageView) v;
            }
        });
        frameLayout.addView(imageView);

        //第三层
        final ImageView del = new ImageView(frameLayout.getContext());
        final FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.RIGHT;
        // The delete view is a fifth of the slot side, 54 px in the 1080 px example, and sits at
        // the right edge.
        llParams.width = (mScreenWidth / (MAX_PHOTO_NUM + 1)) / 5;
        llParams.height = (mScreenWidth / (MAX_PHOTO_NUM + 1)) / 5;
        del.setLayoutParams(llParams);
        // The negated key serves as the id, so the click handler and delPhoto recover the key with
        // Math.abs.
        del.setId(-photoLatestIndex);//设置正确的ID
        del.setTag(photoLatestIndex);//设置对应Tag
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                photoSelectedIndex = Math.abs(v.getId());
                delPhoto(v);
            }
        });
        frameLayout.addView(del);

        linearLayout.addView(frameLayout);
        mViewGroup.addView(linearLayout);
        mImageViews.add(imageView);
        // A new slot becomes the selected one, so the next photo lands in it.
        mImageView = imageView;
        photoSelectedIndex = photoLatestIndex;
        photoLatestIndex++;
    }

    /**
     * 根据Tag删除图片
     *
     * @param view 被点击的删除控件
     */
    public void delPhoto(View view) {
        if (view == null) return;
        int index = -1;
        for (int i = 0; i < mImageViews.size(); i++) {
            // Matches the slot by key; the same index then drops the child from mViewGroup, which
            // relies on the list and the children staying in step.
            if (mImageViews.get(i).getTag(R.id.tag1).equals(view.getTag())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mImageViews.remove(index);
            // The absolute value of the delete view id is the slot key, so this removes that
            // slot's stored path.
            mAllPhotoPath.remove(Math.abs(view.getId()));
            mViewGroup.removeViewAt(index);
        }

        // Re-adds an empty slot when the set was full, or when the removed slot was the trailing
        // one (index equals the new size); otherwise a removed selected slot passes the selection
        // to the last slot, so the next photo is kept under the slot that shows it.
        if (isFull || index == mImageViews.size()) {
            createImageView("");
            isFull = false;
        } else if (photoSelectedIndex == Math.abs(view.getId())) {
            mImageView = mImageViews.get(mImageViews.size() - 1);
            photoSelectedIndex = (Integer) mImageView.getTag(R.id.tag1);
        }
    }

    /**
     * startActivityForResult 返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            showPhoto(requestCode, data);
            // With MAX_PHOTO_NUM 3, the third photo brings both counts to 3, so isFull is set and
            // the following addImageView adds no fourth slot.
            if ((mImageViews.size() == MAX_PHOTO_NUM) && (mAllPhotoPath.size() == MAX_PHOTO_NUM)) {
                isFull = true;
            }
            addImageView();
        }

    }

    /**
     * 根据请求码显示图片
     *
     * @param requestCode 请求码
     * @param data        返回的数据
     */
    public void showPhoto(int requestCode, Intent data) {
        // Album results must come back with request code 0x01 and camera results with 0x02; other
        // codes are ignored.
        switch (requestCode) {
            case GET_ALBUM_PHOTO:
                showAlbumPhoto(data);
                break;
            case GET_CAMERA_PHOTO:
                showCameraPhoto();
                break;
            default:
                break;
        }
    }

    /**
     * 显示相机图片
     */
    public void showCameraPhoto() {
        // Decodes mPhotoPath as left by startCamera, so this relies on that call having happened
        // on this instance.
        bitmapDecodeFile();
    }

    /**
     * 通过调用相册获取图片并显示到图片框
     *
     * @param data 传递过来的照片信息
     */
    public void showAlbumPhoto(Intent data) {
        mUri = data.getData();
        // The picked content URI is turned into a file path; an empty path shows a toast and
        // records nothing.
        mPhotoPath = PhotoManager.getInstance().getPathFromUri(mContext, mUri);
        if (TextUtils.isEmpty(mPhotoPath)) {
            ToastUtils.showShort(mContext, "请选择本地照片");
        } else {
            bitmapDecodeFile();
        }
    }

    /**
     * 根据路径显示图片
     */
    public void bitmapDecodeFile() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        // The decoder rounds the sample size down to a power of two, 8, so a 4000 by 3000 photo
        // decodes to about 500 by 375 at two bytes per pixel.
        options.inSampleSize = 10;
        final File file = new File(mPhotoPath);
        // A missing file shows a toast and leaves both the slot and the map unchanged.
        if (!file.exists()) {
            ToastUtils.showShort(mContext, "本地不存在该图片");
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(mPhotoPath);
            if (inputStream != null) {
                mBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (Exception e) {
            LogUtil.log(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.log(e);
                }
            }
        }
        // createImageView, the image click listener and delPhoto each set photoSelectedIndex and
        // mImageView, keeping both on one slot, so the path and the bitmap go to the same slot.
        mAllPhotoPath.put(photoSelectedIndex, mPhotoPath);
        mImageView.setImageBitmap(mBitmap);
    }

    /**
     * 空实现，供子类重写
     */
    public void onClick(int position) {

    }

    /**
     * 打开相机拍照获取图片
     */
    public void startCamera() {
        // mPhotoPath is kept so that showCameraPhoto later decodes this same path once the camera
        // returns.
        mPhotoPath = PhotoManager.getInstance().getAlbumPath();
        mPhotoFile = PhotoManager.getInstance().createFile(mPhotoPath);
        // A null file or intent shows a toast and starts no camera.
        if (mPhotoFile == null) {
            ToastUtils.showShort(mContext, "请插入SD卡");
            return;
        }
        mIntent = PhotoManager.getInstance().getFileIntent(mPhotoFile);
        if (mIntent == null) {
            ToastUtils.showShort(mContext, "请插入SD卡");
            return;
        }
        ((Activity) mContext).startActivityForResult(mIntent, GET_CAMERA_PHOTO);

    }

    /**
     * 获取图片路径
     */
    public Map<Integer, String> getPhotoPath() {
        // Returns the live map, keyed by slot keys from 0x1000 upward, rather than a copy; changes
        // made through it alter this object's state, and structurePhoto reads it.
        return mAllPhotoPath;
    }
}
