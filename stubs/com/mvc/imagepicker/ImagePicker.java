// Stand-in for ImagePicker (com.github.Mariovc:ImagePicker), which the registry does not serve: only the members the app calls.
package com.mvc.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

/** Starts a gallery pick and decodes the picked image from the result, no smaller than the minimum quality allows. */
public final class ImagePicker {

    public static final int PICK_IMAGE_ID = 234;

    private static final int[] SAMPLE_SIZES = {5, 3, 2, 1};
    private static int minWidthQuality = 400;
    private static int minHeightQuality = 400;

    private ImagePicker() {
    }

    public static void setMinQuality(int minWidthQuality, int minHeightQuality) {
        ImagePicker.minWidthQuality = minWidthQuality;
        ImagePicker.minHeightQuality = minHeightQuality;
    }

    public static void pickImage(Fragment fragment, String chooserTitle) {
        fragment.startActivityForResult(getPickImageIntent(chooserTitle), PICK_IMAGE_ID);
    }

    /**
     * Offers only the gallery pick; the library's chooser also adds camera capture, and its
     * getImageFromResult also reads the photo taken.
     */
    private static Intent getPickImageIntent(String chooserTitle) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return Intent.createChooser(pickIntent, chooserTitle);
    }

    /** The picked image, or null for another request, a cancelled pick or an unreadable image. */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK
                || imageReturnedIntent == null || imageReturnedIntent.getData() == null) {
            return null;
        }
        Uri selectedImage = imageReturnedIntent.getData();
        // The largest reduction that still meets the minimum quality; full size if none does.
        Bitmap bitmap = null;
        for (int sampleSize : SAMPLE_SIZES) {
            bitmap = decodeBitmap(context, selectedImage, sampleSize);
            if (bitmap == null || (bitmap.getWidth() >= minWidthQuality && bitmap.getHeight() >= minHeightQuality)) {
                break;
            }
        }
        // The bitmap comes back as decoded, whereas the library also rotates it to match the
        // image's orientation.
        return bitmap;
    }

    private static Bitmap decodeBitmap(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
