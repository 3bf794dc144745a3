/*
 * Shows images decoded from file paths in a RecyclerView, each page overlaid with a crop view, and
 * keeps every page's edits in lists that share one index: bitmaps, crop flags and crop points.
 * setImagePaths stores the paths and calls loadBitmaps, which decodes them in the lifecycle scope
 * of the context, so the context must be a LifecycleOwner. Rotation and crop toggling act on
 * currentPosition, which updateCurrentPosition sets. saveImages turns each page into a PNG file
 * and returns the saved paths.
 */
package com.tools.app.v7ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cysalio.translate.master.ui.view.CropView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapConverter
import com.tools.app.common.FileUtils
import com.tools.app.utils.LogUtils
import app.ui.binding.ImageEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.pqpo.smartcropperlib.SmartCropper
import java.util.ArrayList

class ImageEditAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<ImageEditBinding>>() {
    val paths = ArrayList<String>()
    val bitmaps = ArrayList<Bitmap>()
    /**
     * Kept index-aligned with bitmaps: loadBitmaps adds one entry here per decoded image, so a
     * path that fails to decode leaves no entry, and paths can be longer than bitmaps.
     */
    val cropStates = ArrayList<Boolean>()
    /**
     * Null means no crop points are recorded, and saveImages then writes the whole bitmap.
     */
    val cropPoints = ArrayList<Array<Point>?>()
    var currentPosition = 0
        private set
    private var cropStateListener: CropStateListener? = null

    private var zoomEnabled: Boolean = false
    private var boundHolder: BaseViewHolderWithBinding<ImageEditBinding>? = null
    var canvasWidth = 0
        private set
    var canvasHeight = 0
        private set
    override fun getItemCount(): Int {
        return bitmaps.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageEditBinding>, position: Int
    ) {
        // Stops this holder from being reused for another position, so its crop view setup stays
        // with the page it was bound to.
        holder.setIsRecyclable(false)
        val bitmap = bitmaps[position]
        holder.binding.image.setImageBitmap(bitmap)
        val crop = holder.binding.crop
        crop.setCropState(cropStates[position])
        holder.binding.crop.setBitmap(bitmap)
        holder.binding.crop.setBitmapSize(bitmap.width, bitmap.height)
        if (cropStates[position]) {
            // Configure the crop view after a short delay
            (context as LifecycleOwner).lifecycleScope.launch {
                // The image view's matrix is read only after this pause, so it reflects the view's
                // state at that time rather than at bind.
                delay(200)
                // Skips the call when either side is zero, for example 1080 × 0 gives 0.
                if (canvasWidth * canvasHeight != 0) {
                    holder.binding.crop.setCanvasSize(canvasWidth, canvasHeight)
                }
                holder.binding.crop.setCropPoints(cropPoints[position])
                val matrix = Matrix(holder.binding.image.imageMatrix)
                holder.binding.crop.setBitmapMatrix(matrix)
                LogUtils.logDebug("${currentPosition + 1} img matrix=>$matrix")
                holder.binding.crop.setCropCallback(object : CropView.CropCallback {
                    override fun onCropChanged(rect: Rect, points: Array<Point>) {
                        // Stores the edited corners under the bound position, which is where
                        // saveImages reads them.
                        cropPoints[position] = points
                    }
                })
            }
        } else {
            // Turning crop off drops any earlier points, so saving falls back to the full image.
            cropPoints[position] = null
            holder.binding.crop.setCropCallback(null)
        }
        // Only the holder for the current page is remembered.
        if (position == currentPosition) {
            boundHolder = holder
        }
    }

    interface EditListener

    interface CropStateListener {
        fun onCropStateChanged(isCrop: Boolean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<ImageEditBinding> {
        val binding = ImageEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * The lists are emptied at once but refilled inside the coroutine, so the item count is 0
     * until every path has been tried and the adapter is refreshed.
     */
    fun loadBitmaps(crop: Boolean) {
        bitmaps.clear()
        cropStates.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            paths.forEach { path ->
                LogUtils.logDebug("prepare:$path")
                val fullBitmap = FileUtils.decodeSampledBitmap(path)
                if (fullBitmap != null) {
                    bitmaps.add(fullBitmap)
                    cropStates.add(crop)
                    cropPoints.add(null)
                }
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                // 更新UI必须在主线程
                notifyDataSetChanged()
            }
        }
    }

    fun rotateLeft() {
        val fullBitmap = bitmaps[currentPosition]
        // A null rotation result leaves the page unchanged. Otherwise the old points are cleared
        // because they were in the unrotated coordinates.
        val rotatedBitmap = FileUtils.rotateBitmap(fullBitmap, -90) ?: return
        bitmaps[currentPosition] = rotatedBitmap
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    fun rotateRight() {
        val fullBitmap = bitmaps[currentPosition]
        val rotatedBitmap = FileUtils.rotateBitmap(fullBitmap, 90) ?: return
        bitmaps[currentPosition] = rotatedBitmap
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    /**
     * For example, with three pages where only the second has crop on and stored points, the
     * second is cut to its points and the other two are saved whole.
     */
    fun saveImages(): ArrayList<String> {
        val savedPaths = arrayListOf<String>()
        for (index in 0 until bitmaps.size) {
            val points = cropPoints[index]
            // 可能存在有的界面未进入过裁剪界面
            val bitmap = if (cropStates[index]&&points!=null) {
                val crop = SmartCropper.crop(bitmaps[index], points)
                BitmapConverter().convert(crop)
            } else {
                BitmapConverter().convert(bitmaps[index])
            }
            savedPaths.add(FileUtils.saveBitmapAsPng(context, bitmap))
        }
        return savedPaths
    }

    val editListener: EditListener?
        get() = null

    fun setCropStateListener(callback: CropStateListener) {
        cropStateListener = callback
    }

    /**
     * The index must be inside cropStates. The listener gets the crop flag of the page just
     * selected.
     */
    fun updateCurrentPosition(currentImagePosition: Int) {
        currentPosition = currentImagePosition
        cropStateListener?.onCropStateChanged(cropStates[currentPosition])
    }

    fun setImagePaths(
        value: ArrayList<String>, crop: Boolean = true, zoom: Boolean = false, callback: EditListener? = null
    ) {
        zoomEnabled = zoom
        paths.clear()
        paths.addAll(value)
        loadBitmaps(crop)
    }

    /**
     * Used on the next delayed bind of a cropping page; a zero width or height leaves the crop
     * view's canvas size unset.
     */
    fun setCanvasSize2(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }
    /**
     * Flips the flag and rebinds all pages so onBindViewHolder either sets up or clears the crop
     * view. It then reports the new state.
     */
    fun toggleCrop() {
        val state = cropStates[currentPosition]
        cropStates[currentPosition] = !state
        notifyDataSetChanged()
        cropStateListener?.onCropStateChanged(!state)
    }
}
