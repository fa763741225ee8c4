// Stand-in for PhotoView's PhotoViewAttacher: taps and long presses on an ImageView (no zoom).
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are fractions of the view's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private OnPhotoTapListener tapListener;
    private float touchX, touchY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        // Every click reports a tap, even beside the image, while PhotoView calls onPhotoTap only
        // for taps on the drawable, as fractions of it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tapListener != null) {
                    tapListener.onPhotoTap(v, v.getWidth() > 0 ? touchX / v.getWidth() : 0,
                            v.getHeight() > 0 ? touchY / v.getHeight() : 0);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        imageView.setOnLongClickListener(listener);
    }
}
