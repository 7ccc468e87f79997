// Stand-in for okhttputils' FileCallBack (com.zhy.http.okhttp.callback): writes the body to destDir/destFileName,
// reporting inProgress(0..1) on the main thread.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength(), done = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                // Progress is skipped when the length is unknown (-1) or zero; okhttputils posts
                // sum/total for every chunk.
                if (total > 0) {
                    final float fraction = done / (float) total;
                    OkHttpUtils.getInstance().getDelivery().post(() -> inProgress(fraction));
                }
            }
        }
        return file;
    }
}
