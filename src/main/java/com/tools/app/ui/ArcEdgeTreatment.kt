package com.tools.app.ui

import shape.EdgeTreatment
import shape.ShapePath

/**
 * Edge treatment that always centres its shape on the edge.
 */
class ArcEdgeTreatment(radius: Float) : EdgeTreatment(radius, false) {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // Always place the shape in the middle of the edge
        val radius = length / 2
        // Half the length is passed as the centre, ignoring the given center.
        super.getEdgePath(length, radius, interpolation, shapePath)
    }
}
