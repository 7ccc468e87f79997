/*
 * Shows a horizontal row of image slots, each a FrameLayout holding a picture ImageView as child 0
 * and a delete button as child 1, all inside one LinearLayout. Tapping an empty slot that shows
 * the add drawable opens a menu to choose the album or the camera. The host activity must forward
 * its onActivityResult here, where the request code minus mComponetId picks the source. The file
 * is then downsampled, saved again compressed, stored in mAllPhotoPath under the slot's id and
 * shown with Glide, and a fresh empty slot is appended if the maximum allows. Deleting removes the
 * slot and its map entry, and Listener hears each add and delete with the tag from setListener.
 */
package com.velnevia.missouririver.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jason.mylibrary.util.BitmapUtils;
import com.jason.mylibrary.util.PhotoManager;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.ImageDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZhengjianActivity;
import com.velnevia.missouririver.utils.GetPhotoMenu;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:继承横向滚动视图,加入图片，并附带增加、删除、查看大图功能
 */
public class ImageHorizontalScrollView extends HorizontalScrollView {
    /**
     * Added to mComponetId to form request codes, and showPhoto subtracts mComponetId back out;
     * with id 100, the album uses 101 and the camera 102.
     */
    private final int GET_ALBUM_PHOTO = 1;
    private final int GET_CAMERA_PHOTO = 2;
    private final float DEFAULT_PIC_WIDTH = 400;
    private final float DEFAULT_PIC_HEIGHT = 400;

    /**
     * Quality and size cap in KB, both passed to BitmapUtils.saveBitmap when a chosen photo is
     * stored again.
     */
    private final int DEFAULT_QUALITY = 70;
    private final int MAX_KB = 300;
    private Listener mListener;
    private String mTag;//调用地方名称标识符
    private CheckClickedListener mClickListener;
    private int mComponetId; // 标识符
    private Bitmap mBitmap;
    private LinearLayout mViewGroup; // 容器
    private int maxPhotoNum = 5;  //最大图片个数
    private ImageView mImageView; // 图片展示控件
    /**
     * Each new slot's picture ImageView takes this as its id, and its delete button takes the
     * negative. The value starts at 0x1000 and grows by one per created slot; it is also the key
     * in mAllPhotoPath.
     */
    private int photoLatestIndex = 0x1000;// 最近添加进来的图片框资源id
    /**
     * Always set through Math.abs of a view id, so tapping the picture (positive id) or the delete
     * button (negative id) of one slot yields the same map key.
     */
    private int photoSelectedIndex = 0;// 当前选中的图片框资源id
    private float mContentPicWidth = DEFAULT_PIC_WIDTH; // 显示图片的宽度
    private float mContentPicHeight = DEFAULT_PIC_HEIGHT;// 显示图片的高度
    private float mDelPicWidth; // 删除图片的宽度
    private float mDelPicHeight; // 删除图片的高度
    private Drawable mDefaultImage = null;// 默认图片资源,如“加号”
    private Drawable mDelImage = null; // 删除图片资源
    /**
     * A LinkedHashMap keeps insertion order, so the gallery opened by showPhoto lists pictures in
     * the order they were added.
     */
    private Map<Integer, Picture> mAllPhotoPath; // 图片缓存
    private Uri mUri;
    private String mPhotoPath; // 图片路径
    private File[] mPhotoFiles;
    private File mPhotoFile;
    private Intent mIntent;

    public ImageHorizontalScrollView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the two-argument form, then stores the listener that is told each time an empty
     * slot is tapped.
     */
    public ImageHorizontalScrollView(Context context, AttributeSet attrs,
                                     CheckClickedListener clickClistener) {
        this(context, null);
        this.mClickListener = clickClistener;

    }

    public ImageHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageHorizontalScrollView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        // The 400 defaults are replaced here by dp sizes: a 120x100 dp slot and an 18 dp square
        // delete button. At density 2.0 that is a 240x200 px slot and a 36 px button. initAttr
        // runs before init, and init must run before any slot is added, because slots need both
        // the map and the container.
        super(context, attrs, defStyleAttr);
        mDefaultImage = getResources().getDrawable(R.drawable.add_pic);
        mDelImage = getResources().getDrawable(R.drawable.icon_delete);
        mContentPicWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getResources().getDisplayMetrics());
        mContentPicHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
        mDelPicWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());
        mDelPicHeight = mDelPicWidth;
        initAttr(attrs);
        init();
    }

    /**
     * A HorizontalScrollView hosts a single child, so every slot is added to this one
     * LinearLayout.
     */
    private void addLinearLayout() {
        mViewGroup = new LinearLayout(getContext());
        LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        addView(mViewGroup, layout);
    }

    /**
     * 判断是否存在空的图片+号
     */
    private boolean existEmptyPhoto() {
        // Finds a slot still showing the add drawable that has no map entry. The drawable is
        // compared by reference, so only the shared mDefaultImage instance counts. The casts rely
        // on each child being the FrameLayout that createImageView builds.
        boolean isEmpty = false;
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            ImageView imageView = (ImageView) ((FrameLayout) mViewGroup
                    .getChildAt(i)).getChildAt(0);
            if (imageView.getDrawable() != null
                    && imageView.getDrawable() == mDefaultImage
                    && mAllPhotoPath.get(imageView.getId()) == null) {
                isEmpty = true;
                LogUtil.log(i, "index   mviewgroup  含有加号");
                break;
            }
        }
        LogUtil.log(isEmpty, "是否含有+号图片");
        return isEmpty;
    }


    /**
     * 根据图片路径获取压缩格式
     */
    private Bitmap.CompressFormat getFormatType(String path) {
        // Matches the text anywhere in the path, so a directory name containing "jpg" also gives
        // JPEG. For example, "/a/b.jpeg" gives JPEG, "/a/b.webp" gives WEBP, and anything else
        // gives PNG.
        if (path.contains("jpg") || path.contains("jpeg")) {
            return Bitmap.CompressFormat.JPEG;
        } else {
            if (path.contains("webp"))
                return Bitmap.CompressFormat.WEBP;
            else
                return Bitmap.CompressFormat.PNG;
        }
    }

    private void init() {
        mAllPhotoPath = new LinkedHashMap<>();
        addLinearLayout();
    }

    /**
     * 初始化定义属性
     */
    private void initAttr(AttributeSet attrs) {
        // Only the indexes present in the TypedArray are visited. Index 11 of my_image_selector
        // sets maxPhotoNum, index 0 sets mComponetId, and others are ignored; the array is
        // recycled after reading.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.my_image_selector);
        final int attrNum = a.getIndexCount();
        for (int i = 0; i < attrNum; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 11:
                    maxPhotoNum = a.getInteger(attr, maxPhotoNum);
                    break;

                case 0:
                    mComponetId = a.getInteger(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * 处理菜单选项点击
     */
    private void onFunctionClick(int viewId) {
        // Both branches cast the context to Activity, so the view must live in one. The album
        // intent uses request code mComponetId + GET_ALBUM_PHOTO.
        switch (viewId) {
            case R.id.tvAlbum:
                mIntent = PhotoManager.getInstance().getDefaultIntent();
                ((Activity) getContext()).startActivityForResult(mIntent,
                        mComponetId + GET_ALBUM_PHOTO);
                break;
            case R.id.tvCamera:
                startCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 增加空的照相机View,方法内决定是否需要加
     */
    public void addImageView() {
        // An empty slot is added only while there are fewer than maxPhotoNum children and none is
        // already empty. With a maximum of 5 and 4 filled slots, a fifth, empty slot is added;
        // with 5 filled, the row has no add slot.
        LogUtil.log(mViewGroup.getChildCount(), maxPhotoNum, mAllPhotoPath);
        if (mViewGroup.getChildCount() >= maxPhotoNum) {
            return;
        }
        if (existEmptyPhoto()) {
            return;
        }
        createImageView(null, true);
    }

    /**
     * 批量创建图片展示控件
     */
    public void batchCreateImageView(List<Picture> photos, boolean isEditable) {
        // A null list is ignored. Each picture becomes a slot, one with a null or empty url
        // becomes an add slot, and maxPhotoNum is not checked.
        LogUtil.log(photos, isEditable);
        if (photos == null)
            return;
        for (Picture photo : photos) {
            createImageView(photo, isEditable);
        }

    }

    /**
     * Expects mPhotoPath to hold the source file and mImageView and photoSelectedIndex to name the
     * slot being filled. The bitmap is decoded down to the slot's pixel size. mPhotoPath is then
     * pointed at a new save path, so the map, the listener and Glide all use the compressed copy.
     * When the source is missing it shows a toast and returns, but showPhoto still calls
     * addImageView afterwards.
     */
    void bitmapDecodeFile() {
        if (!new File(mPhotoPath).exists()) {
            ToastUtils.showShort(getContext(), "本地不存在该图片");
            return;
        }
        mBitmap = BitmapUtils.decodeFile(mPhotoPath, (int) mContentPicWidth,
                (int) mContentPicHeight);
        mPhotoPath = PhotoManager.getInstance().getSavePath();
        BitmapUtils.saveBitmap(getContext(), mBitmap, mPhotoPath,
                getFormatType(mPhotoPath), DEFAULT_QUALITY, MAX_KB);
        // Photos added here are stored with id -1; the map key is the slot id.
        mAllPhotoPath.put(photoSelectedIndex, new Picture(-1, mPhotoPath));
        // Child 1 of the slot's FrameLayout is the delete button, which is hidden while the slot
        // is empty.
        ImageView imgDel = (ImageView) ((FrameLayout) mImageView.getParent())
                .getChildAt(1);
        imgDel.setVisibility(VISIBLE);
        LogUtil.log(mPhotoPath);
        Glide.with(getContext()).load(mPhotoPath).apply(RequestOptions.centerCropTransform()).
                into(mImageView);
        mImageView.setOnClickListener(showPhoto);
        // Glide loads from the saved file, not from this bitmap, so it can be recycled once it has
        // been written.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        if (mListener != null) {
            mListener.addImg(photoSelectedIndex, new Picture(-1, mPhotoPath), mTag);
        }
    }

    /**
     * Removes every slot, including the empty one, and adds none back. photoLatestIndex is not
     * reset, so later slots continue with higher ids.
     */
    public void clear() {
        mAllPhotoPath.clear();
        getmViewGroup().removeAllViews();
    }

    /**
     * Opens ImageDetailActivity with the url of every stored picture in map order, whichever slot
     * was tapped.
     */
    OnClickListener showPhoto = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ImageDetailActivity.class);
            intent.putExtra("title", "相册");
            ArrayList<HtZhengjianActivity.ImgInfo> stringList = new ArrayList<>();
            ArrayList<Picture> list = new ArrayList<>(getPhotoPath().values());
            for (Picture object : list) {
                stringList.add(new HtZhengjianActivity.ImgInfo(String.valueOf(object.url)));
            }
            intent.putParcelableArrayListExtra(EasyActivity.Key_ArrayList, stringList);
            getContext().startActivity(intent);
        }
    };

    /**
     * 创建图片展示控件
     *
     * @param isEditable 是否允许显示删除按钮
     */
    public void createImageView(final Picture picture, final boolean isEditable) {
        LogUtil.log(picture, isEditable);
        FrameLayout frameLayout;
        frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams((int) mContentPicWidth,
                (int) mContentPicHeight));
        // 显示图片框
        ImageView imageView = new ImageView(getContext());
        imageView.setId(photoLatestIndex); // 设置id,删除时需要要以id为依据遍历图片信息集合
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 布局参数
        // Half the delete button's size is used as the picture's margin on every side, so the
        // button at top right overlaps the picture's corner. A 36 px button gives an 18 px margin.
        int marginWidth = (int) (mDelPicWidth / 2);
        layoutParams.setMargins(marginWidth, marginWidth, marginWidth,
                marginWidth); // 设置展示图片的距离
        frameLayout.addView(imageView, layoutParams); // 添加显示图片控件

        // 判断是否带入的图片不为空
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageDrawable(mDefaultImage);// 添加默认图片
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On API 23 and above, if either the camera or the storage permission is
                    // missing, both are requested and the tap ends there. The user must tap again
                    // after granting them.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (v.getContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                                v.getContext().checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(((Activity) v.getContext()),
                                    new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    257);
                            return;
                        }
                    }
                    if (mClickListener != null)
                        mClickListener.hasChecked();

                    // Records which slot and ImageView the coming album or camera result should
                    // fill.
                    photoSelectedIndex = Math.abs(v.getId());// 返回绝对值
                    mImageView = (ImageView) v;
                    GetPhotoMenu.showMenu(getContext(), new GetPhotoMenu.MenuSelected() {

                        @Override
                        public void onClick(int id) {
                            onFunctionClick(id);
                        }
                    }, null);
                }
            });
        } else { // 显示带入的图片
            // Keyed by the current photoLatestIndex, which is the same value as the ImageView id
            // set above.
            mAllPhotoPath.put(photoLatestIndex, picture); // 添加相应图片到集合中
            Glide.with(getContext()).load(picture.getUrl()).apply(RequestOptions.centerCropTransform()).
                    into(imageView);
            imageView.setOnClickListener(showPhoto);
        }

        // 显示删除按钮
        ImageView imgDel = new ImageView(frameLayout.getContext());
        imgDel.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams layoutPara = new FrameLayout.LayoutParams(
                (int) mDelPicWidth, (int) mDelPicHeight);
        layoutPara.gravity = Gravity.RIGHT;
        imgDel.setLayoutParams(layoutPara);
        // The negative id and the tag both carry this slot's key.
        imgDel.setId(-photoLatestIndex); // 设置id，删除时需要以id为依据移除
        imgDel.setTag(photoLatestIndex);
        imgDel.setImageDrawable(mDelImage); // 添加删除图片资源
        imgDel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photoSelectedIndex = Math.abs(v.getId());// 返回绝对值
                delPhoto(v);
            }

        });
        imgDel.setVisibility(isEditable ? View.VISIBLE : View.INVISIBLE); // 是否允许显示删除按钮
        // A null picture always hides the button. A Picture with an empty url keeps the visibility
        // that isEditable chose.
        if (picture == null)
            imgDel.setVisibility(INVISIBLE);
        // Index 1 fixes the delete button as the second child; several methods read child 0 as the
        // picture and child 1 as the button.
        frameLayout.addView(imgDel, 1); // 添加删除按钮控件
        mViewGroup.addView(frameLayout);
        mImageView = imageView;
        // Incremented after use, so the next slot gets a new id.
        photoLatestIndex++;
    }

    /**
     * 删除第一个显示默认图片的添加控件
     */
    public void delEmptyPhoto() {
        // Removes the first slot showing the add drawable, whether or not it has a map entry.
        // photoLatestIndex is decremented, so the next created slot takes that id again.
        int i = -1;
        for (int j = 0; j < mViewGroup.getChildCount(); j++) {
            ImageView imageView = (ImageView) ((FrameLayout) mViewGroup
                    .getChildAt(j)).getChildAt(0);
            if (imageView.getDrawable() != null
                    && imageView.getDrawable() == mDefaultImage) {
                i = j;
                break;
            }
        }

        if (i < 0) return;
        LogUtil.log(i, "找到添加图片的控件 Index");
        mViewGroup.removeViewAt(i);
        photoLatestIndex--;
    }

    /**
     * 删除图片时，移出ViewGroup
     */
    void delPhoto(View v) {
        // A tap on an add slot's delete button is ignored. Otherwise the map entry under the
        // slot's key is removed, the slot is removed and the listener is told. An empty slot is
        // then appended if none exists, without checking maxPhotoNum. With 5 of 5 filled, deleting
        // one leaves 4 pictures plus an add slot.
        ViewGroup viewGroup = (ViewGroup) v.getParent();
        ImageView imageView = (ImageView) viewGroup.getChildAt(0);
        LogUtil.log(imageView.getDrawable() == mDefaultImage, "drawable是否一致", mAllPhotoPath.get(Math.abs(v.getId())));
        if (imageView.getDrawable() != null
                && imageView.getDrawable() == mDefaultImage) {
            return;
        }

        int index = mViewGroup.indexOfChild((View) v.getParent());
        if (index == -1)
            return;
        LogUtil.log("XXX点击事件", "删除" + (index + 1) + "个控件");
        mAllPhotoPath.remove(Math.abs(v.getId()));
        mViewGroup.removeViewAt(index);
        if (mListener != null) {
            mListener.delImg(Math.abs(v.getId()), mTag);
        }
        if (!existEmptyPhoto())
            createImageView(null, true);
    }

    public int getComponetId() {
        return mComponetId;
    }

    /**
     * 获取可用控件的数量
     */
    public int getImgNum() {
        // Counts a slot when its ImageView has a drawable that is not the add drawable, or when it
        // has a map entry. A slot whose ImageView has no drawable yet is not counted, and neither
        // is a plain add slot.
        int size = 0;
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            ImageView imageView = (ImageView) ((FrameLayout) mViewGroup
                    .getChildAt(i)).getChildAt(0);
            if (imageView.getDrawable() != null
                    && ((imageView.getDrawable() != mDefaultImage) ||
                    (mAllPhotoPath.get(imageView.getId()) != null))) {
                size++;
            }
        }
        return size;
    }

    public int getMaxPhotoNum() {
        return maxPhotoNum;
    }

    public Map<Integer, Picture> getPhotoPath() {
        // Returns the live map itself, so the caller's changes alter this view's state.
        return mAllPhotoPath;
    }

    public LinearLayout getmViewGroup() {
        return mViewGroup;
    }

    /**
     * 处理activity回调结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick or shot leaves the slots and paths
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {

            showPhoto(requestCode, data);
        }
    }

    /**
     * The camera writes to mPhotoPath for the slot photoSelectedIndex; both are kept with the
     * view's state, so a result that arrives after the activity is recreated still finds them.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is wrapped under "super" so onRestoreInstanceState can unwrap it and
        // pass it on.
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putString("photo_path", mPhotoPath);
        state.putInt("photo_selected", photoSelectedIndex);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the Bundle built by onSaveInstanceState. Android saves and restores
        // view state only for views that have an id.
        Bundle bundle = (Bundle) state;
        mPhotoPath = bundle.getString("photo_path");
        photoSelectedIndex = bundle.getInt("photo_selected");
        super.onRestoreInstanceState(bundle.getParcelable("super"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycles any bitmap left from the last decode once the view leaves the window.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    /**
     * 设置删除按钮的显示隐藏
     *
     * @param visible 是否显示
     */
    public void setDelImageVisible(int visible) {
        // Applies to every slot, including the add slot. Passing VISIBLE makes the pictures
        // non-clickable, and any other value makes them clickable again.
        LogUtil.log(visible, INVISIBLE, VISIBLE, GONE, mViewGroup.getChildCount());
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) mViewGroup.getChildAt(i);
            View childView = viewGroup.getChildAt(0);
            if (visible == VISIBLE) childView.setClickable(false);
            else childView.setClickable(true);
            viewGroup.getChildAt(1).setVisibility(visible);
        }
    }

    public void setListener(Listener mListener, String tag) {
        // The tag is passed back in every addImg and delImg call, so a listener can tell which
        // view called.
        this.mListener = mListener;
        this.mTag = tag;
        LogUtil.log(tag);
    }

    void showPhoto(int requestCode, Intent data) {
        // Subtracts mComponetId to recover the offset: 1 is the album and 2 is the camera, and any
        // other code is ignored. With id 100, code 102 takes the camera branch. The camera branch
        // does not read data; it relies on the mPhotoPath set in startCamera, which survives
        // recreation through the saved state.
        switch (requestCode - getComponetId()) {
            case GET_ALBUM_PHOTO:  //选择相册

                mUri = data.getData();
                LogUtil.log(requestCode - getComponetId(), mUri);
                mPhotoPath = PhotoManager.getInstance().getPathFromUri(getContext(), mUri);
                if (TextUtils.isEmpty(mPhotoPath)) {
                    ToastUtils.showShort(getContext(), "请选择本地照片");
                    return;
                }
                bitmapDecodeFile();
                addImageView();
                break;
            case GET_CAMERA_PHOTO://选择照相
                LogUtil.log(requestCode - getComponetId(), data);
                bitmapDecodeFile();
                addImageView();
                break;
            default:
                break;
        }

    }

    void startCamera() {
        // mPhotoPath is set before the file is created so that the camera result later decodes
        // from it. A null file or a null intent shows the same toast and starts nothing.
        mPhotoPath = PhotoManager.getInstance().getAlbumPath();
        mPhotoFile = PhotoManager.getInstance().createFile(mPhotoPath);
        LogUtil.log(mPhotoPath, mPhotoFile == null ? null : mPhotoFile.getPath());
        if (mPhotoFile == null) {
            ToastUtils.showShort(getContext(), "请插入SD卡");
            return;
        }
        mIntent = PhotoManager.getInstance().getFileIntent(mPhotoFile);
        if (mIntent == null) {
            ToastUtils.showShort(getContext(), "请插入SD卡");
            return;
        }
        ((Activity) getContext()).startActivityForResult(mIntent,
                mComponetId + GET_CAMERA_PHOTO);
    }

    /**
     * 点击事件
     */
    public interface CheckClickedListener {
        void hasChecked();
    }

    /**
     * The index passed to addImg and delImg is the slot key used in mAllPhotoPath.
     */
    public interface Listener {
        void addImg(int index, Picture picture, String tag);

        void delImg(int index, String tag);
    }

    /**
     * 图片控件信息
     */
    public static class Picture implements Parcelable {
        private int id;
        private String url;

        public static final Creator<Picture> CREATOR = new Creator<Picture>() {
            @Override
            public Picture createFromParcel(Parcel in) {
                return new Picture(in);
            }

            @Override
            public Picture[] newArray(int size) {
                return new Picture[size];
            }
        };

        public Picture(int id, String url) {
            this.id = id;
            this.url = url;

        }

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Picture{" +
                    "id=" + id +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(url);
        }

        protected Picture(Parcel in) {
            id = in.readInt();
            url = in.readString();
        }
    }
}
