/*
 * Counts recording seconds on a background thread. Each second it updates the activity's
 * recordSeconds field and reports it through updateRecordDuration. It stops when stopTimer clears
 * the running flag, on interrupt, or once the cap is passed.
 */
package com.beldavio.chuanbang.activity;

final class RecordTimerThread extends Thread
{

    RecordTimerThread(ChatActionActivity chatactionactivity)
    {
        running = false;
        activity = chatactionactivity;
    }

    public final void stopTimer()
    {
        // The loop notices the flag only after its current sleep ends, so the last tick can come
        // up to a second later.
        running = false;
    }

    public final void run()
    {
        running = true;
        // The counter is reset and reported at start, so the display begins at 0.
        activity.recordSeconds = 0;
        activity.updateRecordDuration(activity.recordSeconds);
        while (running) {
            try {
                // recording is capped at 60 seconds
                if (activity.recordSeconds > 60) {
                    activity.recordSeconds = 60;
                    activity.stopRecordTimer();
                    running = false;
                }
                Thread.sleep(1000L);
                // Checked again after the sleep, so a stop during the sleep does not add a second.
                if (running) {
                    activity.recordSeconds++;
                    activity.updateRecordDuration(activity.recordSeconds);
                }
            } catch (InterruptedException e) {
                running = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final ChatActionActivity activity;
    boolean running;
}
