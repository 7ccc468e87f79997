/*
 * Builds a row of picture slots inside this LinearLayout, each slot being a nested LinearLayout
 * and FrameLayout that holds a content image and a delete icon, sized from styled attributes.
 * Every slot takes a running index from photoLatestIndex, which serves as the content view's id
 * and tag, the delete view's negated id and tag, and the key into mAllPhotoPath. Tapping a content
 * image makes it the target and opens a camera/album menu that starts an activity with a request
 * code offset by mComponetId. The host must pass the result back through onActivityResult, which
 * decodes the photo into the target slot, records its path, notifies the Listener and adds a fresh
 * empty slot. Deleting a slot removes its view and path entry, notifies the Listener and may add a
 * new empty slot.
 */
package com.velnevia.missouririver.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jason.mylibrary.util.PhotoManager;
import com.jason.mylibrary.util.ScreenUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.GetPhotoMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片组件
 */

public class ImageLinearLayout extends LinearLayout {

    /**
     * Also set to each newly created slot, so until the user taps a slot, results land in the last
     * one created.
     */
    private ImageView mImageView; // 被点击的那个view
    private float mContentPicWidth;
    private float mContentPicHeight;
    private float mDelPicWidth;
    private float mDelPicHeight;
    private float mImgLeftPadding;
    private float mImgTopPadding;
    private float mImgRightPadding;
    private float mImgBottmPadding;
    private int maxPhotoNum = 5; // 最大添加图片数
    /**
     * A slot's content view uses this as its id and tag, and its delete view uses the negated
     * value as its id, so Math.abs on either id gives back the slot index.
     */
    private int photoLatestIndex = 4096; // 最新一张图片的索引,默认从4096开始
    /**
     * Set by both the content and delete click handlers; bitmapDecodeFile stores the picked photo
     * under this key, and addImageView compares it with photoLatestIndex - 1.
     */
    private int photoSelectedIndex = 0; // 当前被选中(正要包操作)的图片索引
    private Drawable mDefaultImage;
    private Drawable mDelImage;
    /**
     * False until addImageView creates its first slot; delEmptyPhoto resets it so that
     * addImageView can create one again.
     */
    private boolean isLoaded = false;
    /**
     * Set in onActivityResult when every one of maxPhotoNum slots holds a picture; delPhoto then
     * re-adds an empty slot after a deletion.
     */
    private boolean isFull = false; // 图片是否已经被加满
    private int mScreenWidth;
    /**
     * Base for request codes: the album request uses mComponetId + 1 and the camera request uses
     * mComponetId + 2.
     */
    private int mComponetId; // 控件实例id，请求码增量的参考值
    private Listener mListener;
    private String mTag; // 标识事件所属控件

    private final int GET_ALBUM_PHOTO = 1;
    private final int GET_CAMERA_PHOTO = 2;
    private String mPhotoPath; // 照片存放路径
    private File[] mPhotoFiles;
    private File mPhotoFile; // 照片
    private Intent mIntent;
    private Uri mUri;
    private List<ImageView> mImageViews;
    /**
     * Keyed by slot index; holds URL pictures given to createImageView and photos picked by the
     * user, but never default-image slots.
     */
    private Map<Integer, Picture> mAllPhotoPath; // 所有照片的路径和相关id
    private Context mContext;
    private Bitmap mBitmap;

    public ImageLinearLayout(Context context) {
        this(context, null);
    }

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes must be read before init and before any slot is built, because
        // createImageView sizes every view from them.
        initAttr(attrs);
        init();
    }

    // 获取自定义属性值
    private void initAttr(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.my_image_selector);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.my_image_selector_max_pic_num: // 最大添加图片数
                    // Keeps the default of 5 when the attribute is absent; dimensions below
                    // default to 0, which gives zero-size images.
                    maxPhotoNum = ta.getInteger(attr, maxPhotoNum);
                    break;
                case R.styleable.my_image_selector_my_req_code: // 请求码
                    mComponetId = ta.getInteger(attr, 0);
                    break;
                case R.styleable.my_image_selector_default_img: // 默认图片
                    mDefaultImage = ta.getDrawable(attr);
                    break;
                case R.styleable.my_image_selector_del_img: // 删除图标
                    mDelImage = ta.getDrawable(attr);
                    break;
                case R.styleable.my_image_selector_content_pic_width: // 内容图片的宽
                    mContentPicWidth = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_content_pic_height: // 内容图片的高
                    mContentPicHeight = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_del_pic_width: // 删除图标的宽
                    mDelPicWidth = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_del_pic_height: // 删除图标的高
                    mDelPicHeight = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_img_left_padding: // 图片控件左侧内边距
                    mImgLeftPadding = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_img_top_padding: // 图片控件上侧内边距
                    mImgTopPadding = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_img_right_padding: // 图片控件右侧内边距
                    mImgRightPadding = ta.getDimension(attr, 0);
                    break;
                case R.styleable.my_image_selector_img_bottom_padding: // 图片控件下侧内边距
                    mImgBottmPadding = ta.getDimension(attr, 0);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
    }

    private void init() {
        mImageViews = new ArrayList<ImageView>();
        mAllPhotoPath = new HashMap<Integer, Picture>();
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * 添加新的ImageView
     */
    public void addImageView() {
        // 如果超出添加范围则不允许添加
        if ((!isLoaded || photoSelectedIndex == photoLatestIndex - 1)
                && mImageViews.size() <= maxPhotoNum - 1) {
            // Adds a slot only on the first call, or when the slot just filled is the newest one,
            // and only while there are fewer than maxPhotoNum slots. Example with max 5: the first
            // call creates slot 4096 and photoLatestIndex becomes 4097; filling 4096 makes 4096 ==
            // 4097 - 1, so slot 4097 is added, while re-picking an older slot adds nothing.
            createImageView(null, true);
            isLoaded = true;
        }
    }

    /**
     * 创建ImageView(加入网络图片或使用默认图片)
     */
    public void createImageView(Picture p, boolean isClickable) {

        // setDelImageVisible relies on this exact nesting: outer LinearLayout, then FrameLayout,
        // then the content view at child 0 and the delete icon at child 1.
        final LinearLayout parentLayout = new LinearLayout(mContext);
        LayoutParams parentParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parentParam.setMargins((int) mImgLeftPadding, (int) mImgTopPadding,
                (int) mImgRightPadding, (int) mImgBottmPadding);
        parentParam.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(parentParam);

        FrameLayout frameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(params);

        ImageView iv_pic_content = new ImageView(mContext);
        iv_pic_content.setScaleType(ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams ivParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ivParams1.width = (int) mContentPicWidth;
        ivParams1.height = (int) mContentPicHeight;
        // Shifting the content image down and left by half the delete icon's height lets the icon,
        // which is placed top-right, overlap its corner.
        ivParams1.topMargin = (int) (mDelPicHeight / 2);
        ivParams1.rightMargin = (int) (mDelPicHeight / 2);
        iv_pic_content.setLayoutParams(ivParams1);
        // Both views of a slot share this tag; delPhoto matches slots by tag.
        iv_pic_content.setId(photoLatestIndex);
        iv_pic_content.setTag(photoLatestIndex);

        // 图片为空或不为网络图片则使用默认图片，否则使用传递过来的网络图片
        if (p == null || TextUtils.isEmpty(p.getUrl())) {
            if (mDefaultImage != null)
                iv_pic_content.setImageDrawable(mDefaultImage);
        } else {
            // Only URL pictures are recorded here; a null picture or one with an empty URL shows
            // the default drawable, if one was set, and stays out of the map.
            mAllPhotoPath.put(photoLatestIndex, p);
            Glide.with(iv_pic_content.getContext()).load(p.getUrl()).into(iv_pic_content);
        }
        iv_pic_content.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Math.abs turns the view id back into the slot index, so later results go into
                // this slot.
                photoSelectedIndex = Math.abs(v.getId());
                mImageView = (ImageView) v;
                // 点击图片进行相应操作
                GetPhotoMenu.showMenu(mContext, new GetPhotoMenu.MenuSelected() {
                    @Override
                    public void onClick(int resId) {
                        onFunctionClick(resId);
                    }
                }, null);
            }
        });

        // 是否可点击
        iv_pic_content.setClickable(isClickable);
        frameLayout.addView(iv_pic_content);

        // 删除图标
        ImageView iv_delete = new ImageView(frameLayout.getContext());
        iv_delete.setScaleType(ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams ivParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ivParams2.gravity = Gravity.RIGHT;
        ivParams2.width = (int) mDelPicWidth;
        ivParams2.height = (int) mDelPicHeight;
        iv_delete.setLayoutParams(ivParams2);
        // The id is negated so it differs from the content view's id while still mapping back to
        // the same index.
        iv_delete.setId(-photoLatestIndex);
        iv_delete.setTag(photoLatestIndex);

        // 设置删除图标
        if (mDelImage != null)
            iv_delete.setImageDrawable(mDelImage);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                photoSelectedIndex = Math.abs(v.getId());
                delPhoto(v);
            }
        });
        // A non-clickable slot is display-only: its tap is disabled and its delete icon is hidden.
        iv_delete.setVisibility(isClickable ? View.VISIBLE : View.GONE);
        frameLayout.addView(iv_delete);
        parentLayout.addView(frameLayout);
        addView(parentLayout);
        // 将新创建的图片存入集合中方便操作
        mImageViews.add(iv_pic_content);
        mImageView = iv_pic_content;
        // Incremented after every creation, so each slot index is unique unless delEmptyPhoto
        // steps it back.
        photoLatestIndex++;// 自增
    }

    /**
     * 批量创建
     */
    public void batchCreateImageView(List<Picture> pictures, boolean clickable) {
        if (pictures != null) {
            for (Picture picture : pictures) {
                createImageView(picture, clickable);
            }
        }
    }

    /**
     * 删除图片
     */
    public void delPhoto(View child) {
        if (child != null) {
            int removedIndex = -1;
            // mImageViews and this layout's children are appended in the same order, so the list
            // position found here is also the child position passed to removeViewAt.
            for (int i = 0; i < mImageViews.size(); i++) {
                if (mImageViews.get(i).getTag().equals(child.getTag())) {
                    removedIndex = i;
                    break;
                }
            }
            if (removedIndex >= 0) {
                mImageViews.remove(removedIndex);
                mAllPhotoPath.remove(Math.abs(child.getId()));
                removeViewAt(removedIndex);
                if (mListener != null)
                    mListener.delImg(Math.abs(child.getId()), mTag);
            }
            // 如果原来照片已经达到最大值，或删除的是最后一个控件，则重新创建一个图片添加控件
            if (isFull || removedIndex == mImageViews.size()) {
                // Runs when all slots were full, or when the removed slot was the last one, for
                // example deleting position 2 of three slots leaves size 2. A newly created empty
                // slot keeps one open slot available.
                createImageView(null, true);
                isFull = false;
            }

        }
    }

    /**
     * 删除空照片
     */
    public void delEmptyPhoto() {
        int ltestIndex = -1;
        for (int i = 0; i < mImageViews.size(); i++) {
            // Identity comparison with the shared default drawable finds the first slot that was
            // never filled. With no default drawable set, this compares against null.
            if (mImageViews.get(i).getDrawable() == mDefaultImage) {
                ltestIndex = i;
                break;
            }
        }
        if (ltestIndex >= 0) {
            mImageViews.remove(ltestIndex);
            removeViewAt(ltestIndex);
            // The next slot created gets an index one lower than it otherwise would.
            photoLatestIndex--; // 回退索引值
            isLoaded = false; // 标记为未加载
        }
    }

    /**
     * 图片的一些后续处理(显示图片，设置点击状态，添加控件)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing, including no new slot.
        if (resultCode == Activity.RESULT_OK) {
            showPhoto(requestCode, data);
            // 如果原来图片达到最大值后又操作了一次时
            if (mImageViews.size() == maxPhotoNum && mAllPhotoPath.size() == maxPhotoNum) {
                // With max 5, five slots that all hold pictures set this; addImageView then adds
                // nothing because size is not below the limit.
                isFull = true;
            }
            addImageView();// 再次添加控件
        }
    }

    /**
     * 显示照片
     */
    public void showPhoto(int requestCode, Intent data) {
        // Only request codes 1 (album) and 2 (camera) are handled; any other value shows nothing.
        switch (requestCode) {
            case GET_ALBUM_PHOTO: // 相册
                showAlbumPhoto(data);
                break;
            case GET_CAMERA_PHOTO: // 相机
                showCameraPhoto();
                break;
        }
    }

    /**
     * 显示相机照片
     */
    public void showCameraPhoto() {
        // 将保存在本地的图片取出后显示在界面上
        mBitmap = BitmapFactory.decodeFile(mPhotoPath);
        // mPhotoPath was set by startCamera. This full-size decode is shown first and is then
        // replaced by the subsampled decode.
        mImageView.setImageBitmap(mBitmap);
        bitmapDecodeFile();
    }

    /**
     * 显示相册照片
     */
    public void showAlbumPhoto(Intent data) {
        // data must not be null here; the path is resolved from its URI.
        mUri = data.getData();
        // 获取图片真实路径
        mPhotoPath = PhotoManager.getInstance().getPathFromUri(mContext, mUri);
        if (TextUtils.isEmpty(mPhotoPath)) {
            ToastUtils.showShort(mContext, "请选择本地照片");
        } else {
            bitmapDecodeFile();
        }
    }

    /**
     * 对图片进行预处理
     */
    public void bitmapDecodeFile() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;// 设置成16位模式
        opts.inJustDecodeBounds = false;// 开启实际解码
        // BitmapFactory rounds a sample size down to a power of two, so 10 acts as 8: a 4000x3000
        // photo decodes to 500x375, and RGB_565 uses 2 bytes per pixel.
        opts.inSampleSize = 10;
        InputStream is = null;
        File file = new File(mPhotoPath);
        // A missing file shows a toast and returns before the map, the view or the Listener are
        // touched.
        if (!file.exists()) {
            ToastUtils.showShort(mContext, "本地不存在该图片");
            return;
        }
        try {
            is = new FileInputStream(mPhotoPath);
            if (is != null) {
                mBitmap = BitmapFactory.decodeStream(is, null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Picked photos are recorded with id -1 under the selected slot, replacing any earlier
        // entry for that slot. The Listener gets its own Picture with the same values.
        mAllPhotoPath.put(photoSelectedIndex, new Picture(-1, mPhotoPath));
        mImageView.setImageBitmap(mBitmap);
        if (mListener != null) {
            mListener.addImg(photoSelectedIndex, new Picture(-1, mPhotoPath), mTag);
        }
    }

    /**
     * 获得照片功能的点击操作
     */
    public void onFunctionClick(int viewId) {
        switch (viewId) {
            case R.id.tvCamera:
                startCamera();
                break;
            case R.id.tvAlbum:
                // The context must be an Activity for this cast; the request code is offset by
                // mComponetId so each instance can tell its own results apart.
                mIntent = PhotoManager.getInstance().getDefaultIntent();
                // 获取当前新添加请求码
                ((Activity) mContext).startActivityForResult(mIntent, mComponetId + GET_ALBUM_PHOTO);
                break;
        }
    }

    /**
     * 设置删除图标的显示和隐藏
     */
    public void setDelImageVisible(int delVisible) {
        // Hiding the icons also makes each content image non-clickable, and showing them makes it
        // clickable, so visibility and editability always change together.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup linearLayout = (ViewGroup) getChildAt(i);
            ViewGroup frameLayout = (ViewGroup) linearLayout.getChildAt(0);
            View view = frameLayout.getChildAt(0);
            if (delVisible == View.VISIBLE)
                view.setClickable(true);
            else
                view.setClickable(false);
            View delView = frameLayout.getChildAt(1);// 标记图标
            delView.setVisibility(delVisible);
        }
    }


    /**
     * 开启相机
     */
    public void startCamera() {
        // 相机
        mPhotoPath = PhotoManager.getInstance().getAlbumPath();
        // A null file or a null intent shows the insert-SD-card toast and starts nothing.
        // mPhotoPath is what showCameraPhoto later decodes.
        mPhotoFile = PhotoManager.getInstance().createFile(mPhotoPath);
        if (mPhotoFile == null) {
            ToastUtils.showShort(mContext, "请插入SD卡");
        } else {
            mIntent = PhotoManager.getInstance().getFileIntent(mPhotoFile);
            if (mIntent == null) {
                ToastUtils.showShort(mContext, "请插入SD卡");
            } else {
                // 跳转到相机应用
                ((Activity) mContext).startActivityForResult(mIntent, mComponetId
                        + GET_CAMERA_PHOTO);
            }
        }
    }

    public Map<Integer, Picture> getPhotoPath() {
        // Returns the live map itself, so later additions and deletions show through it.
        return mAllPhotoPath;
    }

    public int getComponetId() {
        return mComponetId;
    }

    /**
     * 设置监听
     *
     * @param mTag 标识这是哪个控件的点击事件
     */
    public void setListener(Listener listener, String mTag) {
        // mTag is passed back with every callback so one listener can serve several instances.
        mListener = listener;
        this.mTag = mTag;
    }

    /**
     * Both callbacks pass the slot index (4096 and up), not the position within the row; addImg
     * fires after a photo is picked and delImg after a slot is removed.
     */
    public interface Listener {
        //添加图片
        void addImg(int index, Picture picture, String tag);

        //删除图片
        void delImg(int position, String tag);
    }

    /**
     * Holds an id and a URL or local path; pictures built from picked photos use id -1.
     */
    static public class Picture {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Picture(int id, String url) {
            this.id = id;
            this.url = url;
        }
    }
}
