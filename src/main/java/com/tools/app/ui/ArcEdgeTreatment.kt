package com.tools.app.ui

import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment

/**
 * Edge treatment that always centres its shape on the edge.
 */
class ArcEdgeTreatment(radius: Float) : TriangleEdgeTreatment(radius, false) {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // Always place the shape in the middle of the edge
        val radius = length / 2
        // Half the length is passed as the centre, ignoring the given center.
        super.getEdgePath(length, radius, interpolation, shapePath)
    }
}
