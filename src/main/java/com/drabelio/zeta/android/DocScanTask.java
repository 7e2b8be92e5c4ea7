/*
 * Runs a document scan through a chain of page handlers. onStart builds the chain from the flag
 * bits, starts the scan service, the UI refresh timer and the timeout. Camera frames reach
 * onFrame, which either captures one directly or passes it to the service's scan. The service
 * answers through docCallback. State updates are stored and drawn on the UI thread by
 * renderDocState. That happens on the first update, on each timer tick and on each completion.
 * onComplete stores the page image under the handler's name and moves to the next handler, or
 * finishes the scan when none is left. onRelease frees the camera, the service and the timer.
 */
package com.drabelio.zeta.android;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.drabelio.zeta.R2;
import com.drabelio.zeta.toyger.algorithm.TGFrame;
import com.drabelio.zeta.toyger.doc.ToygerDocAttr;
import com.drabelio.zeta.toyger.doc.ToygerDocCallback;
import com.drabelio.zeta.toyger.doc.ToygerDocState;
import com.drabelio.zeta.toyger.doc.ToygerScanDocService;
import com.drabelio.zeta.zdoc.ui.hint.MaskAndMessageViewWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocScanTask extends BaseScanAction implements ScanLifecycle,
        ScanDialogHelper.ScanEventListener {

    public static final String TAG = "ScanTask";

    public ToygerDocAttr docAttr;
    public ToygerScanDocService scanDocService;

    public ScanDialogHelper dialogHelper;

    public DocFrameView frameView;
    public MaskAndMessageViewWrapper messageView;

    public CameraController cameraController;

    public TimeoutCanceller timeoutCanceller;
    /**
     * Length in milliseconds that a no-card or blur state must last before checkNoCardTimeout
     * forces a capture of the frame view's document.
     */
    public final long timeoutMs = 3000L;

    public ToygerDocState docState;

    /**
     * One frame per handler name; a second completion under the same name overwrites the earlier
     * frame.
     */
    public HashMap<String, TGFrame> imageMap = new HashMap<>();
    public boolean captureEnabled = true; // 首次状态回调时刷新一次UI
    public boolean screenCaptureRequested = false; // 下一帧直接出图
    /**
     * -1 means no no-card or blur run is being timed.
     */
    public long blurStartTime = -1;

    /**
     * Starts at 1 for the first try, and onRetry raises it before it is passed to the event
     * reporter.
     */
    public int attemptCount = 1;

    /**
     * The active link of the handler chain; onComplete advances it, and null means every page is
     * done.
     */
    public DocStateHandler scanHandler;

    public ToygerDocCallback docCallback = new ToygerDocCallback() {

        @Override
        public boolean onComplete(int code, TGFrame frame) {
            // Runs before the chain advances, so the posted UI update still uses the handler that
            // just finished.
            renderDocState(docState, docAttr);
            if (scanHandler != null) {
                imageMap.put(scanHandler.getName(), frame);

                // process result.
                putResult("imageMap", imageMap);

                eventReporter.recordPageComplete(scanHandler.getName());

                // The finished handler is destroyed before the reference moves to its nextHandler.
                scanHandler.onDestroy();
                scanHandler = scanHandler.nextHandler;
            }

            if (scanHandler == null) {
                cameraController.setActive(false);
                eventReporter.recordScanComplete();
                finishScan();
            } else {
                // The next handler is reset on the UI thread, while the service is reconfigured on
                // this thread with the new page name.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanHandler.onReset();
                    }
                });
                float[] docConfigPoints = (float[]) dataMap.get("docConfigPoints");
                eventReporter.recordDocConfig(docConfigPoints, scanHandler.getName());
                scanDocService.config(scanHandler.getName());
            }
            return true;
        }

        @Override
        public boolean onStateUpdated(ToygerDocState docState,
                                      ToygerDocAttr docAttr, Map<String, Object> args) {
            DocScanTask.this.docState = docState;
            DocScanTask.this.docAttr = docAttr;

            // Runs after the fields are assigned, so the timeout check sees the newest message
            // code.
            checkNoCardTimeout();

            // Only the first update is drawn at once; later redraws come from the scan timer's
            // ticks.
            if (captureEnabled) {
                renderDocState(docState, docAttr);
                captureEnabled = false;
            }

            // Keeps the shared timeout and interrupt cancel reasons in step with the latest
            // message code.
            updateCancelReasons();
            return true;
        }

        @Override
        public boolean onEvent(int code, Map<String, Object> args) {

            switch (code) {
                case 1:
                    // Event 1 attaches this task to the camera view and controller, so frames
                    // begin to reach onFrame.
                    cameraView.setCameraCallback(DocScanTask.this);
                    cameraController.setCallback(DocScanTask.this);
                    eventReporter.recordScanStart();
                    float[] docConfigPoints = (float[]) dataMap.get("docConfigPoints");
                    // Reads scanHandler.getName(), which relies on the handler chain that onStart
                    // checks for null before the service starts.
                    eventReporter.recordDocConfig(docConfigPoints, scanHandler.getName());
                    break;
                case -4:
                    // Event -4 turns the sub-error code into a cancel reason and shows it in the
                    // error dialog.
                    Integer subErrorCode = (Integer) args.get("subErrorCode");
                    dialogHelper.showErrorDialog(ScanCancelReason.fromSubErrorCode(subErrorCode));
                    break;
                default:
                    break;
            }
            // Args get the page number and event code as strings before reporting; null args are
            // reported unchanged.
            if (args != null) {
                args.put("pageNumber", String.valueOf(pageNumber));
                args.put("eventCode", String.valueOf(code));
            }
            eventReporter.recordEvent(code, args);
            return true;
        }
    };

    private void renderDocState(final ToygerDocState docState, final ToygerDocAttr docAttr) {
        // The handler is captured now, so the runnable keeps it even if onComplete moves
        // scanHandler on before the runnable runs.
        final DocStateHandler handler = scanHandler;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is drawn once the activity is gone or finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (docState == null || handler == null) {
                    return;
                }

                handler.updateState(docState, sessionId, pageNumber);
                handler.showMessage(messageView, docState, sessionId, pageNumber);

                float[] points = docState.points;
                if (points != null) {
                    putResult("docConfigPoints", points);
                }
            }
        });
    }

    /**
     * Forces a capture after a long no-card or blur run. Example: a no-card state at t=0 sets
     * blurStartTime to 0, and one at t=1200 returns early. One at t=3100 has 3100 ≥ 3000, so it
     * captures and falls through to reset. Any other message code also resets the start time to
     * -1.
     */
    private void checkNoCardTimeout() {
        if (docState == null) {
            return;
        }

        boolean isNoCardMsg =
                (docState.messageCode == ToygerDocState.TG_MESSAGE_NO_CARD
                        || docState.messageCode == ToygerDocState.TG_MESSAGE_BLUR);
        if (isNoCardMsg) {
            if (blurStartTime == -1) {
                blurStartTime = System.currentTimeMillis();
                return;
            }

            long timeoutDuration = System.currentTimeMillis() - blurStartTime;
            if (timeoutDuration < timeoutMs) {
                // 未超时
                return;
            }
            captureFrame(frameView.getDocFrame());
        }

        blurStartTime = -1;
    }

    private void handleBackPressed() {
        boolean showExitDialog = true;
        // If the R2 lookup throws, the default of true keeps the exit dialog.
        try {
            showExitDialog = R2.bool.show_exit_dialog();
        } catch (Exception e) {
            // do nothing
        }
        if (showExitDialog) {
            dialogHelper.showExitDialog(docState);
        } else {
            onScanError(ScanCancelReason.CancelDocFromExitDialog);
        }
    }

    /**
     * Flag bits choose the chain: bit 1 gives a single preview handler and takes priority; bit 2
     * gives a detect handler, with a fallback linked after it when bit 4 is also set. Example:
     * flags 6 gives detect then fallback, and flags 3 gives preview only. Flags 0 or 4 give null.
     */
    private DocStateHandler createScanHandler() {
        DocStateHandler scanHandler = null;
        final boolean needOneTwoThreeProcess = (this.flags & 1) == 1;
        final boolean needAutoScan = (this.flags & 2) == 2;
        final boolean needFallback = (this.flags & 4) == 4;

        if (needOneTwoThreeProcess) {
            scanHandler = new CardPreviewHandler(dataMap);
        } else if (needAutoScan) {
            scanHandler = new CardDetectHandler(dataMap);

            if (needFallback) {
                scanHandler.nextHandler = new CardFallbackHandler(dataMap);
            }
        }
        return scanHandler;
    }

    private void requestScreenCapture() {
        // onFrame sends the next frame to captureFrame instead of the scan service.
        screenCaptureRequested = true;
    }

    public ScanTimer scanTimer;

    private void startScanTimer() {
        // An existing timer is stopped first, so only one timer ticks at a time.
        if (scanTimer != null) {
            stopScanTimer();
        }
        scanTimer = new ScanTimer();
        scanTimer.setListener(new ScanTimer.ScanTimerListener() {
            @Override
            public void onTick() {
                renderDocState(docState, docAttr);
            }
        });
        scanTimer.start();
    }

    private void stopScanTimer() {
        if (scanTimer != null) {
            // The listener is detached before stopping, so a late tick cannot redraw after
            // release.
            scanTimer.setListener(null);
            scanTimer.stop();
            scanTimer = null;
        }
    }

    @Override
    public void onStart(ScanArgs args, HashMap<String, Object> dataMap) {
        super.onStart(args, dataMap);
        // get controller
        cameraController = cameraView.getCameraInterface();
        // The controller is stored under its class name so other components can look it up in the
        // shared map.
        this.dataMap.put(CameraController.class.getName(), cameraController);

        eventReporter.setAttempt(this.attemptCount);

        //create dialog
        dialogHelper = new ScanDialogHelper(activity, this);

        // 初始化扫描服务
        scanDocService = new ToygerScanDocService();

        this.frameView = (DocFrameView) getComponent(
                DocFrameView.class.getName());

        this.messageView = (MaskAndMessageViewWrapper) this.dataMap
                .get(MaskAndMessageViewWrapper.class.getName());

        // With a null chain, an error is recorded and finishScan is called. onStart then returns
        // without initing the service or starting the timer and timeout.
        scanHandler = createScanHandler();
        if (this.scanHandler == null) {
            eventReporter.recordError("the scan action chain is null");
            finishScan();
            return;
        }

        // The config points come from the dataMap argument and go to the service together with the
        // callback.
        float[] configPoints = (float[]) dataMap.get("docConfigPoints");
        scanDocService.init(this.activity, docCallback, configPoints);

        if (this.frameView instanceof ScanStartable) {
            ((ScanStartable) this.frameView).startScan();
        }

        // start timer
        startScanTimer();

        //create cancel task
        timeoutCanceller = new TimeoutCanceller();
        // The timer's task is timeoutCanceller, whose run cancels with the timeout reason.
        scheduleTimeout(timeoutCanceller);
    }

    /**
     * Cancels with the timeout reason, whose code updateCancelReasons keeps at 63000 plus the last
     * message code.
     */
    public class TimeoutCanceller implements Runnable {
        @Override
        public void run() {
            onScanError(ScanCancelReason.CancelDocFromTimout);
        }
    }

    /**
     * Focuses on the rect's centre: for example, rect (100,200)-(300,400) gives point (200,300).
     * This point is mapped with the view size and camera orientation, and the focus result is
     * ignored.
     */
    public void focusOnRect(Rect rect) {
        if (cameraController == null) {
            return;
        }

        List<Camera.Area> focusArea = FocusAreaUtil.calculateFocusAreas((rect.left + rect.right) / 2f,
                (rect.top + rect.bottom) / 2f, cameraView.getWidth(),
                cameraView.getHeight(), cameraController.getOrientation());
        cameraController.autoFocus(focusArea, new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {

            }
        });

    }

    @Override
    public void onFrame(CameraFrame origin) {
        // The frame is converted once and used by whichever branch runs.
        final TGFrame frame = convertFrame(origin);

        if (screenCaptureRequested) {
            captureFrame(frame);
            // The flag is cleared after the capture, so each request captures a single frame.
            screenCaptureRequested = false;
        } else {
            // 遮罩显示时不再检测
            if (scanDocService != null && this.overlayView.getVisibility() != View.VISIBLE) {
                // A service set to null by onRelease stops the scanning here.
                eventReporter.recordFrame();
                scanDocService.scan(frame);
            }
        }
    }

    @Override
    public void onFinish() {
        // The next frame will be captured directly, and the scan state is cleared.
        requestScreenCapture();
        clearScanState();
    }

    @Override
    public void onRetry(int nextStep) {
        // A retry counts the attempt, hides the overlay so onFrame scans again, drops any pending
        // capture and schedules the same timeout task again.
        this.attemptCount = this.attemptCount + 1;
        eventReporter.setAttempt(this.attemptCount);
        this.overlayView.setVisibility(View.INVISIBLE);
        this.screenCaptureRequested = false;
        scheduleTimeout(timeoutCanceller);
    }

    @Override
    public void onScanError(ScanCancelReason reason) {
        // The code and message are stored as result strings before the cancel reasons are shown.
        putResult("code", String.valueOf(reason.code));
        putResult("message", reason.message);
        showCancelReasons();
    }

    @Override
    public void onFocusPoint(double x, double y) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onButtonAction(int id) {
        super.onButtonAction(id);
        switch (id) {
            // Button 4 releases everything and then destroys the active handler; button 5 acts as
            // back.
            case 4:
                onRelease();
                if (scanHandler != null) {
                    scanHandler.onDestroy();
                }
                break;
            case 5:
                handleBackPressed();
                break;
        }
    }

    @Override
    public void onIgnoredEvent(int ignoredReason) {

    }

    @Override
    public void onRelease() {
        if (cameraController != null) {
            cameraController.release();
        }
        if (scanDocService != null) {
            scanDocService.release();
            // Setting it to null makes onFrame skip scanning and stops a second release.
            scanDocService = null;
        }
        stopScanTimer();
        clearScanState();
    }

    private void updateCancelReasons() {
        // Changes the shared cancel reason values: for example, message code 2 gives a timeout
        // code of 63002 and an interrupt code of 62002. docState must be non-null when this runs.
        ScanCancelReason.CancelDocFromTimout.code = 63000 + docState.messageCode;
        ScanCancelReason.CancelDocFromTimout.message =
                "cancelled from timeout" + ScanDialogHelper.describeMessageCode(docState.messageCode);

        ScanCancelReason.CancelDocFromSystemInterupt.code = 62000 + docState.messageCode;
        ScanCancelReason.CancelDocFromSystemInterupt.message =
                "cancelled from system interrupt" + ScanDialogHelper.describeMessageCode(docState.messageCode);
    }
}
