/*
 * Runs APK downloads as an Android service that resumes interrupted transfers and records each
 * one's progress in a SQLite table. startTask and continueTask send intents; onStartCommand turns
 * them into DownloadTask objects through changeTask, or through doTask for rows already in
 * table_task. Each task makes an OkHttp request with a byte range and writes the body into a temp
 * file, saving its position after every chunk. When the file is complete it is renamed to an .apk
 * and checked against the Content-MD5 header. Results go through the static Handler to the static
 * StatusListener, and a finished or failed task removes itself from the list; the service stops
 * once the list is empty.
 */
package com.vellarex.wifipassword.download;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import unnamed.Logger;
import unnamed.StatusListener;

public class DownLoadService extends Service {

    /**
     * One download. Its fields mirror one table_task row, and it rewrites that row, matched by
     * name, as it progresses.
     */
    public class DownloadTask {

        public String taskName = null;
        private String url = null;
        private String tmpFile = null;
        private int totalSize = 0;
        private int currentPos = 0;
        private SQLiteDatabase database = null;
        private String tableName = null;
        private String sourceName = "DownloadTools.java";
        private Handler handler = null;
        private DownLoadService service = null;
        private String md5 = null;

        /**
         * Constructor for a brand-new download. tmpFile stays null, which tells start() to insert
         * a fresh row before downloading.
         */
        public DownloadTask(SQLiteDatabase db,
                            String tableName,
                            String task_name,
                            String url,
                            Handler handler,
                            DownLoadService service) {

            this.taskName = task_name;
            this.url = url;
            this.database = db;
            this.tableName = tableName;
            this.handler = handler;
            this.service = service;
            Logger.log(sourceName, "DownloadTools 1:" + task_name);
        }

        /**
         * Constructor for a download rebuilt from a table_task row. The non-null tmpfile makes
         * start() resume instead of creating a new row, and cursor_curpos becomes the byte offset
         * of the first range request.
         */
        public DownloadTask(SQLiteDatabase db,
                            String tablename,
                            String cursor_taskname,
                            String cursor_url,
                            String cursor_tmpfile,
                            int cursor_total,
                            int cursor_curpos,
                            String cursor_md5,
                            Handler handler,
                            DownLoadService service) {

            this.taskName = cursor_taskname;
            this.tableName = tablename;
            this.url = cursor_url;
            this.tmpFile = cursor_tmpfile;
            this.totalSize = cursor_total;
            this.currentPos = cursor_curpos;
            this.database = db;
            this.md5 = cursor_md5;
            this.handler = handler;
            this.service = service;
            Logger.log(sourceName, "DownloadTools 2:" + cursor_taskname);
        }

        /**
         * Resets position and size and replaces any earlier row with the same name. Returns false
         * when there is no database or the SQL throws.
         */
        private boolean createNewTask() {

            if (database == null) {
                Logger.log(sourceName, "createNewTask:failed" + taskName);
                return false;
            }

            tmpFile = taskName + ".tmp";
            totalSize = 0;
            currentPos = 0;
            try {
                database.delete(tableName, "name = ?", new String[]{taskName});
                // The NULL lets AUTOINCREMENT assign _id. The seven values must follow
                // table_task's column order (name, url, tmpfile, total, curpos, md5, goon), and
                // goon starts at 1.
                database.execSQL("INSERT INTO " + tableName + " VALUES (NULL, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{taskName, url, tmpFile, totalSize, currentPos, md5, 1});
            } catch (Exception e) {
                Logger.log(sourceName, "createNewTask:failed" + taskName);
                return false;
            }

            Logger.log(sourceName, "createNewTask:success" + taskName);
            return true;
        }

        /**
         * Overwrites the task's row with the current fields and always sets goon to 1. The
         * download loop calls it after every chunk, so the row holds the resume point if the
         * process dies.
         */
        private boolean updateRecord() {

            ContentValues values = new ContentValues();
            values.put("name", taskName);
            values.put("url", url);
            values.put("tmpfile", tmpFile);
            values.put("total", totalSize);
            values.put("curpos", currentPos);
            values.put("md5", md5);
            values.put("goon", 1);

            try {
                database.update(tableName, values, "name = ?", new String[]{taskName});
            } catch (Exception e) {
                Logger.log(sourceName, "updateRecord failed " + taskName + e.toString());
                return false;
            }

            Logger.log(sourceName, "updateRecord success" + taskName + " " + totalSize + "  " + currentPos);
            return true;
        }

        /**
         * Sends one asynchronous request. OkHttp calls the Callback on its own worker thread, so
         * sendMessage moves results to the Handler's thread and changeTask locks on the service.
         */
        void downloadFile() {

            Logger.log(sourceName, "downLoadFile " + Thread.currentThread().getId());
            OkHttpClient okHttpClient = new OkHttpClient();
            // The range starts at currentPos. For example, currentPos 4096 asks for "bytes=4096-",
            // so the body holds only the remaining bytes and its length is the remainder, not the
            // whole file.
            final Request request = new Request.Builder()
                    .url(url)
                    //断点续传要用到的，请求头
                    .addHeader("RANGE", "bytes=" + currentPos + "-")
                    .build();

            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {

                // Maps internal codes to the what values that DownloadHandler switches on: 0 maps
                // to 1030 (start), 1 to 1010 (success, with the final .apk path), 2 to 1001
                // (progress in arg1) and 3 to 1020 (failure). Any other code sends nothing.
                void sendMessage(int code, int progress) {

                    Logger.log(sourceName, "sendMessage:" + code + "  " + progress);

                    try {
                        Message msg = handler.obtainMessage();
                        Bundle bundle = null;
                        switch (code) {

                            case 0: /* START */
                                msg.what = 1030;
                                bundle = new Bundle();
                                bundle.putString("task_name", taskName);
                                msg.obj = bundle;
                                handler.sendMessage(msg);
                                break;

                            case 1: /* SUCCESS */
                                msg.what = 1010;
                                bundle = new Bundle();
                                bundle.putString("task_name", taskName);
                                bundle.putString("apk_path", downloadDir + "/" +
                                        taskName + ".apk");
                                msg.obj = bundle;
                                handler.sendMessage(msg);
                                break;

                            case 2: /* PROGRESS */
                                msg.what = 1001;
                                msg.arg1 = progress;
                                bundle = new Bundle();
                                bundle.putString("task_name", taskName);
                                msg.obj = bundle;

                                handler.sendMessage(msg);
                                break;

                            case 3: /* FAILED */
                                msg.what = 1020;
                                bundle = new Bundle();
                                bundle.putString("task_name", taskName);
                                msg.obj = bundle;
                                handler.sendMessage(msg);
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Logger.log(sourceName, "sendMessage: error  " + e.toString());
                    }
                }

                // Removes this task from the service's list, which may stop the service. It is
                // skipped once onDestroy has set destroyed, because the list has already been
                // cleared by then.
                void deleteDownRecord() {

                    Logger.log(sourceName, "deleteDownRecord:");
                    try {
                        if (!DownLoadService.destroyed) {
                            service.changeTask(taskName, url, false);
                        }
                    } catch (Exception e) {
                    }
                }

                // Network-level failure: reports failure and drops the task, and leaves its row as
                // it was so a later continue can resume.
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log(sourceName, "onFailure" + e.toString());
                    sendMessage(3, 0);
                    deleteDownRecord();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    File file = null;
                    InputStream is = null;
                    RandomAccessFile raf = null;
                    boolean success = false;
                    byte[] writedBuffer = new byte[2048];

                    try {
                        file = new File(downloadDir + "/" + tmpFile);
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        String newMd5 = response.header("Content-MD5");
                        Logger.log(sourceName, "Content-MD5:" + response.header("Content-MD5"));
                        // md5 is non-null only when the task came from a row that already had a
                        // Content-MD5 saved, so the body can be checked against what was
                        // downloaded before.
                        if (md5 != null) {
                            if (!newMd5.equals(md5)) {
                                // A fresh re-request with currentPos 0 and no md5 takes the md5 ==
                                // null branch below, so its size becomes the new body's length.
                                // This return skips deleteDownRecord, so the task stays in the
                                // list while the new request runs.
                                if (currentPos > 0) {
                                    // 服务器上的文件已变，续传的内容接不上：删掉已下的部分，从头重新请求
                                    file.delete();
                                    currentPos = 0;
                                    md5 = null;
                                    downloadFile();
                                    return;
                                }
                                // Offset 0 with a changed hash means the whole file is being
                                // fetched anyway, so the new length is taken as the total.
                                totalSize = (int) total;
                                currentPos = 0;
                                file.createNewFile();
                            } else if ((total + currentPos) != totalSize) {
                                currentPos = (int) file.length();
                                updateRecord();
                                sendMessage(3, 0);
                                deleteDownRecord();
                                return;
                            }
                        } else {
                            // No earlier hash: first attempt. With offset 0 the body length is the
                            // whole file.
                            totalSize = (int) total;
                        }

                        // The header value is stored before writing, so an interrupted transfer
                        // keeps the hash for the next resume check.
                        md5 = newMd5;
                        if (!updateRecord()) {
                            sendMessage(3, 0);
                            deleteDownRecord();
                            return;
                        }

                        File saveFile = file.getAbsoluteFile();
                        raf = new RandomAccessFile(saveFile, "rw");
                        // Seeking to currentPos keeps the bytes already on disk and appends the
                        // ranged body after them.
                        raf.seek(currentPos);

                        long totalRead = currentPos;
                        int progress = 0;
                        while (true) {
                            int lenRead = is.read(writedBuffer);
                            if (lenRead == -1) {
                                break;
                            }

                            totalRead += lenRead;
                            // The percentage uses the whole-file size, so a resumed download
                            // starts high. For example, totalRead 512 of totalSize 2048 gives 25.
                            int newProgress = (int) ((totalRead * 1.0f / totalSize) * 100);

                            Logger.log(sourceName, "progress=" + newProgress + "  " + Thread.currentThread().getId());
                            raf.write(writedBuffer, 0, lenRead);
                            currentPos = (int) totalRead;
                            // Saving after every 2048-byte read keeps the row at most one chunk
                            // behind the file. If saving fails, the loop stops and the task ends
                            // as failed.
                            if (!updateRecord()) {
                                Logger.log(sourceName, "updateRecord failed");
                                break;
                            }

                            // destroyed is set by onDestroy on another thread, so it is read after
                            // each chunk to stop writing once the service is gone.
                            if (destroyed) {
                                Logger.log(sourceName, "updateRecord failed");
                                break;
                            }

                            // Messages go out only when the whole percentage rises. The start
                            // message goes once, just before the first progress report.
                            if (newProgress > progress) {
                                if (progress == 0) {
                                    sendMessage(0, 0);
                                }

                                progress = newProgress;
                                sendMessage(2, newProgress);
                            }
                        }

                        // A loop that stopped early leaves totalRead short, so it skips this block
                        // and is reported as a failure.
                        if (totalRead == totalSize) {
                            File apkFile = new File(downloadDir + "/" +
                                    taskName + ".apk");
                            file.renameTo(apkFile);

                            // computeFileMd5 gives 32 lowercase hex characters, so success needs
                            // the stored header value in exactly that form. On a mismatch the
                            // renamed file is deleted.
                            String apkMd5 = service.computeFileMd5(apkFile);
                            if (apkMd5.equals(md5)) {
                                Logger.log(sourceName, "downLoadFile SUCCESS");
                                success = true;
                            } else {
                                apkFile.delete();
                                Logger.log(sourceName, "downLoadFile false");
                            }
                        }
                    } catch (Exception e) {
                        Logger.log(sourceName, "downLoadFile FAILED");
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (raf != null) {
                                raf.close();
                            }
                        } catch (IOException e) {
                        }
                    }

                    if (success) {
                        sendMessage(1, 0);
                    } else {
                        sendMessage(3, 0);
                    }

                    deleteDownRecord();
                }
            });
        }

        /**
         * Resumes when tmpFile is set (the task came from a row). Otherwise it first creates the
         * row, and without one it does not download.
         */
        public void start() {

            if (tmpFile != null) {
                Logger.log(sourceName, "start() " + taskName + "Continue" + tmpFile);
                downloadFile();
            } else {
                if (!createNewTask()) {
                    Logger.log(sourceName, "createNewTask error");
                } else {
                    Logger.log(sourceName, "start() " + taskName + " createNewTask success");
                    downloadFile();
                }
            }
        }
    }

    /**
     * Static so that download callbacks and the static entry points can reach them without a
     * service reference. downloadDir is the folder for temp and .apk files, and destroyed is the
     * stop flag read by running loops.
     */
    private static Handler handler = null;
    public static String downloadDir = null;
    public static boolean destroyed = false;
    /**
     * Receives every start, progress, result and failure. Only continueTask sets it, and
     * DownloadHandler skips events while it is null.
     */
    public static StatusListener downloadCallback = null;

    /**
     * Tasks with a request in flight. It is guarded by synchronizing on the service in changeTask
     * and continueDownloadTasks.
     */
    private List<DownloadTask> tasks = null;
    private SQLiteDatabase database = null;
    private String sourceName = "DownLoadService.java";

    /**
     * The order matters: downloadDir and the database must exist before any task is built, and
     * destroyed is reset because the static flag keeps the previous instance's true value within
     * the same process.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log(sourceName, "onCreate");

        createDownloadDir();
        tasks = new ArrayList<DownloadTask>();
        createTaskTable();
        handler = new DownloadHandler();
        destroyed = false;
    }

    /**
     * Builds <external storage>/<package name>/Download. mkdir creates only one level, so the
     * parent is made first.
     */
    private void createDownloadDir() {
        try {
            downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName();
            File file = new File(downloadDir);
            file.mkdir();

            downloadDir += "/Download";
            file = new File(downloadDir);
            file.mkdir();
        } catch (Exception e) {
            Logger.log(sourceName, "createDownloadPath:" + e.toString());
        }
    }

    /**
     * When table_task already exists, CREATE TABLE throws and the catch only logs it, so the
     * existing rows stay in use. The database is opened before that statement, so it stays usable
     * either way.
     */
    private void createTaskTable() {

        try {
            database = openOrCreateDatabase("wifipassword", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE table_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, url VARCHAR, tmpfile VARCHAR, total INTERGER, curpos INTERGER, md5 VARCHAR, goon INTERGER)");
        } catch (Exception e) {

            Logger.log(sourceName, "createTaskDb failed:" + e.toString());
        }

        Logger.log(sourceName, "createTaskDb success");
    }

    /**
     * Looks for a row with exactly this name (case-sensitive). On a match it sets goon to 1 and
     * hands the row to doTask with ignoreGoon 1, so an earlier download is resumed or reported as
     * finished instead of started again.
     */
    private boolean isAlreadyDownloaded(String taskName) {

        Cursor cursor = null;
        String task_name = null;

        if (database != null) {

            try {
                cursor = database.rawQuery("SELECT * FROM table_task", null);
                if (cursor != null) {

                    while (cursor.moveToNext()) {
                        task_name = cursor.getString(cursor.getColumnIndex("name"));
                        if (taskName.equals(task_name)) {
                            updateTaskGoon(cursor, 1);
                            doTask(cursor, 1);
                            cursor.close();
                            Logger.log(sourceName, "isAlreadyDownload success:" + taskName);
                            return true;
                        }
                    }

                    cursor.close();
                }
            } catch (Exception e) {

                Logger.log(sourceName, "isAlreadyDownload failed:" + taskName + "   " + e.toString());
            }
        }

        Logger.log(sourceName, "isAlreadyDownload success not download:" + taskName);
        return false;
    }

    /**
     * The single entry for adding (add true) and removing tasks. It is synchronized because it is
     * reached both from onStartCommand and from OkHttp threads through deleteDownRecord.
     */
    public void changeTask(String task, String url, boolean add) {

        synchronized (DownLoadService.this) {

            if (add) {
                // A name already in the list, ignoring case, only gets a started message, so
                // repeated start requests never open a second request for the same task.
                for (DownloadTask downloadTask : tasks) {
                    if (task.equalsIgnoreCase(downloadTask.taskName)) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1030;
                        Bundle bundle = new Bundle();
                        bundle.putString("task_name", task);
                        msg.obj = bundle;
                        handler.sendMessage(msg);
                        Logger.log(sourceName, "doTask:DOWNLOAD_STARTED");
                        return;
                    }
                }

                if (isAlreadyDownloaded(task)) {
                    return;
                }

                // New tasks always use table_task, the table created in createTaskTable.
                DownloadTask downloadTask = new DownloadTask(database, "table_task", task, url, handler, this);
                tasks.add(downloadTask);
                downloadTask.start();
                Logger.log(sourceName, "AddDownloadTools:" + task + "  " + url);
            } else {
                for (DownloadTask downloadTask : tasks) {
                    if (task.equalsIgnoreCase(downloadTask.taskName)) {
                        // The break is required: removing from an ArrayList while iterating it
                        // would throw ConcurrentModificationException on the next step of the
                        // for-each.
                        tasks.remove(downloadTask);
                        break;
                    }
                }

                // The service stops itself after its last download finishes or fails.
                if (tasks.isEmpty()) {
                    stopSelf();
                }

                Logger.log(sourceName, "DeleteDownloadTools:" + task + "  " + url);
            }
        }
    }

    /**
     * Case-insensitive, matching the checks in changeTask.
     */
    private boolean isTaskRunning(String taskName) {
        for (DownloadTask downloadTask : tasks) {
            if (taskName.equalsIgnoreCase(downloadTask.taskName)) {
                Logger.log(sourceName, "isTaskStarted:" + taskName);
                return true;
            }
        }

        Logger.log(sourceName, "isTaskStarted not:" + taskName);
        return false;
    }

    /**
     * Reads the file in 1024-byte blocks into an MD5 digest. Returns null for a path that is not a
     * regular file or when reading fails.
     */
    public String computeFileMd5(File file) {

        String result = null;
        Logger.log(sourceName, "getFileMD5 :" + file.getAbsolutePath());
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(sourceName, "getFileMD5 error:" + e.toString());
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ioe) {
                }
                return result;
            }
            // The signum 1 makes the digest a non-negative number. %032x zero-pads it to 32
            // lowercase hex digits, so a digest starting with byte 0x0a still begins with "0a".
            BigInteger bigInt = new BigInteger(1, digest.digest());
            Logger.log(sourceName, "getFileMD5 success");
            result = String.format("%032x", bigInt);
        } else {
            Logger.log(sourceName, "getFileMD5 error:" + file.getAbsolutePath());
        }

        return result;
    }

    /**
     * Rewrites the cursor's current row with its own values and only goon changed. goon 0 marks a
     * finished download that has been reported, and goon 1 one still to be run or reported.
     */
    public void updateTaskGoon(Cursor cursor, int goon) {

        String name = null;
        try {

            ContentValues values = new ContentValues();
            name = cursor.getString(cursor.getColumnIndex("name"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String tmpfile = cursor.getString(cursor.getColumnIndex("tmpfile"));
            int total = cursor.getInt(cursor.getColumnIndex("total"));
            int curpos = cursor.getInt(cursor.getColumnIndex("curpos"));
            String md5 = cursor.getString(cursor.getColumnIndex("md5"));

            values.put("name", name);
            values.put("url", url);
            values.put("tmpfile", tmpfile);
            values.put("total", total);
            values.put("curpos", curpos);
            values.put("md5", md5);
            values.put("goon", goon);

            database.update("table_task",
                    values, "name = ?", new String[]{name});
        } catch (Exception e) {

            Logger.log(sourceName, "updateTaskGoon failed " + name + e.toString());
        }

        Logger.log(sourceName, "updateTaskGoon success " + name + " " + goon);
    }

    /**
     * Decides what to do with one table_task row: report it as running, report a finished file,
     * skip it, or start a DownloadTask that resumes or restarts. ignoreGoon 1 treats the row as
     * wanted even if it was already reported.
     */
    private void doTask(Cursor cursor, int ignoreGoon) {

        if (cursor == null) {
            Logger.log(sourceName, "doTask error: cursor == null");
            return;
        }

        String taskName = cursor.getString(cursor.getColumnIndex("name"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        String tmpfile = cursor.getString(cursor.getColumnIndex("tmpfile"));
        int total = cursor.getInt(cursor.getColumnIndex("total"));
        int curpos = cursor.getInt(cursor.getColumnIndex("curpos"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        int goon = cursor.getInt(cursor.getColumnIndex("goon"));


        // An explicit start request sets ignoreGoon 1, which overrides goon so a finished file is
        // reported again instead of being skipped.
        if (ignoreGoon == 1) {
            goon = 1;
        }

        if (isTaskRunning(taskName)) {
            Message msg = handler.obtainMessage();
            msg.what = 1030;
            Bundle bundle = new Bundle();
            bundle.putString("task_name", taskName);
            msg.obj = bundle;
            handler.sendMessage(msg);
            Logger.log(sourceName, "doTask:DOWNLOAD_STARTED");
            return;
        }

        int startSize = 0;
        // Recorded size equal to position means finished, or never started, since a new row holds
        // 0 and 0.
        if (total == curpos) {

            // During a continue pass, a download already reported complete is left alone.
            if (goon == 0) {
                Logger.log(sourceName, "doTask:goon == 0");
                return;
            }

            File file = new File(downloadDir + "/" + taskName + ".apk");
            if (file == null) {
                file = new File(downloadDir + "/" + tmpfile);
                if (file != null) {
                    file.delete();
                }
            } else {

                // A new 0/0 row has no .apk, so computeFileMd5 returns null, the file is deleted
                // and the code falls through to a restart from offset 0. A file that matches the
                // stored hash is reported as a success and its row gets goon 0.
                String apkMd5 = computeFileMd5(file);
                if (md5 != null && md5.equals(apkMd5)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1010;
                    Bundle bundle = new Bundle();
                    bundle.putString("task_name", taskName);
                    bundle.putString("apk_path", file.getAbsolutePath());
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                    updateTaskGoon(cursor, 0);
                    Logger.log(sourceName, "doTask:success");
                    return;
                } else {
                    file.delete();
                }
            }

        } else {
            // Resumes from the temp file's real length instead of the recorded curpos. For
            // example, a row saying 4096 with a 3000-byte file resumes at 3000.
            if (total > curpos) {
                File file = new File(downloadDir + "/" + tmpfile);
                if (file == null) {
                    startSize = 0;
                } else {
                    startSize = (int) file.length();
                }
            } else {
                // A position past the recorded size cannot be trusted, so the temp file is deleted
                // and the transfer starts from 0.
                File file = new File(downloadDir + "/" + tmpfile);
                if (file != null) {
                    file.delete();
                }

                startSize = 0;
            }
        }

        // tmpfile comes from the row, so start() resumes without inserting a new row. The stored
        // md5 lets onResponse detect a changed file on the server.
        DownloadTask downloadTask = new DownloadTask(database,
                "table_task", taskName, url,
                tmpfile, total, startSize, md5, handler, this);
        tasks.add(downloadTask);
        downloadTask.start();
        Logger.log(sourceName, "doTask:add");
    }

    /**
     * Runs doTask on every stored row with ignoreGoon 0, so unfinished downloads resume and
     * reported ones (goon 0) are skipped.
     */
    private void continueDownloadTasks() {

        Cursor cursor = null;
        Logger.log(sourceName, "continueDownloadTools:");

        synchronized (DownLoadService.this) {

            if (database != null) {

                try {
                    cursor = database.rawQuery("SELECT * FROM table_task", null);
                    if (cursor == null) {
                        return;
                    }

                    while (cursor.moveToNext()) {
                        doTask(cursor, 0);
                    }

                    cursor.close();
                } catch (Exception e) {
                    Logger.log(sourceName, "continueDownloadTasks failed:" + e.toString());
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        int result = super.onStartCommand(intent, flags, startId);

        if (intent == null) return result;

        if (intent.getAction().equals("START_DOWNLOAD_FILE")) {
            Logger.log(sourceName, "onStartCommand:START_DOWNLOAD_FILE");
            String taskName = intent.getStringExtra("task_name");
            String url = intent.getStringExtra("file_url");
            changeTask(taskName, url, true);
            // The list is empty when the request ended without starting a download, for example
            // when a verified .apk was reported straight away, so the idle service stops.
            if (tasks.isEmpty()) {
                stopSelf();
            }
        } else if (intent.getAction().equals("CONTINUE_DOWNLOAD_FILE")) {
            Logger.log(sourceName, "onStartCommand:CONTINUE_DOWNLOAD_FILE");
            continueDownloadTasks();
            if (tasks.isEmpty()) {
                stopSelf();
            }
        }

        return result;
    }

    @Override
    public void onDestroy() {

        try {
            database.close();
            tasks.clear();
            destroyed = true;
        } catch (Exception e) {

        }
        Logger.log(sourceName, "onDestroy:");

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(sourceName, "onBind:");
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.log(sourceName, "onUnbind:");
        return super.onUnbind(intent);
    }

    /**
     * Requires both arguments. It sets the static listener before the service runs, so even
     * immediate result messages have a receiver.
     */
    public static void continueTask(Context context, StatusListener callback) {
        Logger.log("DownLoadService", "continueTask:");


        if (context == null || callback == null) {
            Logger.log("DownLoadService", "continueTask: mContext==null || iDownloadCallback==null");
            return;
        }

        downloadCallback = callback;
        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("CONTINUE_DOWNLOAD_FILE");
        context.startService(intent);
    }

    /**
     * Does not set downloadCallback, so events reach a listener only if continueTask set one
     * earlier.
     */
    public static void startTask(Context context, String offlinename, String url) {

        Logger.log("DownLoadService", "startTask:");

        Intent intent = new Intent(context, DownLoadService.class);
        intent.setAction("START_DOWNLOAD_FILE");
        intent.putExtra("task_name", offlinename);
        intent.putExtra("file_url", url);
        context.startService(intent);
    }

    /**
     * Created in onCreate on the main thread, so every listener call runs there. Each message
     * needs a non-null bundle with task_name, and exceptions from the listener are swallowed so
     * they cannot reach the looper.
     */
    public class DownloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = null;
                String taskName = null;
                String apkPath = null;
                switch (msg.what) {
                    case 1001: /* PROGRESS */
                        if (downloadCallback != null) {

                            data = (Bundle) msg.obj;
                            if (data == null) {
                                break;
                            }

                            taskName = data.getString("task_name");
                            downloadCallback.onProgress(taskName, msg.arg1);
                            Logger.log(sourceName, "DOWNLOAD_PROGRESS " + " task_name " + taskName + " progress " + msg.arg1);
                        }
                        break;
                    case 1020: /* FAILED */
                        if (downloadCallback != null) {

                            data = (Bundle) msg.obj;
                            if (data == null) {
                                break;
                            }

                            taskName = data.getString("task_name");
                            downloadCallback.onFailed(taskName);
                            Logger.log(sourceName, "DOWNLOAD_FAILED " + " task_name " + taskName);
                        }
                        break;
                    case 1010: /* SUCCESS */
                        if (downloadCallback != null) {

                            data = (Bundle) msg.obj;
                            if (data == null) {
                                break;
                            }

                            taskName = data.getString("task_name");
                            apkPath = data.getString("apk_path");
                            downloadCallback.onResult(taskName, apkPath);
                            Logger.log(sourceName, "DOWNLOAD_SUCCESS " + " task_name " + taskName + " apkPath " + apkPath);
                        }
                        break;
                    case 1030: /* STARTED */
                        if (downloadCallback != null) {

                            data = (Bundle) msg.obj;
                            if (data == null) {
                                break;
                            }

                            taskName = data.getString("task_name");
                            downloadCallback.onStart(taskName);
                            Logger.log(sourceName, "DOWNLOAD_STARTED " + " task_name " + taskName);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
            super.handleMessage(msg);
        }
    }
}
