/*
 * Plays an SVGA animation once in the given SVGAImageView and hides the view when it finishes. If
 * the cache directory already has a file named after the url's last path segment, that file is
 * decoded; otherwise the url is fetched with DownloadUtil and the downloaded path is played. A
 * decode error or missing file deletes the local file, so the next call downloads it again.
 */
package com.dratelor.publicutils.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SvgaUtils {

	public static void loadAnimation(Context context, String newSvga, SVGAImageView svgaGift) {
		// Uses the last path segment as the cache name; for example, "a/b/gift.svga" gives
		// "gift.svga". Two urls ending in the same name share one cache file.
		String filename = newSvga.substring(newSvga.lastIndexOf("/") + 1);
		if (filename != null) {
			String cachePath = FileUtils.getCachePath() + filename;
			Log.d("cachePath ", "cachePath:" + cachePath);
			if (fileIsExists(cachePath)) {// 如果本地存在，先播放本地的
				Log.d("cachePath ", "cachePath:" + cachePath);
				_play_svga(cachePath, context, svgaGift);
			} else {
				Log.d("cachePath ", "cachePath:" + newSvga);
				downloadFile(newSvga, context, svgaGift);
			}
		}
	}

	private static void _play_svga(String newSvga, Context context, SVGAImageView svgaGift) {
		File file = new File(newSvga);
		FileInputStream fis = null;
		try {
			SVGAParser parser = new SVGAParser(context);
			fis = new FileInputStream(file);
			// Stops any animation still playing in the view before the new one decodes.
			svgaGift.stopAnimation();
			parser.decodeFromInputStream(fis, newSvga,
					new SVGAParser.ParseCompletion() {
						public void onError() {
							// Deleting the unreadable file forces a fresh download next time
							// instead of failing again on the same file.
							deleteFile(newSvga);
						}

						public void onComplete(SVGAVideoEntity videoItem) {
							svgaGift.setVisibility(View.VISIBLE);
							svgaGift.setVideoItem(videoItem);
							// With loops set to 1 the animation plays once, and onFinished then
							// hides the view.
							svgaGift.setLoops(1);
							svgaGift.startAnimation();
							svgaGift.setCallback(new SVGACallback(){

								@Override
								public void onStep(int frame, double percentage) {

								}

								@Override
								public void onFinished() {
									svgaGift.setVisibility(View.GONE);
								}

								@Override
								public void onPause() {

								}

								@Override
								public void onRepeat() {

								}
							});

						}
					}
					, true, null,null);
		} catch (FileNotFoundException e) {
			deleteFile(newSvga);
		}
	}

	public static void downloadFile(String url, Context context, SVGAImageView svgaGift) {
		// 下载中
		DownloadUtil.get().downloadFileCache(url, new DownloadUtil.OnDownloadListener() {
			@Override
			public void onDownloadSuccess(String path) {

				// Download failures and progress are ignored, so nothing is shown when a download
				// fails.
				_play_svga(path, context, svgaGift);

			}

			@Override
			public void onDownloading(double progress) {//正在下载中
			}

			@Override
			public void onDownloadFailed(String msg) {//下载失败
			}
		});
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean fileIsExists(String filePath) {
		boolean status;
		try {
			File file = new File(filePath);
			status = file.exists();
			if (!status) {
				return false;
			}
		} catch (Exception e) {
			// Any exception counts as not existing; for example, a null path makes new File throw
			// NullPointerException and this returns false.
			return false;
		}
		return status;
	}

	/**
	 * 删除单个文件
	 * @param filePath    被删除文件的文件名
	 * @return 文件删除成功返回true，否则返回false
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// Deletes only regular files: directories and missing paths return false without any
		// change.
		if (file.isFile() && file.exists()) {
			return file.delete();
		}
		return false;
	}


}
