/*
 * Backs a pager-style editor for a batch of images. setData stores file paths and calls
 * prepareBitmap, which decodes each path into a bitmap and fills three parallel lists: bitmaps,
 * crop flags and crop corner points. onBindViewHolder pushes each item's bitmap, flag and points
 * into its CropView and takes edited points back through a callback. toggleCrop, the rotate
 * methods and save act on these lists, and save writes one PNG per bitmap. The context is cast to
 * LifecycleOwner for its coroutines, so it must be one.
 */
package com.tools.app.ui.adapter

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
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapConverter
import com.tools.app.common.FileUtils
import com.tools.app.ui.view.CropView
import com.tools.app.utils.LogUtils
import databinding.ImageEditBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.pqpo.smartcropperlib.SmartCropper

class ImageEditAdapter(val context: Context) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ImageEditBinding>>() {

    fun interface CropStateListener {
        fun onCropStateChanged(crop: Boolean)
    }

    interface CompletionListener {
        fun onComplete()
    }

    /**
     * Paths whose decode returns null are skipped, so the three lists below stay equal in length
     * but can be shorter than this list, and their indices need not match it.
     */
    val paths: ArrayList<String> = arrayListOf()
    val bitmaps: ArrayList<Bitmap> = arrayListOf()
    val cropStates: ArrayList<Boolean> = arrayListOf()
    /**
     * A null entry means no corners are known for that image, and save then writes it uncropped.
     */
    val cropPoints: ArrayList<Array<Point>?> = arrayListOf()
    private var selectionListener: CropStateListener? = null
    var canvasWidth = 0
        private set
    var canvasHeight = 0
        private set
    var currentPosition = 0
        private set
    var completionListener: CompletionListener? = null
        private set
    private var autoCrop = false

    private var currentHolder: BaseViewHolderWithBinding<ImageEditBinding>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ImageEditBinding> {
        return BaseViewHolderWithBinding(
            ImageEditBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ImageEditBinding>,
        position: Int
    ) {
        // The holder is kept from recycling, so the delayed block below writes into a view that is
        // not rebound to another item in the meantime.
        holder.setIsRecyclable(false)
        val bitmap = bitmaps[position]
        holder.binding.imageView.setImageBitmap(bitmap)
        holder.binding.cropView.setCropState(cropStates[position])
        holder.binding.cropView.setBitmap(bitmap)
        holder.binding.cropView.setBitmapSize(bitmap.width, bitmap.height)
        if (cropStates[position]) {
            // wait for the image view to lay out before reading its matrix
            (context as LifecycleOwner).lifecycleScope.launch {
                delay(200)
                // A zero product means setCanvasSize has not been called yet, so the CropView
                // keeps its own canvas size.
                if (canvasWidth * canvasHeight != 0) {
                    holder.binding.cropView.setCanvasSize(canvasWidth, canvasHeight)
                }

                holder.binding.cropView.setCropPoints(cropPoints[position])
                val matrix = Matrix(holder.binding.imageView.imageMatrix)
                holder.binding.cropView.setBitmapMatrix(matrix)
                LogUtils.logDebug("${currentPosition+1} img matrix=>${matrix}")

                holder.binding.cropView.setCropCallback(object : CropView.CropCallback {
                    override fun onCropChanged(rect: Rect, points: Array<Point>) {
                        // Edited corners are written back here so that save crops with what the
                        // user dragged.
                        cropPoints[position]=points
                    }
                })
            }
        } else {
            // Turning crop off drops the stored corners. Toggling it back on starts from null, so
            // save stays uncropped unless the CropView reports new points.
            cropPoints[position] = null
            holder.binding.cropView.setCropCallback(null)
        }

        if (position == currentPosition) {

            currentHolder = holder
        }
    }

    override fun getItemCount(): Int = bitmaps.size

    fun setData(
        value: ArrayList<String>,
        crop: Boolean = true,
        autoCrop: Boolean = false,
        completionListener: CompletionListener? = null
    ) {
        this.completionListener = completionListener
        this.autoCrop = autoCrop
        paths.clear()
        paths.addAll(value)
        prepareBitmap(crop)
    }

    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // The position must index cropStates, or this call throws.
        selectionListener?.onCropStateChanged(cropStates[position])
    }

    fun prepareBitmap(crop: Boolean) {
        // The lists are emptied before the coroutine refills them, so getItemCount returns 0 until
        // notifyDataSetChanged runs.
        bitmaps.clear()
        cropStates.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            paths.forEach {
                LogUtils.logDebug("prepare:$it")
                FileUtils.decodeSampledBitmap(it)?.let {
                    bitmaps.add(it)
                    cropStates.add(crop)
                    // Corners are detected only when a completion listener was given; otherwise
                    // every entry starts as null.
                    if (completionListener != null) {
                        cropPoints.add(SmartCropper.scan(it))
                    } else {
                        cropPoints.add(null)
                    }
                }
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
                completionListener?.onComplete()
            }
        }
    }

    fun toggleCrop() {
        val oldStatus = cropStates[currentPosition]
        cropStates[currentPosition] = !oldStatus
        // A full rebind makes onBindViewHolder either restore or clear the corners of the toggled
        // item.
        notifyDataSetChanged()
        selectionListener?.onCropStateChanged(!oldStatus)
    }

    fun rotateLeft() {
        // A null rotation result leaves everything unchanged. On success the corners are cleared
        // because they were measured on the old orientation.
        FileUtils.rotateBitmap(bitmaps[currentPosition], -90)?.apply {
            bitmaps[currentPosition] = this
            cropPoints[currentPosition] = null
            notifyDataSetChanged()
        }

    }

    fun rotateRight() {
        FileUtils.rotateBitmap(bitmaps[currentPosition], 90)?.apply {
            bitmaps[currentPosition] = this
            cropPoints[currentPosition] = null
            notifyDataSetChanged()
        }
    }

    fun setSelectionListener(callback: CropStateListener) {
        this.selectionListener = callback
    }

    fun save(): ArrayList<String> {
        val ret = arrayListOf<String>()
        val count = bitmaps.size
        for (i in 0 until count) {
            // An image is cropped only when its flag is on and corners exist. For example, with 3
            // bitmaps where the second has crop off, the result is 3 paths in bitmap order and the
            // second image is uncropped.
            if (cropStates[i] && cropPoints[i]!=null) {
                val cropBitmap = SmartCropper.crop(bitmaps[i], cropPoints[i])
                val processedBitmap = BitmapConverter().convert(cropBitmap)
                ret.add(FileUtils.saveBitmapAsPng(context, processedBitmap))
            } else {
                val postprocessBitmap = BitmapConverter().convert(bitmaps[i])
                ret.add(FileUtils.saveBitmapAsPng(context, postprocessBitmap))
            }
        }
        return ret
    }

}
