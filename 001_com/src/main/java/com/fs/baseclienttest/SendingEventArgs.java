/*
 * Holds the details of one file-sending event: the file name and extension taken from a path,
 * progress, buffer number, event kind, a message and a query. The constructor takes the last
 * '/'-separated segment as FileName and everything from its last dot as FileExt. For example,
 * "dir/report.tar.gz" gives FileName "report.tar.gz" and FileExt ".gz", and a name with no dot
 * gets an empty extension.
 */
package com.fs.baseclienttest;

import com.fs.helpers.Helper;

public class SendingEventArgs
{
    public enum EventType
    {
        NONE,
        PROGRESS_CHANGED,
        SENDING_SUCCESS,
        SENDING_DISCONNECTED,
        SENDING_ERROR,
        FILE_ALREADY_SENT,
        SENDING_IN_PROGRESS,
        SENDING_STOPPED;
    }

    public String FileName;
    public String FileExt;
    public int Progress;
    public int BufferNumber;
    public EventType SendingEventType;
    public String EventMsg;
    public String Query;

    public SendingEventArgs(String filePath)
    {
        this.FileName = "";
        this.FileExt = "";
        String[] data = Helper.split(filePath, "/");
        if (data.length > 0)
        {
            this.FileName = data[data.length - 1];
            int dotIndex = this.FileName.lastIndexOf(".");
            this.FileExt = (dotIndex != -1 ? this.FileName.substring(dotIndex) : "");
        }
        this.Progress = 0;
        this.BufferNumber = 0;
        this.SendingEventType = EventType.NONE;
        this.EventMsg = "";
        this.Query = "";
    }

}
