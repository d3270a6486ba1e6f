/*
 * Compresses image files with the Luban library. StartCompress runs on the calling thread, writes
 * into FileUtils.getCachePath() under a timestamped CMPTO_ name, and falls back to the input file
 * when compression throws or yields an empty file. StartCompressInFlowable runs compression on an
 * io thread and returns null at once; its output reaches only an empty consumer on the main
 * thread. getCreateFileName formats with the shared SF formatter.
 */
package com.dratelor.publicutils.utils;

import com.dratelor.publicutils.ContextInstance;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

public class ImageCompress {

    /**
     * SimpleDateFormat is not thread-safe, which is why getCreateFileName is synchronized. The
     * pattern gives a 17-digit stamp down to the millisecond.
     */
    private static final SimpleDateFormat SF = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 生成文件名称

    public static File StartCompressInFlowable(File notCompresspath){

        Flowable.just(notCompresspath)
                .observeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File notCompresspath) throws Exception {
                        return Luban.with(ContextInstance.getContext())
                                        .load(notCompresspath)
                                        .get().get(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {}, Throwable::printStackTrace);


        return null;
    }

    public static File StartCompress(File notCompresspath){
        LogUtil.d("notCompresspath:"+notCompresspath.getPath()+"size:"+notCompresspath.length());
        File file;
        try {
            file = Luban.with(ContextInstance.getContext())
                    .load(notCompresspath)
                    .ignoreBy(50)
                    .setTargetDir(FileUtils.getCachePath())
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Every output gets the name CMPTO_ plus the 17-digit stamp plus .jpg,
                            // whatever the input format. Two calls within the same millisecond
                            // produce the same name.
                            return getCreateFileName("CMPTO_") + ".jpg";
                        }
                    })
                    .get().get(0);
            LogUtil.d("Compresspath:"+file.getPath()+"size:"+file.length());

            // An empty result also falls back to the uncompressed original.
            if(file == null || file.length() <= 0){
                file = notCompresspath;
            }
        } catch (IOException e) {
            file = notCompresspath;
        }
        return file;
    }

    public static synchronized String getCreateFileName(String prefix) {
        return prefix + SF.format(System.currentTimeMillis());
    }
}
