// Stand-in for QRCodeReaderView (com.dlazaro66.qrcodereaderview:qrcodereaderview), which the registry does not serve: only the members the app calls; a camera device view, so it shows no preview and reads a code only when a caller hands it one.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/** Keeps the camera and decoding state the app sets; decodedText(...) stands for a code seen by the camera. */
public class QRCodeReaderView extends View {

    public interface OnQRCodeReadListener {

        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener onQRCodeReadListener;
    private boolean qrDecodingEnabled = true;
    private boolean backCamera;
    private boolean cameraStarted;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener onQRCodeReadListener) {
        this.onQRCodeReadListener = onQRCodeReadListener;
    }

    public void setQRDecodingEnabled(boolean qrDecodingEnabled) {
        this.qrDecodingEnabled = qrDecodingEnabled;
    }

    public void setBackCamera() {
        backCamera = true;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /** Passes a read code to the listener while the camera runs and decoding is enabled, as a camera frame would. */
    public void decodedText(String text) {
        if (cameraStarted && qrDecodingEnabled && onQRCodeReadListener != null) {
            // Passes no points, while the library passes the positions of the code's markers in
            // the preview.
            onQRCodeReadListener.onQRCodeRead(text, new PointF[0]);
        }
    }
}
