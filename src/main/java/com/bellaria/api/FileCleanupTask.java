package com.bellaria.api;

import coffee.frame.App;
import coffee.frame.Config;

import com.util.file.JsonParser2;
import com.util.file.UrlBuilder;
import com.util.image.UrlQuery;

import java.io.File;

/**
 * Uploads each file to method "135" and deletes a file only when its response's "ret" is 1000.
 * Files that fail stay on disk and can be uploaded again.
 */
class FileCleanupTask implements Runnable {
    final ApiClient owner;
    final File[] files;
    final App app;

    FileCleanupTask(ApiClient owner, File[] files, App app) {
        this.owner = owner;
        this.files = files;
        this.app = app;
    }

    @Override
    public void run() {
        for (File file: files) {
            // The URL is rebuilt for every file. The file name is appended without URL encoding.
            String url = UrlBuilder.build(Config.getInstance(app).getServerUrl(), new String[]{"135"});
            url += "fileName=" + file.getName();
            String response = UrlQuery.upload(url, file);
            if (response != null && "1000".equals(JsonParser2.getString(response, "ret"))) {
                file.delete();
            }
        }
    }
}
