/*
 * Wraps a single Apache Commons Net FTPClient held in the client field and reports every failure
 * through return values or the listener, never by throwing. ftpConnet must run first: it replaces
 * any live connection, checks the connect and login reply codes, sets binary mode and encodings,
 * and changes to a fixed working directory. uploadingFile and ftpUpload then store one file each
 * and both call disConnect afterwards. Each upload therefore needs its own ftpConnet call
 * beforehand.
 */
package com.lorralia.immers.ftp;

import android.util.Log;

import com.lorralia.immers.constant.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPReply;

public class FTPTool {

    /**
     * Used by ftpUpload's logging; ftpConnet writes the same string inline.
     */
    private static final String TAG ="dddd" ;
    /**
     * Null until the first ftpConnet, which replaces it with a new instance on every call;
     * disConnect and ftpUpload check isConnected before touching it.
     */
    org.apache.commons.net.ftp.FTPClient client;


    /**
     * 连接到ftp服务器
     *
     * @param ip       ip
     * @param port     端口号
     * @param username 用户名
     * @param password 密码
     * @return 是否连接成功
     */
    public boolean ftpConnet(String ip, int port, String username, String password) {
        Log.d("dddd", "ftpConnet: ip = "+ip+" port = "+port+" username = "+username);
        // A still-open session is logged out and closed before the field is overwritten, so the
        // old socket is not left connected.
        if (null != client && client.isConnected()) {
            disConnect();
        }
        boolean flag = false;
        try {
            client = new org.apache.commons.net.ftp.FTPClient();
            client.connect(ip, port);
            // The greeting after connect must be a 2xx positive completion; otherwise the socket
            // is closed and the thrown IOException reaches the catch below, so the method returns
            // false.
            int reply = client.getReplyCode();
            Log.d("dddd", "run: 1reply = "+reply);
            if (!FTPReply.isPositiveCompletion(reply)) {
                Log.d("dddd", "run: 断开");
                client.disconnect();
                throw new IOException("connect fail: " + reply);
            }
            // 登陆ftp服务器
            Log.d("dddd", "ftpConnet: ftp登录"+username);

            // login's boolean result is not used; the reply code read next decides success
            // instead.
            client.login(username, password);
            int loginReply = client.getReplyCode();
            Log.d("dddd", "run: 2reply = "+loginReply);
            if (!FTPReply.isPositiveCompletion(loginReply)) {
                Log.d("dddd", "run: 断开");
                client.disconnect();
                throw new IOException("connect fail: " + loginReply);
            } else {
                // 设置传输协议
                org.apache.commons.net.ftp.FTPClientConfig conf = new org.apache.commons.net.ftp.FTPClientConfig(
                        client.getSystemType().split(" ")[0]);
                // The config above keys the listing parser on the first word of the SYST reply,
                // for example "UNIX Type: L8" gives "UNIX".
                conf.setServerLanguageCode("zh");
                client.configure(conf);
                // Binary mode sends file bytes unchanged, with no line-ending conversion.
                client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
                client.setCharset(StandardCharsets.ISO_8859_1);
                client.setAutodetectUTF8(true);
                client.setControlEncoding("UTF-8");
                // The result is not checked; relative names passed later to storeFile resolve
                // against whatever directory is current.
                client.changeWorkingDirectory("/holoos/ftp/");
                // Reached only when both the connect and the login replies were positive.
                flag = true;
            }


        } catch (Exception e) {
            // Any exception, including the two IOExceptions thrown above, leaves flag false.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Stores the file under its bare name in the current working directory. The listener gets
     * FTP_UPLOADSUCESS or FTP_UPLOADFAIL with size 0, depending on storeFile's result. If opening
     * the file throws, no final status reaches the listener. The session is closed in every case.
     */
    public void uploadingFile(File file, final UploadProgressListener listener) {

        // Both streams are closed however the transfer ends.
        try (InputStream in = new FileInputStream(file);
             ProgressInputStream input = new ProgressInputStream(in, listener, file)) {
            if(client.storeFile(file.getName(), input)){
                listener.OnUploadProgress(Constant.FTP_UPLOADSUCESS, 0, file);
            }else {
                listener.OnUploadProgress(Constant.FTP_UPLOADFAIL, 0, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success, failure or exception, so the next upload needs a fresh ftpConnet.
        disConnect();
    }

    /**
     * Description: 向FTP服务器上传文件
     *
     * @param localFilePath  本地文件相对路径
     * @param serverFilePath 服务器文件名
     * @return 成功返回true，否则返回false
     */
    public boolean ftpUpload(String localFilePath, String serverFilePath) {
        boolean flag = false;
        try {
            // Without a live connection nothing is sent and the method returns false.
            if (null != client && client.isConnected()) {
                try (InputStream input = new FileInputStream(localFilePath)) {
                    // A relative serverFilePath lands in the directory set during ftpConnet.
                    flag = client.storeFile(serverFilePath, input);//上传文件
                }
                Log.d(TAG, "ftpUpload: " + flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "upload failed: " + e.getLocalizedMessage());
        }
        // Closes the session even when no upload ran.
        disConnect();
        return flag;
    }


    /**
     * 断开连接ftp服务器
     */
    public void disConnect() {
        // logout sends QUIT before the socket is closed. If logout throws, disconnect on the
        // following line is skipped and the exception is only printed.
        if (null != client && client.isConnected()) {
            try {
                client.logout();//退出登录
                client.disconnect();//断开连接
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
