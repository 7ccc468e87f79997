/*
 * Shows a swipeable, full-screen set of images with an "n/total" counter and a save button. The
 * images come from the Intent's ImgInfo list, or failing that from pages rendered out of a PDF at
 * a fixed path. initView starts the PDF rendering on AsyncTask's thread pool and builds the pager
 * at once when the Intent list is non-empty. The render task posts its file list as message 1, and
 * handleMessage uses it only when urls is still null. Save uses Glide to fetch the current item's
 * full-size source, copies it into the public Pictures folder and asks the media scanner to index
 * it.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jason.mylibrary.util.FileUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZhengjianActivity;
import com.velnevia.missouririver.mvcwidget.ScaleImageView;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageDetailActivity extends PythonBaseActivity {
    ViewPager pager;
    TextView text;
    TextView tv_save;
    /**
     * Indexed by the pager's current item when saving, so its order must match the views in list.
     */
    ArrayList<HtZhengjianActivity.ImgInfo> urls;


    /**
     * Holds the PDF render task so onDestroy can cancel it with interruption.
     */
    private Future future;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions are zero-based, so position 0 of 5 pages shows "1/5".
            text.setText(String.format(Locale.CHINA, "%d/%d", (position + 1), pager.getAdapter().getCount()));
            // getChildAt works on child view indexes and returns null when the index is out of
            // range, so at position 0 the lookup at -1 is skipped. Each neighbour that exists has
            // its init Runnable run.
            if (pager.getChildAt(position - 1) != null)
                ((ScaleImageView) pager.getChildAt(position - 1)).init.run();
            if (pager.getChildAt((position + 1)) != null)
                ((ScaleImageView) pager.getChildAt(position + 1)).init.run();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    // Renders the pages of a local PDF into image files and posts the file list to the handler
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            File file = new File("/storage/emulated/0/Download/browser/安徽2014流动馆展览手册.pdf");
            if (!file.exists())
                return;
            // PdfRenderer only exists from API 21 onward.
            if (Build.VERSION.SDK_INT < 21)
                return;
            LogUtil.log(file.getAbsolutePath());
            try {
                ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                PdfRenderer renderer = new PdfRenderer(fileDescriptor);
                LogUtil.log(String.format(Locale.CHINA, "总页数%d", renderer.getPageCount()));
                File f = new File(Environment.getExternalStorageDirectory(), "test_pdfs");
                // The folder is created if needed and then emptied, so the posted list holds only
                // this run's pages.
                if (!f.exists())
                    f.mkdir();
                File[] listf = f.listFiles();
                if (listf != null) {
                    for (File l : listf) {
                        if (l != null) {
                            l.delete();
                        }
                    }
                }
                List<File> list = new ArrayList<>();
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // The bytes written below are the bitmap's raw ARGB_8888 pixels from
                    // copyPixelsToBuffer, not an encoded image.
                    File newFild = new File(f, String.format(Locale.CHINA, "%d页.jpg", i));
                    Bitmap pageBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    LogUtil.log(page.getWidth(), page.getHeight());
                    Canvas canvas = new Canvas(pageBitmap);
                    // PdfRenderer draws onto the existing pixels, so without this fill the page
                    // background would stay transparent.
                    canvas.drawColor(Color.WHITE);
                    WeakReference<Bitmap> bitmap = new WeakReference<>(pageBitmap);
                    page.render(bitmap.get(), null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    FileOutputStream fileOutputStream = new FileOutputStream(newFild);
                    ByteBuffer buffer = ByteBuffer.allocate(android.support.v4.graphics.BitmapCompat.getAllocationByteCount(bitmap.get()));
                    bitmap.get().copyPixelsToBuffer(buffer);
                    // flip sets the limit to the bytes just copied and the position to zero, so
                    // the channel writes exactly those bytes.
                    buffer.flip();
                    FileChannel fileChannel = fileOutputStream.getChannel();
                    fileChannel.write(buffer);
                    fileChannel.close();
                    LogUtil.log(String.format(Locale.CHINA, "第%d页", i), page.getWidth(), page.getHeight());
                    if (!bitmap.get().isRecycled()) {
                        bitmap.get().recycle();
                    }
                    page.close();
                    list.add(newFild);
                    // The check comes after the page is added, so i = 11 is still written before
                    // the loop stops, giving at most 12 files (pages 0 to 11).
                    if (i > 10)
                        break;
                }
                renderer.close();
                // Delivered to handleMessage as what 1, with the list as obj.
                Message.obtain(handler, 1, list).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("文件解析失败", e);
            }
        }
    };
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without the empty check, get() would be called on an empty list.
            if (view.getId() == R.id.tv_save && urls != null && !urls.isEmpty())
                download(urls.get(pager.getCurrentItem()).url);
        }
    };

    public void download(String src) {
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... voids) {
                File file = null;
                try {
                    // downloadOnly with SIZE_ORIGINAL fetches the unresized source into a cache
                    // file, and get() blocks, which is allowed on this background thread.
                    file = Glide.with(ImageDetailActivity.this)
                            .load(src)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    File filePath = new File(pictures, "水滴管家图集");
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    // Naming by the current millisecond keeps saves from overwriting one another
                    // unless two fall in the same millisecond.
                    String imgName = System.currentTimeMillis() + ".jpg";
                    File imgFile = new File(filePath, imgName);
                    FileUtil.copyFile(file.getPath(), imgFile.getPath());
                    // The scan broadcast makes gallery apps see the new copy.
                    ImageDetailActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile.getPath()))));
                } catch (Exception e) {
                    LogUtil.log(e.toString());
                    file = null;
                }
                // This is null when the download or the copy throws.
                return file;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);

            }

            @Override
            protected void onPostExecute(File file) {
                // The result is the Glide cache file, not the copy, but a failed copy throws and
                // leaves it null, so the message reflects both steps.
                if (file != null)
                    show("图片保存成功!");
                else
                    show("图片保存失败!");
            }
        }.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        // Pages are used only when urls is still null. An Intent that supplied an empty list
        // leaves urls non-null, so handleMessage returns and the counter stays "0/0".
        if (msg.what == 1) {
            List<File> list = (List<File>) msg.obj;
            if (urls != null)
                return;
            urls = new ArrayList<>();
            for (File file : list) {
                HtZhengjianActivity.ImgInfo info = new HtZhengjianActivity.ImgInfo(file.getAbsolutePath());
                urls.add(info);
            }
            intAdapter();
        }
    }

    @Override
    public void initTitleBar() {
        // The default title must be written into the Intent before super.initTitleBar reads it.
        if (!getIntent().hasExtra("title"))
            getIntent().putExtra("title", "相册预览");
        super.initTitleBar();

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.viewpager);
        text = (TextView) findViewById(R.id.text);
        tv_save = (TextView) findViewById(R.id.tv_save);
        pager.addOnPageChangeListener(pageChangeListener);
        tv_save.setOnClickListener(saveClickListener);
        // This may be null when the extra is absent. handleMessage relies on that null to accept
        // the rendered PDF pages.
        urls = getIntent().getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
        LogUtil.log(this.urls);
        // The cast exposes submit, which returns the Future kept for cancellation. Rendering
        // starts on every initView, whether or not urls arrived.
        future = ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).submit(runnable);
        if (urls != null && !urls.isEmpty())
            intAdapter();
        else
            text.setText("0/0");
    }

    /**
     * Holds one prebuilt ScaleImageView per urls entry in the same order. The adapter hands these
     * out instead of creating views.
     */
    List<ScaleImageView> list = new ArrayList<>();

    private void intAdapter() {
        for (int i = 0; i < urls.size(); i++) {
            HtZhengjianActivity.ImgInfo info = urls.get(i);
            final ScaleImageView imageView = new ScaleImageView(this, null);
            // Each view's transition name comes from HtZhengjianActivity's map by index, so
            // shared-element transitions pair the view with the item at the same position.
            ViewCompat.setTransitionName(imageView, HtZhengjianActivity.transtionNamesMap.get(i));
            list.add(imageView);
            Glide.with(this)
                    .load(info.url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Once the drawable is ready, init is posted so it runs after the view
                            // has been laid out with the new image. Returning false still lets
                            // Glide set the drawable.
                            if (target instanceof com.bumptech.glide.request.target.ViewTarget) {
                                ScaleImageView viewTarget = (ScaleImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView();
                                viewTarget.post(viewTarget.init);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return list.size();

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are created once and only attached here and detached in destroyItem, so
                // each keeps its Glide-loaded image.
                ScaleImageView imageView = list.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(list.get(position));
            }
        };
        pager.setAdapter(adapter);
        // Setting the limit to the page count keeps every page attached at once. This is what lets
        // onPageSelected find neighbours through getChildAt.
        pager.setOffscreenPageLimit(adapter.getCount());
        // The "obj" extra picks the starting page, defaulting to 0. An index of 2 shows "3/total".
        int index = getIntent().getIntExtra("obj", 0);
        pager.setCurrentItem(index);
        text.setText(String.format(Locale.CHINA, "%d/%d", (index + 1), pager.getAdapter().getCount()));
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_image_detail;
    }

    @Override
    public void onResponseSuccess(int bussinessId, byte[] data) {

    }

    @Override
    public void onResponseError(int bussinessId, int errorCode, String errMessage) {

    }

    @Override
    protected void onDestroy() {
        // Passing true interrupts the render thread if it is running.
        if (future != null)
            future.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is finishing, Glide's requests for it are released here rather than
        // waiting for destruction.
        if (isFinishing())
            Glide.with(this).onDestroy();
    }
}
