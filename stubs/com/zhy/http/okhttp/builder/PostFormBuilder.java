// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp.builder): a form POST, multipart when files
// are added (the params as fields, each file as a part named by its key and file name).
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(FileInput fileInput) {
        files.add(fileInput);
        return this;
    }

    public PostFormBuilder addFile(String key, String filename, File file) {
        return addFile(new FileInput(key, filename, file));
    }

    @Override
    protected okhttp3.Request request() {
        // Neither body reports upload progress; okhttputils wraps the body so that the callback's
        // inProgress follows the bytes written.
        if (files.isEmpty()) return start().url(url).post(form()).build();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (FileInput f : files) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(f.filename);
            body.addFormDataPart(f.key, f.filename,
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), f.file));
        }
        return start().url(url).post(body.build()).build();
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
