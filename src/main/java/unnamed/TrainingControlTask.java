/*
 * Runs one of several jobs on a TrainingControlActivity, chosen by the type byte fixed at
 * construction. Types 0, 1, 2, 9 and the default each do one step that may block or sleep, then
 * return. The other types touch animations, video, dialogs or commands once. All state lives in
 * the activity's fields, which the task reads and updates directly, and the stepping jobs catch
 * their exceptions and report them through ErrorReporter.
 */
package unnamed;

import android.widget.Toast;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

public final class TrainingControlTask implements Runnable {
    public final byte type;
    public final TrainingControlActivity activity;

    public TrainingControlTask(TrainingControlActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                try {
                    // Builds a heartbeat request with command 6 and enabled set, and queues it on
                    // bleManager when that is non-null. The inner synchronized block on the same
                    // activity simply re-enters the lock already held.
                    synchronized (activity) {
                        try {
                            HeartbeatRequest heartbeat = new HeartbeatRequest(activity.device);
                            heartbeat.command = 6;
                            heartbeat.enabled = true;
                            synchronized (activity) {
                                DeviceRegistry registry = activity.bleManager;
                                if (registry != null) {
                                    registry.addWorkItem(heartbeat);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The 4.5 s sleep happens after the lock is released, so other code
                    // synchronized on the activity is not held up during it.
                    Thread.sleep(4500L);
                    return;
                } catch (Exception e2) {
                    ErrorReporter.report("heartBeatThread error: ", e2);
                    return;
                }
            case 1:
                try {
                    // The item taken from workQueue is forwarded when bleManager exists; otherwise
                    // it is not put back.
                    WorkItem workItem = activity.workQueue.take();
                    DeviceRegistry registry = activity.bleManager;
                    if (registry != null) {
                        registry.addWorkItem(workItem);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    ErrorReporter.report("addWorkItemThread error: ", e3);
                    return;
                }
            case 2:
                try {
                    // The flag is cleared only after sendBatterySyncCommand returns, so a send
                    // that throws leaves it set for the next run; a successful send is followed by
                    // an 8 s wait.
                    if (activity.batterySyncPending) {
                        activity.sendBatterySyncCommand();
                        activity.batterySyncPending = false;
                        Thread.sleep(8000L);
                        return;
                    }
                    return;
                } catch (Exception e4) {
                    ErrorReporter.report("mBatterySyncThread error: ", e4);
                    return;
                }
            case 3:
                // The animator must be non-null here; it is cancelled and stripped of all
                // listeners before the reference is dropped.
                activity.animator.cancel();
                activity.animator.removeAllUpdateListeners();
                activity.animator.removeAllListeners();
                activity.animator = null;
                return;
            case 4:
                DebugLog.log("动画线程真正停止");
                // Restarts the pulse cycle, then posts a type 6 task to the UI thread to cancel
                // the number animators.
                activity.startPulseCycle();
                activity.runOnUiThread(new TrainingControlTask(activity, (byte) 6));
                return;
            case 5:
                activity.showSportFinishDialog();
                return;
            case 6:
                activity.onAnimatorEvent("CANCEL_ALL_NUMBER_ANIMATOR");
                return;
            case 7:
                // PULSE_CYCLE_END is sent only while pulseCycleEnded is false, and
                // RISE_ANIMATOR_START is sent in both cases.
                if (!activity.pulseCycleEnded) {
                    activity.onAnimatorEvent("PULSE_CYCLE_END");
                }
                activity.onAnimatorEvent("RISE_ANIMATOR_START");
                return;
            case 8:
                LayoutHolder layoutHolder = activity.layoutHolder;
                if (layoutHolder != null) {
                    VideoPlayer player = layoutHolder.player;
                    // A pending seek is applied once: the flag is cleared, the player seeks to
                    // seekPositionMs in the current item, and playback resumes only while training
                    // is running.
                    if (player != null && layoutHolder.pendingSeek) {
                        layoutHolder.pendingSeek = false;
                        long positionMs = layoutHolder.seekPositionMs;
                        player.seekTo(player.getCurrentIndex(), positionMs, false);
                        if (layoutHolder.controller.activity.trainingRunning) {
                            layoutHolder.player.setPlayWhenReady(true);
                        }
                    }
                }
                return;
            case 9:
                try {
                    // The count rises before each send, so a send that throws still counts. With
                    // batterySyncMaxCount 3, the first two runs sleep batterySyncIntervalMs, and
                    // the third pauses sustainBatterySyncThread and clears
                    // sustainBatterySyncRunning.
                    activity.batterySyncCount++;
                    activity.sendBatterySyncCommand();
                    DebugLog.log("发送电量同步指令");
                    if (activity.batterySyncCount < activity.batterySyncMaxCount) {
                        Thread.sleep(activity.batterySyncIntervalMs);
                        return;
                    } else {
                        activity.sustainBatterySyncThread.pause();
                        activity.sustainBatterySyncRunning = false;
                        return;
                    }
                } catch (Exception e5) {
                    ErrorReporter.report("sustainBatterySyncThread error: ", e5);
                    return;
                }
            case 10:
                // The STOP command goes to the registry's getInstance instance rather than
                // activity.bleManager, after which stopCommandThread is paused.
                DeviceRegistry.getInstance().addWorkItem(new CommandRequest(activity.device, CommandType.STOP));
                activity.stopCommandThread.pause();
                return;
            case 11:
                activity.dismissConnectDialog();
                // On timeout the connect dialog is closed and a long toast is shown, whereas type
                // 12 only closes the dialog.
                Toast.makeText(activity, "Time out！", Toast.LENGTH_LONG).show();
                return;
            case 12:
                activity.dismissConnectDialog();
                return;
            default:
                try {
                    // Each countdown tick decrements remainingSeconds, then sleeps until the next
                    // whole second counted from countStartMillis, treating a lag of 50 ms or less
                    // as zero. For example, 2300 ms elapsed gives a 700 ms sleep, while 40 ms
                    // gives a full 1000 ms.
                    int remaining = activity.remainingSeconds;
                    if (remaining > 0) {
                        activity.remainingSeconds = remaining - 1;
                        long elapsedMs = System.currentTimeMillis() - activity.countStartMillis;
                        if (elapsedMs <= 50) {
                            elapsedMs = 0;
                        }
                        Thread.sleep(1000 - (elapsedMs % 1000));
                    } else {
                        // At zero, training is stopped and countThread is paused; the periodic
                        // work below runs only while countThread.running is true.
                        activity.stopTrainingAndFinish();
                        DebugLog.log("线程暂停");
                        activity.countThread.pause();
                    }
                    if (activity.countThread.running) {
                        // Every 5 remaining seconds the stats are updated and a snapshot may be
                        // saved, and every 30 the record is saved too; for example, 60 triggers
                        // both, while 25 triggers only the first.
                        if (activity.remainingSeconds % 5 == 0) {
                            activity.updateTrainingStats();
                            activity.saveSnapshotIfNeeded();
                        }
                        if (activity.remainingSeconds % 30 == 0) {
                            TrainingRecorder.saveRecord(activity, activity.trainingRecordId);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e6) {
                    ErrorReporter.report("countThread error: ", e6);
                    return;
                }
        }
    }
}
