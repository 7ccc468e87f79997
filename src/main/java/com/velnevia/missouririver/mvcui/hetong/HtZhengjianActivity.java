/*
 * Shows up to five document photos in a three-column grid, taken from the starting intent's image
 * list, and lets the user view them full-screen with a shared-element transition. When the screen
 * was started for a result, a trailing "add" tile opens a bottom-sheet menu that launches the
 * camera or the gallery, and each photo can be deleted. Camera and gallery results, plus messages
 * posted by a file observer on the photo folder, go through a 5 MiB size check before addImage
 * inserts them ahead of the add tile. Tapping the title bar's right container returns the photo
 * list without the add tile.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.mvcui.ImageDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class HtZhengjianActivity extends PythonBaseActivity {
    /**
     * Limit on adapter items, add tile included: four photos plus the add tile, or five photos
     * once addImage drops the tile.
     */
    int maxSize = 5;

    EasyAdapter<ImgInfo> easyAdapter;

    /**
     * Leaves half the msg_size dimension on each cell's left and a full msg_size gap below it, so
     * grid rows are spaced apart.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int space = resources.getDimensionPixelOffset(R.dimen.msg_size);
            outRect.set(space / 2, 0, 0, space);
        }
    };
    /**
     * Created on the first tap of the add tile and reused afterwards.
     */
    private BottomSheetDialog dialog;
    /**
     * Shared-element transition names by adapter position; a list item and the detail screen must
     * use the same name for the transition to match views.
     */
    public static LinkedHashMap<Integer, String> transtionNamesMap = new LinkedHashMap<>();

    static {
        // Fills positions 0 to 99, so position 7 maps to "7_transtionName"; any position outside
        // that range gets null.
        for (int i = 0; i < 100; i++) {
            transtionNamesMap.put(i, String.valueOf(i).concat("_transtionName"));
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_zhengjian;
    }

    @Override
    public void initView() {
        RecyclerView pic = (RecyclerView) findViewById(R.id.pic);
        pic.addItemDecoration(itemDecoration);
        pic.setLayoutManager(new GridLayoutManager(this, 3));
        // Layout id 0 and null data are passed here; rows come from item_zhengjian via
        // getItemViewLayoutId, and data is filled in after construction through getData().
        easyAdapter = new EasyAdapter<ImgInfo>(0, null) {

            @Override
            public void bindBean(ViewHodler hodler, final ImgInfo imgInfo) {
                // the "add" item stores its drawable id as a hex string in url
                if(imgInfo.id == ImgInfo.ID_ADD) {
                    // Reverses the hex text, for example url "7f020001" parses back to the int
                    // 0x7f020001.
                    hodler.setImage(R.id.img_src,Integer.parseInt(imgInfo.url,16));
                }else
                    hodler.setImage(R.id.img_src,imgInfo.url,R.drawable.document,R.drawable.ic_broken_image_grey_400_36dp);
                // Delete icon shows only on real photos and only when started for a result;
                // INVISIBLE keeps the icon's space so every cell keeps the same layout.
                hodler.setClickEvent(R.id.img_src).setVisibility(R.id.img_delete, imgInfo.id == ImgInfo.ID_ADD || getCallingActivity() == null ? View.INVISIBLE : View.VISIBLE).setClickEvent(R.id.img_delete);

                // Position-based naming ties each cell to its entry in transtionNamesMap.
                ViewCompat.setTransitionName(hodler.itemView.findViewById(R.id.img_src), transtionNamesMap.get(hodler.getAdapterPosition()));
            }

            @Override
            public int getItemViewLayoutId(ImgInfo bean) {
                return R.layout.item_zhengjian;
            }

            @Override
            public void onItemClick(final View view, ImgInfo imgInfo) {
                super.onItemClick(view, imgInfo);
                switch (view.getId()) {
                    case R.id.img_src:
                        if (imgInfo.id != ImgInfo.ID_ADD) {
                            LogUtil.log(ViewCompat.getTransitionName(view));
                            // The animation uses the tapped view's own transition name, so the
                            // detail screen can match the view with that name.
                            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(HtZhengjianActivity.this, view, ViewCompat.getTransitionName(view));
                            // Index is taken in the list without the add tile, which is the same
                            // list passed in the extras.
                            ArrayList<ImgInfo> imgInfos = getImgInfos();
                            ContextCompat.startActivity(HtZhengjianActivity.this, new Intent(view.getContext(), ImageDetailActivity.class).putExtra("title", "相册").putExtra("obj", imgInfos.indexOf(imgInfo)).putParcelableArrayListExtra(EasyActivity.Key_ArrayList, imgInfos),
                                    compat.toBundle());
                        } else {
                            // Built once; the three menu entries share clickListener, which tells
                            // them apart by view id.
                            if (dialog == null) {
                                dialog = new BottomSheetDialog(HtZhengjianActivity.this);
                                dialog.setContentView(R.layout.photo_menu);
                                dialog.findViewById(R.id.tvCamera).setOnClickListener(clickListener);
                                dialog.findViewById(R.id.tvAlbum).setOnClickListener(clickListener);
                                dialog.findViewById(R.id.tvCancel).setOnClickListener(clickListener);
                                dialog.setOnDismissListener(new OnDisListener());
                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        // make the bottom sheet's own background transparent
                                        FrameLayout parent_ = (FrameLayout) HtZhengjianActivity.this.dialog.findViewById(android.R.id.content);

                                        // Walks the dialog content's children to find the
                                        // CoordinatorLayout that wraps the sheet; the search stops
                                        // after the first CoordinatorLayout, whether or not the
                                        // sheet was found inside it.
                                        for (int i = 0; i < parent_.getChildCount(); i++) {
                                            View childAt = parent_.getChildAt(i);
                                            if (childAt instanceof CoordinatorLayout) {
                                                CoordinatorLayout parent = (CoordinatorLayout) childAt;
                                                Resources resources = parent.getResources();

                                                for (int j = 0; j < parent.getChildCount(); j++) {
                                                    // Matches the sheet by its resource entry name,
                                                    // since it has no id of this app's own.
                                                    if (TextUtils.equals(resources.getResourceEntryName(parent.getChildAt(j).getId()), "design_bottom_sheet")) {
                                                        parent.getChildAt(j).setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                                        return;
                                                    }
                                                }
                                                return;
                                            }

                                        }
                                    }
                                });
                            }
                            dialog.show();
                        }
                        break;
                    case R.id.img_delete:
                        delete(imgInfo);
                        break;
                }
            }
        };
        // Photos passed in by the caller are shown first, in the given order.
        if (getIntent().hasExtra(EasyActivity.Key_ArrayList)) {
            ArrayList<ImgInfo> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
            easyAdapter.getData().addAll(parcelableArrayListExtra);
        }
        // Example: three photos give four items with the add tile last; five photos get no tile.
        if (getCallingActivity() != null && easyAdapter.getItemCount() != maxSize)
            easyAdapter.getData().add(new ImgInfo(R.drawable.add_pic_gray));
        pic.setAdapter(easyAdapter);
    }

    /**
     * Camera output file; it must be set before a request-11 result arrives, because both
     * onActivityResult and handleMessage read it.
     */
    File file;

    /**
     * Id of the menu entry tapped while permissions were still being asked for, so the action can
     * resume after the grant.
     */
    private int pendingMenuId;

    /**
     * Keeps the camera file's path if the activity is recreated while the camera app is open, so
     * the later result can still find the photo.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null)
            outState.putString("camera_file", file.getAbsolutePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("camera_file");
        if (path != null)
            file = new File(path);
    }

    /**
     * 获取图片集合
     */
    @NonNull
    private ArrayList<ImgInfo> getImgInfos() {
        // Copies the adapter list so that removing add tiles from the copy leaves the adapter's
        // data untouched.
        ArrayList<ImgInfo> imgInfos = new ArrayList<>(easyAdapter.getData());
        for (Iterator<ImgInfo> iterator = imgInfos.iterator(); iterator.hasNext(); ) {
            ImgInfo next = iterator.next();
            if (next.id == ImgInfo.ID_ADD)
                iterator.remove();
        }
        return imgInfos;

    }

    /**
     * Removes the photo and, unless the list becomes empty, makes sure an add tile ends the list.
     * Example: five photos, delete one, then four photos remain and a tile is appended at index 4.
     */
    private void delete(ImgInfo imgInfo) {
        int indexOf = easyAdapter.getData().indexOf(imgInfo);
        // Lookup relies on the same object being in the list, since ImgInfo does not override
        // equals.
        if (indexOf == -1) return;
        easyAdapter.getData().remove(indexOf);
        easyAdapter.notifyItemRemoved(indexOf);
        if (easyAdapter.isEmpty())
            return;
        int itemCount = easyAdapter.getItemCount();
        if (easyAdapter.getData().get(easyAdapter.getItemCount() - 1).id != ImgInfo.ID_ADD) {
            ImgInfo info = new ImgInfo(R.drawable.add_pic);
            easyAdapter.getData().add(info);
            easyAdapter.notifyItemInserted(itemCount);
        }
    }

    /**
     * Watches ImgInfo.FILE only for newly created entries; the path it gets is a name relative to
     * that folder.
     */
    FileObserver observer = new FileObserver(ImgInfo.FILE.getAbsolutePath(), FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
            LogUtil.log(event, path);
            // Posts the name as message 10 so that handleMessage's case 10 can resolve it against
            // ImgInfo.FILE.
            if (!TextUtils.isEmpty(path))
                Message.obtain(handler, 10, path).sendToTarget();
        }
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 11 comes from the media scan of a camera photo; the size check reads the
            // camera file field, not the path inside info.
            case 11:
                ImgInfo info = (ImgInfo) msg.obj;
                // 5 * 1024 * 1024 is 5,242,880 bytes; a file of that size or more is rejected.
                if (file != null && file.length() >= 5 * 1024 * 1024) {
                    LogUtil.log("??????????");
                    show("照片不能超过5兆,请换照片");
                    return;
                }
                if (info == null)
                    return;
                addImage(info);
                break;
            case 10:
                String s = String.valueOf(msg.obj);
                // The local file shadows the camera field and is resolved inside the watched
                // folder.
                File file = new File(ImgInfo.FILE, s);
                if (!file.exists())
                    return;
                if (file.length() >= 5 * 1024 * 1024) {
                    LogUtil.log("??????????");
                    show("照片不能超过5兆,请换照片");
                    return;
                }
                addImage(new ImgInfo(file.getAbsolutePath()));
                break;
        }
    }

    /**
     * Inserts just before the last item, where the add tile sits. Example: 2 photos plus tile
     * gives itemCount 3, so the photo goes at index 2 and the tile moves to 3. With 4 photos plus
     * tile, itemCount equals maxSize, so the tile at index 4 is removed first and the photo takes
     * index 4.
     */
    private void addImage(ImgInfo info) {
        int itemCount = easyAdapter.getItemCount();
        if (itemCount == maxSize) {
            List<ImgInfo> data = easyAdapter.getData();
            data.remove(itemCount - 1);
            easyAdapter.notifyItemRemoved(itemCount - 1);
        }
        List<ImgInfo> data = easyAdapter.getData();
        data.add(itemCount - 1, info);
        easyAdapter.notifyItemInserted(itemCount - 1);
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] payload) {

    }

    @Override
    public void onResponseError(int requestCode, int status, String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(requestCode, resultCode == RESULT_OK);
        // Cancelled or failed camera and gallery results are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 11:
                LogUtil.printIntent(data);
                if (data != null)
                    LogUtil.log(data.getData());
                // Scans the camera file into the media store, and only then adds the photo by
                // posting message 11 with the scanned path.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        LogUtil.log(Build.BRAND, path, uri);
                        if (!TextUtils.isEmpty(path))
                            Message.obtain(handler, 11, new ImgInfo(path)).sendToTarget();
                    }
                });
                break;
            case 12:
                if (data != null && data.getData() != null) {
                    Uri fileUri = data.getData();
                    String lastPathSegment = fileUri.getLastPathSegment();
                    // Resolves the picked content URI to a file path through the DATA column.
                    Cursor cursor = getContentResolver().query(fileUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        // Each row with a missing path or missing file is skipped; files over
                        // 5,242,880 bytes get a warning and are skipped.
                        while (cursor.moveToNext()) {
                            String imageUrl = cursor.getString(0);
                            if (imageUrl == null)
                                continue;
                            File file = new File(imageUrl);
                            if (!file.exists())
                                continue;
                            if (file.length() > 5 * 1024 * 1024) {
                                show("照片不能超过5兆,请换照片");
                                continue;
                            }
                            addImage(new ImgInfo(imageUrl));
                        }
                        cursor.close();
                    } else {
                        // With no cursor, the URI's own path is used as the image path without any
                        // size check.
                        addImage(new ImgInfo(fileUri.getPath()));
                    }
                }
                break;
        }
    }

    /**
     * On Android M and later, both camera and storage write permissions are needed before any menu
     * action; if either is missing, the tapped id is saved, both are requested with code 11, and
     * the sheet stays open.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (view.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || view.getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    int RequestCode = 11;
                    pendingMenuId = view.getId();
                    ActivityCompat.requestPermissions(HtZhengjianActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCode);

                    return;
                }
            }
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tvAlbum:
                    intent.setAction(Intent.ACTION_PICK).setType("image/*");
                    startActivityForResult(intent, 12);
                    break;
                case R.id.tvCamera:
                    // File name is the current time in milliseconds, so each shot gets its own
                    // file in ImgInfo.FILE.
                    file = new File(ImgInfo.FILE, System.currentTimeMillis() + ".jpg");
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 11);
                    break;
            }
            // Reached for album, camera and cancel alike, so every one of them closes the sheet.
            dialog.dismiss();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Releases Glide and the folder observer only when the activity is really finishing, not
        // on every pause.
        if (isFinishing()) {
            Glide.with(this).onDestroy();
            observer.stopWatching();
            observer = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be granted. On success the menu item that was tapped is opened.
        if (requestCode == 11) {
            // Example: results [GRANTED, DENIED] or an empty array leave granted false and show
            // the permission message.
            boolean granted = grantResults.length >= 2;
            for (int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted && pendingMenuId == R.id.tvAlbum) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 12);
            } else if (granted && pendingMenuId == R.id.tvCamera) {
                Intent intent = new Intent();
                file = new File(ImgInfo.FILE, System.currentTimeMillis() + ".jpg");
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 11);
            } else if (!granted)
                show("拍照需要权限");
        }
    }

    /**
     * One grid entry: a photo path with id NO_ID, an id-checked item, or the add tile with id
     * ID_ADD.
     */
    public static final class ImgInfo implements Parcelable {
        public ImgInfo(@DrawableRes int drawableRes) {
            id = ID_ADD;
            // The drawable id is kept as hex text in url, so the add tile can travel through the
            // same fields and parcel format as a photo.
            url = Integer.toHexString(drawableRes);
            LogUtil.log(url);
        }

        /**
         * Overwrites all four fields from the other object; a null argument changes nothing.
         */
        public void copy(ImgInfo imgInfo) {
            if (imgInfo == null) return;
            status = imgInfo.status;
            url = imgInfo.url;
            id = imgInfo.id;
            msg = imgInfo.msg;
        }

        /**
         * Id for plain photo paths; the id-checked constructor needs at least 1, so NO_ID, ID_ADD
         * and positive ids never overlap.
         */
        public static final int NO_ID = 0;


        private static final String SHUI_DI_IMG = "shui_di_imgs";

        /**
         * Shared photo folder on external storage, used by the camera output, the file observer
         * and message 10.
         */
        public static final File FILE = new File(Environment.getExternalStorageDirectory(), SHUI_DI_IMG);

        static {
            // Runs once when the class is loaded, before any camera file is created in the folder.
            if (!FILE.exists()) {
                FILE.mkdir();
            }
        }

        public ImgInfo(int id, String url) {
            // Rejects 0 and negatives, which are reserved for NO_ID and ID_ADD.
            if (id < 1) throw new IllegalArgumentException("id 必须大于0");
            this.id = id;
            this.url = url;
        }

        public ImgInfo(String url) {
            this.id = NO_ID;
            this.url = url;
            LogUtil.log(url);
        }

        public static final int ID_ADD = -1;
        public String status;
        public String url;
        public int id;
        public String msg;

        @Override
        public String toString() {
            return "ImgInfo{" +
                    "status='" + status + '\'' +
                    ", url='" + url + '\'' +
                    ", id=" + id +
                    ", msg='" + msg + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must match the Parcel constructor: status, url, id, msg.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.url);
            dest.writeInt(this.id);
            dest.writeString(this.msg);
        }

        protected ImgInfo(Parcel in) {
            this.status = in.readString();
            this.url = in.readString();
            this.id = in.readInt();
            this.msg = in.readString();
        }

        /**
         * Required so intent extras can rebuild ImgInfo lists, as getParcelableArrayListExtra does
         * in initView.
         */
        public static final Creator<ImgInfo> CREATOR = new Creator<ImgInfo>() {
            @Override
            public ImgInfo createFromParcel(Parcel source) {
                return new ImgInfo(source);
            }

            @Override
            public ImgInfo[] newArray(int size) {
                return new ImgInfo[size];
            }
        };
    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        super.onTitleBarClick(id);
        switch (id) {
            // Hands the caller only real photos, with add tiles removed, then closes the screen.
            case R.id.right_container:
                setResult(RESULT_OK, new Intent().putExtra(EasyActivity.Key_ArrayList, getImgInfos()));
                finish();
                break;
        }
    }
}
