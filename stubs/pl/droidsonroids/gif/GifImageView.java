// Stand-in for android-gif-drawable's GifImageView, whose native decoder cannot load under
// Robolectric: a plain ImageView (the equalizer shows its images without animation).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
