/*
 * Feeds upload byte counts into MessageUploadTask and turns them into a percent for its progress
 * display.
 */
package com.beldavio.chuanbang.activity;

import com.beldavio.chuanbang.network.ProgressListener;

final class UploadProgressListener
    implements ProgressListener
{

    UploadProgressListener(MessageUploadTask messageuploadtask)
    {
        task = messageuploadtask;
    }

    public final void onProgress(long l)
    {
        task.downloaded = l;
        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25%. This relies on the task having set
        // total first.
        task.postProgress(new Integer[] {
            Integer.valueOf((int)(((float)task.downloaded / (float)task.total) * 100F))
        });
    }

    final MessageUploadTask task;
}
