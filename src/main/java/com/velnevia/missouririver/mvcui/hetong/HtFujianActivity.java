/*
 * Shows a three-column grid of image attachments with a number field and a note field, and lets
 * the caller add photos from the camera or gallery, delete them, and get the edited set back. When
 * the screen is started for a result, the list ends in an add placeholder (id -1) and the fields
 * are editable; otherwise it is read-only. Camera captures (request 11, also used for the
 * permission request) and gallery picks (request 12) arrive in onActivityResult. Camera photos and
 * observed files are posted to the handler as messages 10 and 11, where they are size-checked and
 * passed to addImage. The file field links the camera launch to its result and is kept in the
 * saved instance state; getImgInfos strips placeholders before the list leaves this screen.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Message;
import android.provider.MediaStore;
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
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.mvcui.ImageDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZhengjianActivity.ImgInfo;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class HtFujianActivity extends PythonBaseActivity {

    /**
     * Target file of the latest camera capture. It is set before the camera starts and read again
     * in onActivityResult and in handleMessage case 11, so it must outlive the camera round trip.
     */
    File                                        file;
    EasyAdapter<HtZhengjianActivity.ImgInfo>    easyAdapter;
    private BottomSheetDialog                   dialog;
    /**
     * Upper bound on grid items, placeholder included. At 50 the placeholder gives way, so 50 real
     * images fit.
     */
    int                                         maxSize       = 50;
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The left inset is half the msg_size dimension and the bottom inset is the full
            // value, with nothing on top or right. For example, a 16px dimension gives each cell
            // 8px on the left and 16px below.
            int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.msg_size);
            outRect.set(dimensionPixelOffset / 2, 0, 0, dimensionPixelOffset);
        }
    };
    /**
     * Watches the image directory for created entries. Each non-empty name arrives relative to
     * that directory and is resolved against ImgInfo.FILE in handleMessage.
     */
    FileObserver observer = new FileObserver(ImgInfo.FILE.getAbsolutePath(), FileObserver.CREATE) {
        @Override
        public void onEvent(int event, String path) {
            LogUtil.log(event, path);
            if (!TextUtils.isEmpty(path)) {
                // FileObserver events come on a background thread, so the name is posted as
                // message 10 instead of changing the adapter here.
                Message.obtain(handler, 10, path).sendToTarget();
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Request code 11 is used both for this permission request and for the camera activity
        // result. Both grant results, CAMERA and WRITE_EXTERNAL_STORAGE in the requested order, are checked.
        if (requestCode == 11) {
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                show("拍照需要权限");
                return;
            }
            // This repeats the camera button's launch, because the click returned early to ask for
            // permissions.
            Intent camerIntent = new Intent();
            // A millisecond timestamp gives each capture its own file in the image directory.
            file = new File(ImgInfo.FILE, System.currentTimeMillis() + ".jpg");
            camerIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(camerIntent, 11);
        }
    }

    /**
     * Handles the photo menu rows. The cancel row matches no case and only dismisses the sheet.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            int id = v.getId();
            switch (id) {
                case R.id.tvCamera:
                    // Runtime permission checks exist only from API 23 on; below that, capture
                    // starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (v.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                v.getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED  ) {
                            ActivityCompat.requestPermissions(HtFujianActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                            // Returning here skips dismiss, so the sheet stays open while
                            // permissions are asked; onRequestPermissionsResult then starts the
                            // capture.
                            return;
                        }
                    }
                    file = new File(ImgInfo.FILE, System.currentTimeMillis() + ".jpg");
                    LogUtil.log(file.isFile(),file.isDirectory(),ImgInfo.FILE.isDirectory(),file.getAbsolutePath());
                    // EXTRA_OUTPUT makes the camera write the full photo into file. That is why
                    // the result handler scans file rather than reading the returned intent.
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 11);
                    break;
                case R.id.tvAlbum:
                    // The picked content URI is resolved to a file path in onActivityResult case
                    // 12.
                    intent.setAction(Intent.ACTION_PICK).setType("image/*");
                    startActivityForResult(intent, 12);
                    break;
            }
            dialog.dismiss();
        }
    };


    /**
     * Inserts just before the last item, which is expected to be the placeholder, so the
     * placeholder stays at the end; at least one item must be present. For example, with 2 images
     * plus the placeholder, itemCount is 3, the new image goes to index 2 and the placeholder
     * moves to 3.
     */
    private void addImage(HtZhengjianActivity.ImgInfo msg) {
        int itemCount = easyAdapter.getItemCount();
        // At the limit the last item is removed first. With itemCount 50, the list drops to 49,
        // the add at index 49 appends, and the result is 50 images with no placeholder.
        if (itemCount == maxSize) {
            easyAdapter.getData().remove(itemCount - 1);
            easyAdapter.notifyItemRemoved(itemCount - 1);
        }
        easyAdapter.getData().add(itemCount - 1, msg);
        easyAdapter.notifyItemInserted(itemCount - 1);
    }

    private void delete(HtZhengjianActivity.ImgInfo msg) {
        // The match uses indexOf, so it depends on ImgInfo equality; an item not in the list is
        // ignored.
        int i = easyAdapter.getData().indexOf(msg);
        if(i==-1){return;}
         easyAdapter.getData().remove(i);
        easyAdapter.notifyItemRemoved(i);
        // If removal empties the list, no placeholder is re-added.
        if (easyAdapter.isEmpty()) {return;}
        int itemCount = easyAdapter.getItemCount();
        // A last item that is not a placeholder means the list was full, so freeing a slot brings
        // back an add item using add_pic. itemCount was read after the removal, so it is the index
        // where that item lands.
        if (easyAdapter.getData().get(easyAdapter.getItemCount() - 1).id != -1) {
            HtZhengjianActivity.ImgInfo info = new HtZhengjianActivity.ImgInfo(R.drawable.add_pic);
            easyAdapter.getData().add(info);
            easyAdapter.notifyItemInserted(itemCount);
        }
    }


    @NonNull
    private ArrayList<HtZhengjianActivity.ImgInfo> getImgInfos() {
        ArrayList<HtZhengjianActivity.ImgInfo> im = new ArrayList<>(easyAdapter.getData());
        Iterator<ImgInfo> iterator = im.iterator();
        while (iterator.hasNext()) {
            ImgInfo next = iterator.next();
            if(next.id==-1){
                iterator.remove();
            }
        }
        return im;
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_fujian;
    }

    @Override
    public void initView() {
        RecyclerView pic = (RecyclerView) findViewById(R.id.pic);
        pic.addItemDecoration(itemDecoration);
        pic.setLayoutManager(new GridLayoutManager(this, 3));
        easyAdapter = new EasyAdapter<ImgInfo>(
                0, null) {
            @Override
            public int getItemViewLayoutId(ImgInfo bean) {
                return R.layout.item_zhengjian;
            }

            @Override
            public void bindBean(final ViewHodler holder, ImgInfo bean) {
                // A placeholder's url is parsed as a hexadecimal integer and passed to setImage as
                // an Integer. Real images are loaded from their url.
                if (bean.id == -1) {
                    holder.setImage(R.id.img_src, Integer.valueOf(Integer.parseInt(bean.url, 16)));
                } else {
                    holder.setImage(R.id.img_src, bean.url, R.drawable.id_card, R.drawable.ic_broken_image_grey_400_36dp);
                }
                // The delete button is hidden on the placeholder and in read-only mode, when there
                // is no calling activity.
                holder.setClickEvent(R.id.img_src)
                        .setVisibility(R.id.img_delete,bean.id==-1||getCallingActivity()==null?View.INVISIBLE:View.VISIBLE)
                        .setClickEvent(R.id.img_delete);
                // Each cell takes its transition name from the shared map by adapter position; the
                // shared-element launch to the detail screen uses that name.
                ViewCompat.setTransitionName(holder.itemView.findViewById(R.id.img_src), HtZhengjianActivity.transtionNamesMap.get(holder.getAdapterPosition()));
            }

            @Override
            public void onItemClick(View view, HtZhengjianActivity.ImgInfo bean) {
                super.onItemClick(view, bean);
                switch (view.getId()) {
                    case R.id.img_delete:
                        HtFujianActivity.this.delete(bean);
                        break;
                    case R.id.img_src:
                        // Tapping the placeholder opens the photo menu. The dialog is built on
                        // first use and reused afterwards.
                        if (bean.id == -1) {
                            if (dialog == null) {
                                dialog = new BottomSheetDialog(HtFujianActivity.this);
                                dialog.setContentView(R.layout.photo_menu);
                                dialog.findViewById(R.id.tvCamera).setOnClickListener(clickListener);
                                dialog.findViewById(R.id.tvAlbum).setOnClickListener(clickListener);
                                dialog.findViewById(R.id.tvCancel).setOnClickListener(clickListener);
                                dialog.setOnDismissListener(new OnDisListener());
                                // make the bottom sheet container transparent
                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        // The search goes from the content frame to its first
                                        // CoordinatorLayout, then to the child whose resource
                                        // entry name is design_bottom_sheet. Both loops stop at
                                        // the first match.
                                        FrameLayout content = (FrameLayout) HtFujianActivity.this.dialog.findViewById(android.R.id.content);
                                        for (int i = 0; i < content.getChildCount(); i++) {
                                            View childAt = content.getChildAt(i);
                                            if (childAt instanceof CoordinatorLayout) {
                                                CoordinatorLayout coordinator = (CoordinatorLayout) childAt;
                                                Resources resources = coordinator.getResources();
                                                for (int j = 0; j < coordinator.getChildCount(); j++) {
                                                    View child = coordinator.getChildAt(j);
                                                    if (TextUtils.equals(resources.getResourceEntryName(child.getId()), "design_bottom_sheet")) {
                                                        child.setBackground(new ColorDrawable(Color.TRANSPARENT));
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                });
                            }
                            dialog.show();
                        } else {
                            LogUtil.log(ViewCompat.getTransitionName(view));
                            ActivityOptionsCompat makeSceneTransitionAnimation = ActivityOptionsCompat
                                    .makeSceneTransitionAnimation(HtFujianActivity.this,
                                            view,
                                            ViewCompat.getTransitionName(view));
                            // The detail screen gets the placeholder-free list, and "obj" is the
                            // bean's index in that list.
                            ArrayList<ImgInfo> imgInfos = getImgInfos();
                            Intent intent = new Intent(view.getContext(), ImageDetailActivity.class)
                                    .putExtra("title", "相册").putExtra("obj",imgInfos.indexOf(bean))
                                    .putParcelableArrayListExtra(EasyActivity.Key_ArrayList, imgInfos);
                            ContextCompat.startActivity(HtFujianActivity.this, intent,
                                    makeSceneTransitionAnimation.toBundle());

                        }
                        break;
                }
            }
        };
        // Images preloaded by the caller use the same key the result is returned under.
        if (getIntent().hasExtra("ArrayList2")) {
            ArrayList<ImgInfo> imgInfos = getIntent().getParcelableArrayListExtra("ArrayList2");
            easyAdapter.getData().addAll(imgInfos);
        }
        EditText edit_bianhao = (EditText) findViewById(R.id.edit_bianhao);
        edit_bianhao.setText(getIntent().getCharSequenceExtra("offline_no"));
        EditText edit_note = (EditText) findViewById(R.id.edit_note);
        edit_note.setText(getIntent().getCharSequenceExtra("comments"));
        // When started for a result, the gray placeholder is appended unless 50 items were
        // preloaded. Otherwise both fields are disabled and no placeholder is added, so nothing
        // can be added.
        if(getCallingActivity()!=null){
            if(easyAdapter.getItemCount()!=maxSize) {
                easyAdapter.getData().add(new HtZhengjianActivity.ImgInfo(R.drawable.add_pic_gray));
            }
        }else{
            edit_bianhao.setEnabled(false);
            edit_note.setEnabled(false);
        }
        // The adapter is attached only after its data is filled, so the first layout already has
        // the full list.
        pic.setAdapter(easyAdapter);
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        super.onTitleBarClick(id);
        // The right title-bar button returns the placeholder-free images, number and note with
        // RESULT_OK, using the keys initView reads. It then closes the screen.
        if (id == R.id.right_container) {
            EditText edit_bianhao = (EditText) findViewById(R.id.edit_bianhao);
            EditText edit_note = (EditText) findViewById(R.id.edit_note);
            setResult(RESULT_OK, new Intent()
                    .putExtra("ArrayList2", getImgInfos())
                    .putExtra("offline_no", edit_bianhao.getText())
                    .putExtra("comments", edit_note.getText())
            );
            finish();
        }
    }

    @Override
    public void onResponseError(int what, int httpStatuCode, String sessionString) {

    }

    @Override
    public void onResponseSuccess(int what, byte[] content) {

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:

                // The message carries a name relative to the watched directory. Missing files are
                // skipped, and files of 5 × 1024 × 1024 = 5,242,880 bytes or more are rejected
                // with a message.
                String path = String.valueOf(msg.obj);
                File origninalFile = new File(ImgInfo.FILE, path);
                if(!origninalFile.exists()){return;}
                if(origninalFile.length()>=5L*1024*1024){
                    show("照片不能超过5兆,请换照片");
                    return;
                }
                addImage(new HtZhengjianActivity.ImgInfo(origninalFile.getAbsolutePath()));
                break;
            case 11:
                 // This message comes from the media scan. The size check uses file, the capture
                 // target, rather than the scanned path.
                 ImgInfo o = (ImgInfo) msg.obj;
                if(o==null){return;}
                if(file!=null&&file.length()>= 5L*1024*1024){
                    LogUtil.log("??????????");
                    show("照片不能超过5兆,请换照片");
                    return;
                }
                addImage(o);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent sdata) {
        super.onActivityResult(requestCode, resultCode, sdata);
        LogUtil.log(requestCode, resultCode == Activity.RESULT_OK);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {return;}
        switch (requestCode) {
            case 12:
                if (sdata == null || sdata.getData() == null) {return;}
                final Uri data = sdata.getData();
                data.getLastPathSegment();
                // The picked URI is resolved through the DATA column to a file path. Each row
                // naming an existing file is added, unless it is larger than 5,242,880 bytes.
                // Because this check is strictly greater, a file of exactly 5,242,880 bytes passes
                // here while the handler's >= checks reject it.
                Cursor query = getContentResolver().query(data, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (query == null) {return;}
                while (query.moveToNext()) {
                    String string = query.getString(0);
                    if (string == null) {continue;}
                    File f = new File(string);
                    if (f.exists()) {
                        if(f.length()> 5L*1024*1024){
                            show("照片不能超过5兆,请换照片");
                            continue;
                        }
                        addImage(new HtZhengjianActivity.ImgInfo(string));
                    }
                }
                query.close();
                break;
            case 11:
                // For a camera result, the photo is already in file, so the returned intent is
                // only logged.
                LogUtil.printIntent(sdata);
                if (sdata != null) {
                    LogUtil.log(sdata.getData());
                }
                // file is scanned into the media store, and the scanned path goes back through the
                // handler as message 11. addImage therefore runs when the handler processes it,
                // not inside the scan callback.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        LogUtil.log(Build.BRAND, path, uri);
                        if (!TextUtils.isEmpty(path)) {
                            Message.obtain(handler, 11, new ImgInfo(path)).sendToTarget();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing: Glide requests for this activity are
        // released and the observer is stopped and dropped. An ordinary pause keeps both.
        if(isFinishing()) {
            Glide.with(this).onDestroy();
            observer.stopWatching();
            observer = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the capture target means that if the activity is recreated while the camera is in
        // front, onActivityResult case 11 still has file.
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("file", file.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the path saved above. Without a saved capture the key is absent, and file
        // keeps its current value.
        String path = savedInstanceState.getString("file");
        if (path != null) {
            file = new File(path);
        }
    }
}
