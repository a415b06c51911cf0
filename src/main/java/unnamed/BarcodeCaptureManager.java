/*
 * Runs a barcode decode loop on a background HandlerThread. start creates the thread and its
 * handler, sets running and asks the camera for one preview frame. resultCallback posts each frame
 * to that handler, which decodes it, reports to resultHandler and then requests the next frame, so
 * only one frame request is outstanding at a time. stop clears running under stateLock, drops
 * queued messages and quits the thread; because resultCallback checks running under the same lock,
 * frames arriving after stop are dropped.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class BarcodeCaptureManager {

    public static final String TAG = "e80";

    public CameraInstance camera;
    public DecodeOutcome decoder;
    public Handler resultHandler;
    public Rect framingRect;
    public boolean running = false;
    public final Object stateLock = new Object();
    public Handler handler;
    public HandlerThread cameraThread;

    /**
     * Runs on cameraThread's looper. Decode messages carry a PreviewFrame, while a preview failure
     * simply asks for another frame. Returning true marks every message as handled.
     */
    public final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MessageIds.zxing_decode) {
                decode((PreviewFrame) message.obj);
            } else if (message.what == MessageIds.zxing_preview_failed) {
                requestPreviewFrame();
            }
            return true;
        }
    };

    /**
     * Called by the camera with each frame or error. Holding stateLock while checking running
     * keeps it from posting to a handler that stop has already emptied and quit.
     */
    public final PreviewCallback resultCallback = new PreviewCallback() {
        @Override
        public void onPreviewFrame(final PreviewFrame frame) {
            synchronized (stateLock) {
                if (running) {
                    handler.obtainMessage(MessageIds.zxing_decode, frame)
                            .sendToTarget();
                }
            }
        }

        @Override
        public void onPreviewError(Exception e) {
            synchronized (stateLock) {
                if (running) {
                    handler.obtainMessage(MessageIds.zxing_preview_failed).sendToTarget();
                }
            }
        }
    };

    /**
     * @param camera         the camera instance
     * @param decoder        the barcode decoder interface
     * @param resultHandler  the handler to forward results to
     */
    public BarcodeCaptureManager(CameraInstance camera, DecodeOutcome decoder, Handler resultHandler) {
        ThreadChecker.checkThread();
        this.camera = camera;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    /**
     * Without a framing rectangle no source is built, so decode skips the decoder and reports a
     * failure for that frame.
     */
    public LuminanceSource buildLuminanceSource(PreviewFrame frame) {
        if (framingRect == null) {
            return null;
        }
        return frame.toLuminanceSource();
    }

    public final void decode(PreviewFrame frame) {
        long start = System.currentTimeMillis();
        // The crop is set before the source is built, so the luminance data can reflect the
        // current framing rectangle.
        frame.setCropRect(framingRect);

        Result rawResult = null;

        LuminanceSource source = buildLuminanceSource(frame);
        if (source != null) {
            rawResult = decoder.decode(source);
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode in " + (end - start) + " ms");
            if (resultHandler != null) {
                DecodeResultBundle result = new DecodeResultBundle(rawResult, frame);
                // The success message pairs the decoded result with its frame and carries an empty
                // Bundle.
                Message message = Message.obtain(resultHandler, MessageIds.zxing_decode_succeeded, result);
                message.setData(new Bundle());
                message.sendToTarget();
            }
        } else {
            if (resultHandler != null) {
                Message message = Message.obtain(resultHandler, MessageIds.zxing_decode_failed);
                message.sendToTarget();
            }
        }

        // Candidate result points are sent after every attempt, whether it succeeded or failed.
        if (resultHandler != null) {
            List<ResultPoint> resultPoints = decoder.getResultPoints();
            Message message = Message.obtain(resultHandler, MessageIds.zxing_possible_result_points, resultPoints);
            message.sendToTarget();
        }

        // Requesting the next frame keeps the loop going; once stop has cleared running,
        // resultCallback ignores that frame.
        requestPreviewFrame();
    }

    public final void requestPreviewFrame() {
        // If the camera is closed, no frame is requested and the loop ends until start is called
        // again.
        if (camera.isOpen()) {
            camera.requestPreview(resultCallback);
        }
    }

    /**
     * Sets the framing rectangle.
     *
     * @param framingRect the new framing rectangle
     */
    public void setFramingRect(Rect framingRect) {
        this.framingRect = framingRect;
    }

    /**
     * Sets the decoder.
     *
     * @param decoder the new decoder
     */
    public void setDecoder(DecodeOutcome decoder) {
        this.decoder = decoder;
    }

    /**
     * Starts the barcode capture process.
     */
    public void start() {
        ThreadChecker.checkThread();
        cameraThread = new HandlerThread(TAG);
        cameraThread.start();
        // The handler has to exist before running is set, because resultCallback posts to it as
        // soon as running is true.
        handler = new Handler(cameraThread.getLooper(), messageCallback);
        running = true;
        requestPreviewFrame();
    }

    /**
     * Stops the barcode capture process.
     */
    public void stop() {
        ThreadChecker.checkThread();
        synchronized (stateLock) {
            running = false;
            // A null token removes every pending decode and retry message.
            handler.removeCallbacksAndMessages(null);
            cameraThread.quit();
        }
    }
}
