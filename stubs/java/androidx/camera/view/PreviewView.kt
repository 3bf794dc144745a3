// Stand-in for CameraX view (androidx.camera:camera-view), which no registry here serves: shows the
// stand-in camera's picture.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows pictures as bitmaps, where CameraX draws frames onto a Surface.
     */
    val surfaceProvider = Preview.SurfaceProvider { picture -> post { image.setImageBitmap(picture) } }
}
