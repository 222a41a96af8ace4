/*
 * Downloads a URL into dir/fileName with OkGo and passes progress, the saved file or the failure
 * to an optional Callback. The request carries the caller's tag, and every listener call is
 * guarded, so a null listener just turns the download into a silent save.
 */
package com.gallalio.common.tools;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import java.io.File;

public class PsimDownloadUtil2 {

    public interface Callback {
        void onSuccess(File file);

        void onError(Throwable throwable);

        void onProgress(int progress);
    }

    public static void download(String tag, File dir, String fileName, String url, Callback listener) {

        ((GetRequest) OkGo.get(url)
                .tag(tag))
                .execute(new FileCallback(dir.getAbsolutePath(), fileName) {

                    @Override
                    public void downloadProgress(Progress progress) {

                        // Without a known total size (0 or -1) no percentage can be given, so
                        // nothing is reported.
                        if (listener != null && progress.totalSize > 0) {
                            long currentSize = progress.currentSize;
                            long totalSize = progress.totalSize;
                            // The multiplication stays in long, so large files do not overflow
                            // before the division; for example, 512 of 2048 bytes gives 51200 /
                            // 2048 = 25 percent.
                            int percent = (int) (currentSize * 100 / totalSize);
                            Logger.e("下载进度--->" + percent);
                            listener.onProgress(percent);
                        }

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The exception stored in the response is passed on, and may be null if
                        // OkGo recorded none.
                        Throwable e = response.getException();
                        Logger.e("下载失败--->" + e);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {

                        if (listener != null) {
                            // body() is the file that FileCallback wrote to dir/fileName.
                            listener.onSuccess(response.body());
                        }
                    }
                });
    }
}
