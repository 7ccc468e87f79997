// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core): a camera preview (android.hardware.Camera)
// with a scan box over it; while spotting, preview frames go one at a time to processData on a worker thread,
// and the first text read goes to the Delegate on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView preview;
    private final View scanBox;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService worker;
    private Camera camera;
    private Delegate delegate;
    private boolean surfaceReady, spotting, decoding;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable box = new GradientDrawable();
        box.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), Color.GREEN);
        scanBox = new View(context);
        scanBox.setBackground(box);
        // A plain green square frame, 220 dp on a side, centred over the preview; the qrcv_ layout
        // attributes that style the library's ScanBoxView (corners, scan line, tip text) are never
        // read here.
        int side = Math.round(220 * getResources().getDisplayMetrics().density);
        addView(scanBox, new LayoutParams(side, side, Gravity.CENTER));
    }

    /** The text in one preview frame (NV21, width x height), or null when none is read. */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        if (camera == null) return;
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** Starts the camera too when it is not on. */
    public void startSpot() {
        spotting = true;
        if (camera == null) startCamera();
        requestFrame();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void showScanRect() {
        scanBox.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        scanBox.setVisibility(GONE);
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** The camera and the worker are let go. */
    public void onDestroy() {
        spotting = false;
        stopCamera();
        delegate = null;
        if (worker != null) worker.shutdownNow();
        worker = null;
    }

    private void setTorch(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFlashModes() == null || !parameters.getSupportedFlashModes().contains(mode)) return;
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        requestFrame();
    }

    private void requestFrame() {
        if (camera != null && surfaceReady && spotting && !decoding) camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (!spotting || data == null || frameCamera != camera) return;
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        if (worker == null) worker = Executors.newSingleThreadExecutor();
        decoding = true;
        worker.execute(() -> {
            final String text = processData(data, size.width, size.height);
            main.post(() -> {
                decoding = false;
                if (text != null && spotting && delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                } else {
                    requestFrame();
                }
            });
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) camera.stopPreview();
    }
}
