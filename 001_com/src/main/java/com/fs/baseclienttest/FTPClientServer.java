/*
 * Downloads an APK update from the FTP server named in Config on a background task, reports
 * progress, and installs the file when the download ends well. Create builds an instance from
 * Config values, and DownloadFileAsync runs an ActivityThreadTask. Its doInBackground keeps a
 * second request for the same file from starting a second download. It also skips the transfer
 * when a local copy is at least as large as the remote one, and otherwise fetches the file in
 * passive binary mode. The static fields currentDownloadingApk and currentDownloadingApkVersion
 * are shared by all instances and tasks: doInBackground sets them and onPostExecute clears them.
 */
package com.fs.baseclienttest;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.fs.FS;
import com.fs.blobFiles.apk.ApkInstaller;
import com.fs.clientTCP.action_frames.UpdateApkDownloadProgressFrame;
import com.fs.clientTCP.flserver_connectors.TrafficSocketFactory;
import com.fs.helpers.Config;
import com.fs.helpers.Helper;
import com.fs.helpers.IsolatedStorageFile;
import com.fs.threads.ActivityThreadTask;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * Ta klasa obsługuje połączenia do serwera FTP i pobiera z niego pliki APK.<br>
 * <br>
 * <br>
 * Stworzenie nowego obiektu<br>
 * FTPClientServer fc = FTPClientServer.Create();<br>
 */
@Deprecated
public class FTPClientServer extends ClientServer
{

    private static final String TAG = FTPClientServer.class.getSimpleName();

    private static final int TIME_OUT = 60000;
    /**
     * Holds the file name of the download in progress and is null when none is running; because it
     * is static, any instance sees it.
     */
    public static String currentDownloadingApk = null;
    /**
     * Set from getVersion when a download starts; after a final result onPostExecute sets it to
     * "NONE", not null.
     */
    public static String currentDownloadingApkVersion = null;

    // Konstruktor
    private FTPClientServer(String server, String port, String flotaId, String firmaId)
    {
        super(server, port, flotaId, firmaId);
        this.flDataSenderActionPrefix = "SERVICE_FTP";
    }

    /**
     * Reads the server address, port and the two ids from Config, then sets fixed user data before
     * the instance is returned.
     */
    public static FTPClientServer Create()
    {
        LogFacade.v(TAG, "Create()");

        String Server = Config.getValue("ip");
        String port = Config.getValue("port_ns");

        String flotaId = Config.getValue("flota_id");
        String firmaId = Config.getValue("firma_id");

        FTPClientServer fc = new FTPClientServer(Server, port, flotaId, firmaId);
        fc.SetUserData("synchronization", "synchronization", 0, 0, 5);

        return fc;
    }

    public static String GetDefaultDownloadDir()
    {
        File d = IsolatedStorageFile.getStoragePath(Environment.DIRECTORY_DOWNLOADS, "");

        String path = d.getPath();
        return path;
    }

    /**
     * Uses the "FS APK" subfolder of the downloads directory, or the plain downloads directory
     * when getStorageDirPath returns null.
     */
    public static String GetDefaultApkDir()
    {
        File d = IsolatedStorageFile.getStorageDirPath(Environment.DIRECTORY_DOWNLOADS, "FS APK");

        if (d == null)
        {
            return GetDefaultDownloadDir();
        }
        else
        {
            return d.getPath();
        }
    }

    /**
     * Removes every "apk" and then cuts at the last dot, so "apk123.apk" becomes "123." and then
     * "123"; the name must still contain a dot after the removal, or substring gets index -1 and
     * throws.
     */
    private static String getVersion(String fileName)
    {
        String ver = fileName.replaceAll("apk", "");
        ver = ver.substring(0, ver.lastIndexOf("."));

        return ver;
    }

    /**
     * dirPath and fileName reach doInBackground as params[0] and params[1], in the order runTask
     * passes them.
     */
    public void DownloadFileAsync(Activity activity,final String dirPath, final String fileName)
    {

        ActivityThreadTask<Activity, SendingEventArgs, String, SendingEventArgs> atask = new ActivityThreadTask<Activity, SendingEventArgs, String, SendingEventArgs>(activity)
        {
            @Override
            protected void onPostExecute(Activity activity, SendingEventArgs result)
            {
                super.onPostExecute(activity, result);

                Log.d("FTP", "onPostExecute");

                // Captured before the reset below, so the install step still has the version this
                // task downloaded.
                String apkVersion = currentDownloadingApkVersion;

                // SENDING_IN_PROGRESS means another task already owns this file, so the shared
                // state stays; any result other than it or SENDING_STOPPED ends the download and
                // frees the slot.
                if (result.SendingEventType != SendingEventArgs.EventType.SENDING_IN_PROGRESS && result.SendingEventType != SendingEventArgs.EventType.SENDING_STOPPED)
                {
                    currentDownloadingApk = null;
                    currentDownloadingApkVersion = "NONE";

                }
                if (apkVersion != null && (result.SendingEventType == SendingEventArgs.EventType.SENDING_SUCCESS || result.SendingEventType == SendingEventArgs.EventType.FILE_ALREADY_SENT))
                {

                    // The installer looks up apk<version>.apk in the default APK directory;
                    // version 123 gives "<dir>/apk123.apk".
                    String dirPath = FTPClientServer.GetDefaultApkDir();
                    if (dirPath == null) return;

                    String fileName = "apk" + apkVersion + ".apk";

                    String filePath = dirPath + "/" + fileName;

                    File file = new File(filePath);

                    if (file.exists())
                    {
                        ApkInstaller apkInstaller = new ApkInstaller(Helper.getMainActivity(), file, "");
                        apkInstaller.installApk();
                    }
                    else
                    {
                        LogFacade.i("FTP", "Update file doesn't exist");
                    }
                }


                Log.d("FTP", "MSG: " + result.EventMsg);


            }

            @Override
            protected SendingEventArgs doInBackground(String... params)
            {
                String dirPath = params[0],
                        fileName = params[1];

                String apkVersion = getVersion(fileName);

                SendingEventArgs uEventArgs = new SendingEventArgs(fileName);

                // A request for the file already being fetched returns SENDING_IN_PROGRESS and
                // leaves the static fields alone; a different file overwrites them below and
                // becomes the current download.
                if (currentDownloadingApk != null)
                {
                    if (currentDownloadingApk.equals(fileName))
                    {
                        uEventArgs.EventMsg = "To APK jest w trakcie pobierania!";
                        uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_IN_PROGRESS;
                        uEventArgs.Progress = 0;
                        return uEventArgs;
                    }

                    Log.d("FTP", "INFO: Rozpoczynanie pobierania nowej wersji APK (" + apkVersion + "). Pobieranie starej wersji (" + currentDownloadingApkVersion + ") zostanie zatrzymane!");

                }

                currentDownloadingApk = fileName;
                currentDownloadingApkVersion = apkVersion;

                String filePath = dirPath + "/" + fileName;

                File file = new File(filePath);

                // An existing local file counts as complete unless the remote size is known (above
                // 0) and larger than the local length. For example, a remote size of 5000000
                // against a local length of 3000000 forces a new download, while a failed lookup
                // (-1) accepts the local file.
                if (IsolatedStorageFile.fileExists(file))
                {
                    boolean downloadedFileOk = true;
                    long remoteFileSize = getRemoteFileSize(fileName);

                    if (remoteFileSize > 0)
                    {

                        if (remoteFileSize > file.length())
                        {
                            Log.d("FTP", "DownloadAsync: downloaded file size (" + file.length() + ") is smaller than remote file size (" + remoteFileSize + ")!");
                            downloadedFileOk = false;
                        }
                    }


                    if (downloadedFileOk)
                    {
                        uEventArgs.EventMsg = "Plik został już pobrany";
                        uEventArgs.SendingEventType = SendingEventArgs.EventType.FILE_ALREADY_SENT;
                        uEventArgs.Progress = 100;

                        return uEventArgs;
                    }
                }


                return downloadFileForSimOrWifi(dirPath, fileName, apkVersion);

            }

            // Opens its own short connection just to read the size from the MLST entry; any
            // exception gives -1, and logout or disconnect failures in finally are ignored.
            private long getRemoteFileSize(String fileName)

            {

                FTPClient ftp = null;
                try
                {
                    ftp = new FTPClient();
                    ftp.setSocketFactory(new TrafficSocketFactory(TAG));
                    // Passive mode makes the client open the data connection to the server.
                    ftp.enterLocalPassiveMode();

                    ftp.connect(Config.getFtpIp(), Config.getFtpPort());
                    ftp.enterLocalPassiveMode();

                    ftp.login(Config.getFtpUser(), Config.getFtpPass());


                    // Binary type keeps the APK bytes unchanged, with no ASCII line-ending
                    // conversion.
                    ftp.setFileType(FTP.BINARY_FILE_TYPE);


                    FTPFile fTPFile = ftp.mlistFile(fileName);

                    long ftpFileSize = fTPFile.getSize();
                    return ftpFileSize;

                }
                catch (Exception e)
                {

                    e.printStackTrace();

                }
                finally
                {
                    try
                    {
                        if (ftp != null)
                        {
                            ftp.logout();
                            ftp.disconnect();
                        }
                    }
                    catch (Throwable e)
                    {

                    }

                }

                return -1;

            }

            // Does the real transfer to dirPath/fileName and maps each outcome to a
            // SendingEventArgs: a missing remote entry, a false retrieveFile or any exception
            // gives SENDING_ERROR, and a completed transfer gives SENDING_SUCCESS.
            private SendingEventArgs downloadFileForSimOrWifi(String dirPath, final String fileName, final String apkVersion)
            {
                SendingEventArgs uEventArgs = new SendingEventArgs(fileName);
                String filePath = dirPath + "/" + fileName;

                File file = new File(filePath);

                FTPClient ftp = null;

                BufferedOutputStream bos = null;
                try
                {
                    ftp = new FTPClient();
                    ftp.setSocketFactory(new TrafficSocketFactory(TAG));
                    String strFtpIp = Config.getFtpIp();
                    int iFtpPort = Config.getFtpPort();
                    LogFacade.v(TAG, "Connecting to " + strFtpIp + ":" + iFtpPort + "...");
                    ftp.connect(strFtpIp, iFtpPort);
                    ftp.enterLocalPassiveMode();

                    ftp.login(Config.getFtpUser(), Config.getFtpPass());


                    ftp.setFileType(FTP.BINARY_FILE_TYPE);


                    FTPFile fTPFile = ftp.mlistFile(fileName);

                    // A null from mlistFile means the server gave no entry for this name, so
                    // nothing is written locally.
                    if (fTPFile == null)
                    {
                        uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
                        uEventArgs.Progress = 0;
                        uEventArgs.EventMsg = "File doesn't exist on server, file: " + fileName;

                        return uEventArgs;
                    }

                    // Kept final so the listener below can use it as the denominator for percent
                    // and for the progress frames.
                    final long ftpFileSize = fTPFile.getSize();

                    CopyStreamAdapter streamListener = new CopyStreamAdapter()
                    {

                        // Counts bytes since the last progress frame; it belongs to this one
                        // listener, so each download starts from 0.
                        private int bytesTransferredFromLastUpdateProgress = 0;

                        @Override
                        public void bytesTransferred(long totalBytesTransferred,
                                                     int bytesTransferred,
                                                     long streamSize)
                        {

                            // For example, 2500000 of 5000000 bytes gives (2500000 * 100) /
                            // 5000000 = 50; the multiplication is done in long before the cast.
                            int percent = (int) (totalBytesTransferred * 100 / ftpFileSize);
                            bytesTransferredFromLastUpdateProgress += bytesTransferred;
                            // A frame goes to the server while the running total is at most 1024
                            // bytes, when the last byte arrives, and each time at least 500000
                            // bytes have built up. Only that last case resets the counter, so with
                            // 8192-byte blocks a frame follows about every 62 blocks.
                            if (totalBytesTransferred == ftpFileSize || totalBytesTransferred <= 1024 || bytesTransferredFromLastUpdateProgress >= 500000)
                            {
                                UpdateApkDownloadProgressFrame uApkDownloadProgressFrame = UpdateApkDownloadProgressFrame.create(apkVersion, totalBytesTransferred, ftpFileSize);
                                FS.get().getSKClient().send(uApkDownloadProgressFrame, true);

                                if (bytesTransferredFromLastUpdateProgress >= 500000)
                                {
                                    bytesTransferredFromLastUpdateProgress = 0;
                                }
                            }
                            // Progress is published to the UI thread for every block, whatever the
                            // server frame throttling above decides.
                            SendingEventArgs uEventArgs = new SendingEventArgs(fileName);
                            uEventArgs.Progress = percent;
                            uEventArgs.SendingEventType = SendingEventArgs.EventType.PROGRESS_CHANGED;
                            Log.d("FTP", "PROGRESS: " + uEventArgs.Progress);

                            publishProgress(uEventArgs);

                        }
                    };






                    //To notify `Util.copyStream` that we want to be notified:
                    ftp.setCopyStreamListener(streamListener);

                    // FileOutputStream is opened without append, so any older or partial file at
                    // this path is overwritten from the start.
                    bos = new BufferedOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(file), file));
                    // retrieveFile streams through the listener set above and returns false when
                    // the server does not confirm the transfer.
                    if (!ftp.retrieveFile(fileName, bos))
                    {
                        uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
                        uEventArgs.Progress = 0;
                        uEventArgs.EventMsg = "File download failed, file: " + fileName;

                        return uEventArgs;
                    }


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_ERROR;
                    uEventArgs.Progress = 0;
                    uEventArgs.EventMsg = e.toString();

                    return uEventArgs;
                }
                finally
                {
                    // The output stream is closed before the FTP session ends; bos is still null
                    // if the failure came before it was created, and close errors are ignored.
                    try
                    {
                        if (bos != null)
                        {
                            bos.close();
                        }
                    }
                    catch (IOException e)
                    {

                    }
                    try
                    {
                        if (ftp != null)
                        {
                            ftp.logout();
                            ftp.disconnect();
                        }
                    }
                    catch (IOException e)
                    {

                    }


                }
                // Reached only after retrieveFile returned true, since every failure path returns
                // earlier, after finally has run.
                uEventArgs.Progress = 100;
                uEventArgs.EventMsg = "Plik został poprawnie pobrany";
                uEventArgs.SendingEventType = SendingEventArgs.EventType.SENDING_SUCCESS;


                return uEventArgs;
            }

        };

        atask.runTask(new String[]{dirPath, fileName});

    }
}
