/*
 * Gathers images and videos as FileBean lists, either from the MediaStore or by scanning one
 * folder level and classing each file by its suffix. The public Observable methods run a scan on
 * the io scheduler and deliver one list to the main thread; the other public methods run on the
 * calling thread. In every FileBean built here type 1 is an image and type 2 a video, and
 * MediaStore rows without a path and folder files of 1024 bytes or less are left out.
 * getFileByFolderPathFile reuses getFileByFolderPath to group the files of each subfolder.
 */
package com.lorralia.immers.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalFileUtils {

    /**
     * Suffixes are stored lower-case and getFileType lower-cases before looking up, so "JPG" also
     * matches.
     */
    private static Set<String> imageType; //图片
    private static Set<String> videoType; //视频
    /**
     * Entry names are lower-cased before they are looked up here, and a matching file or folder is
     * skipped in both folder scans.
     */
    private static Set<String> unNeedFolder; //过滤文件

    static {
        imageType = new HashSet<>();
        imageType.add("png");
        imageType.add("jpg");
        imageType.add("jpeg");
        imageType.add("bmp");

        videoType = new HashSet<>();
        videoType.add("mp4");
        videoType.add("avi");
        videoType.add("mkv");
        videoType.add("mts");
        videoType.add("webm");
        videoType.add("3gp");
        videoType.add("m4v");
        videoType.add("mov");
        videoType.add("vmve");
        videoType.add("flv");
        videoType.add("wmv");


        unNeedFolder = new HashSet<>();
        unNeedFolder.add("android");
        unNeedFolder.add("backups");
        unNeedFolder.add("tencent");
        unNeedFolder.add("Huawei");
    }

    /**
     * 获取指定目录下所有的图片和视频
     *
     * @param folderPath
     */
    public static Observable<List<FileBean>> getLocalFileByComm(final String folderPath, final int fileType) {
        // fileType is passed on to getFileByFolderPath as its filter: 0 for both kinds, 1 for
        // images only, 2 for videos only.
        return Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileBean>> e) throws Exception {
                // Emits a single list built on the io thread; the subscriber receives it on the
                // main thread.
                e.onNext(getFileByFolderPath(folderPath, fileType));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取本地所有文件
     */
    public static Observable<List<FileBean>> getLocalAllFile(final Context context) {
        // The result holds all videos first, then all images, each group newest first by
        // DATE_ADDED and not merged into one date order.
        return Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileBean>> e) throws Exception {
                List<FileBean> list = new ArrayList<>();
                getUnThreadLocalVideoFile(context, list);
                getUnThreadLocalImageFile(context, list);
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取本地所有的图片
     *
     * @param context
     */
    public static Observable<List<FileBean>> getLocalImageFile(final Context context) {
        // Runs the image query on the io thread and emits its list, newest first.
        return Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileBean>> e) throws Exception {
                List<FileBean> list = new ArrayList<>();
                getUnThreadLocalImageFile(context, list);
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取本地所有的视频
     *
     * @param context
     */
    public static Observable<List<FileBean>> getLocalVideoFile(final Context context) {

        // Same as the image variant but filled from the video query only.
        return Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileBean>> e) throws Exception {
                List<FileBean> list = new ArrayList<>();
                getUnThreadLocalVideoFile(context, list);
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Appends to the given list rather than returning one, so callers can fill one list from
     * several queries; it blocks the calling thread while the cursor is read.
     */
    private static void getUnThreadLocalVideoFile(Context context, List<FileBean> list) {
        Cursor cursor = null;
        try {
            Uri videoUri;
            // On Android 10 and later the external volume URI is fetched by name; older versions
            // use the fixed constant.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                videoUri = MediaStore.Video.Media.getContentUri("external");
            } else {
                videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            };
            ContentResolver cr = context.getContentResolver();
            // A null projection returns every column; each column the loop reads must exist, since
            // getColumnIndexOrThrow throws otherwise and the exception leaves through the finally
            // below.
            cursor = cr.query(videoUri, null, null, null,MediaStore.Video.Media.DATE_ADDED +
                    " DESC");
            if (cursor!=null){
                while(cursor.moveToNext()){
                    // 获取视频的id
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    // 获取视频的名称
                    String name = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                    // 获取专辑
                    String album = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)));
                    // 获取创建者
                    String artist = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST)));
                    // 获取视频的时长
                    long durationMs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // 获取视频的名称
                    String display_name = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));

                    // 其他一些内容的获取：
                    // 设置建立时间，路径
                    String mime_type = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                    // The DATA column holds the file path; rows where it is null are not added.
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long size = cursor.getLong((cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));

                    if (path!=null){
                        // Type 2 marks a video. durationMs holds the DURATION column, which is
                        // in milliseconds.
                        list.add(new FileBean(0L,name, display_name, 2, path, durationMs, size));
                    }
                }
            }
        }finally {
            // Closes the cursor whether the loop finished or threw.
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Same pattern as the video query, but rows become type 1 with duration 0.
     */
    private static void getUnThreadLocalImageFile(Context context, List<FileBean> list) {
        Cursor cursor = null;
        try {
            Uri mImageUri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mImageUri = MediaStore.Images.Media.getContentUri("external");
            } else {
                mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(mImageUri, null, null, null,MediaStore.Images.Media.DATE_ADDED +
                    " DESC");

            if (cursor != null){
                while (cursor.moveToNext()){
                    //获得图片ID  -- 唯一，自增的
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    //获得图片名字--自己设置的
                    String name = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)));
                    //获取图片名称
                    String display_name = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                    //获取图片类型
                    String mime_type = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                    //获取图片路径
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    //获取图片大小
                    long size = cursor.getLong((cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));

                    if (path!=null){
                        list.add(new FileBean(0L,name, display_name, 1, path, 0L, size));
                    }
                }
            }

        }finally {
            if ( cursor != null){
                cursor.close();
            }

        }
    }

    /**
     * 获取指定目录下所有的图片和视频
     * @param folderPath
     */
    public static List<FileBean> getFileByFolderPath(String folderPath, int filterType) {
        // Scans only the direct children of folderPath; a missing path, a plain file or an
        // unreadable folder all give an empty list.
        List<FileBean> list = new ArrayList<>();
        File file = new File(folderPath);
        if (!file.exists()) {
            //不存在文件夹啊
            return list;
        }

        if (file.isDirectory()){
            // listFiles returns null when the folder cannot be read.
            File[] files = file.listFiles();
            if (files != null){
                if (files.length > 0){
                    for (File f : files) {
                        boolean isFolder = f.isDirectory();
                        String name = f.getName();
                        if (unNeedFolder.contains(name.toLowerCase())) {
                            //说明是需要过滤的文件
                            continue;  //这个地方不能直接跳出循环，需要跳出本次循环
                        }
                        //只处理文件，不递归查询文件夹
                        if (!isFolder) {
                            long size = f.length();
                            String path = f.getPath();
                            String fileName = f.getName();
                            int type = getFileType(fileName);
                            // Anything of 1024 bytes or less is skipped: a 1024-byte file is
                            // dropped, a 1025-byte one kept.
                            if (size <= (1024)) {
                                //说明文件太小了，不需要查询
                                continue;//这个地方不能直接跳出循环，需要跳出本次循环
                            }
                            // Types 1 and 2 both need a suffix found in the known sets, so the
                            // name surely contains a dot for the substring below.
                            if (type == 2 || type == 1) {
                                // For "trip.final.mp4" lastIndexOf finds the last dot, giving the
                                // base name "trip.final".
                                String baseName = fileName.substring(0, fileName.lastIndexOf(".")); //不带后缀的文件名称
                                //只查询图片和视频
                                if (filterType == 0){
                                    //说明同时查询图片和视频
                                    list.add(new FileBean(0L, baseName, fileName, type, path, 0L, size));
                                }else {
                                    //只查询图片或视频
                                    if (filterType == 1 && type == 1) {
                                        //查询图片
                                        list.add(new FileBean(0L, baseName, fileName, type, path, 0L, size));
                                    }else if (filterType == 2 && type == 2) {
                                        //查询视频
                                        long duration = getLocalVideoDuration(path);
                                        // Only a videos-only scan reads the real duration; with
                                        // filterType 0 videos get 0, and a filterType other than
                                        // 0, 1 or 2 adds nothing.
                                        list.add(new FileBean(0L,baseName, fileName, type, path, duration, size));
                                    }

                                }
                            }

                        }
                    }
                }

            }
        }
        return list;
    }

    /**
     * Lists the immediate subfolders of folderPath, scans each one level deep with
     * getFileByFolderPath and keeps only those with at least one match; files lying directly in
     * folderPath are not included.
     */
    public static List<FolderBean> getFileByFolderPathFile(String folderPath, int filterType) {
        List<FolderBean> list = new ArrayList<>();
        File file = new File(folderPath);
        if (!file.exists()) {
            //不存在文件夹啊
            return list;
        }

        if (file.isDirectory()){
            File[] files = file.listFiles();
            if (files != null){
                if (files.length > 0){
                    for (File f : files) {
                        boolean isFolder = f.isDirectory();
                        String name = f.getName();
                        if (unNeedFolder.contains(name.toLowerCase())) {
                            //说明是需要过滤的文件
                            continue;  //这个地方不能直接跳出循环，需要跳出本次循环
                        }

                        if (isFolder) {
                            List<FileBean> listFile = getFileByFolderPath(f.getPath(), filterType);
                            if (listFile != null && listFile.size() > 0) {
                                // Stores the folder name, its path, the match count and the
                                // matched list itself.
                                list.add(new FolderBean(f.getName(), f.getPath(), listFile.size(), listFile));
                            }
                        }
                    }
                }

            }
        }
        return list;
    }

    /**
     * 获取视频时长
     *
     * @param filePath
     * @return （毫秒）
     */
    public static int getLocalVideoDuration(String filePath) {
        // Returns the length in milliseconds, or 0 when the source cannot be opened or reports no
        // duration, since a null metadata string makes parseInt throw and the catch keeps the 0.
        int duration = 0;
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
            duration = Integer.parseInt(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (retr != null) {
                try {
                    // A failure to release is rethrown unchecked, so it escapes even though read
                    // errors above are swallowed.
                    retr.release();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return duration;
    }

    /**
     * 通过后缀名判断文件类型
     *
     * @param filePath
     * @return 0不支持的文件类型， 1文件图片类型，2文件视频类型，3其他类型
     */
    public static int getFileType(String filePath) {

        // Examples: null or "" gives 0; "notes" with no dot and "clip." with an empty suffix give
        // 0; "Photo.JPG" gives 1; "a.Mp4" gives 2; "a.txt" gives 3. Only the part after the last
        // dot counts, so "a.mp4.txt" gives 3.
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        //防止为空
        // A name without a dot has no suffix.
        String sufix = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".") + 1) : "";
        if (TextUtils.isEmpty(sufix)) {
            return 0;
        }
        String lowerSuffix = sufix.toLowerCase();
        if (imageType.contains(lowerSuffix)) {
            return 1;
        } else if (videoType.contains(lowerSuffix)) {
            return 2;
        }
        return 3;  //不支持其他类型
    }




}
