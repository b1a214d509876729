/*
 * Gives each zoom direction its start and end scale, and holds start and end coordinates that
 * setXAndY overwrites. The companion object can also pick a direction at random.
 */
package com.zenbezo.yestv.enums

import kotlin.random.Random

enum class ZoomAnimationType {
    ZoomIn,
    ZoomOut;

    /**
     * Enum constants are singletons, so these coordinates are shared by every user of the same
     * constant, and the last setXAndY call wins.
     */
    var startX: Float = 0f
    var startY: Float = 0f
    var endX: Float = 0f
    var endY: Float = 0f

    fun setXAndY(startX: Float, startY: Float, endX: Float, endY: Float) {
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
    }

    /**
     * ZoomIn goes from 1.0 to 1.2 and ZoomOut from 1.2 back to 1.0, so the two mirror each other.
     */
    fun getStartScale(): Float = if (this == ZoomIn) 1.0f else 1.2f
    fun getEndScale(): Float = if (this == ZoomIn) 1.2f else 1.0f

    companion object {

        /**
         * Draws a uniform index over both constants from the default Random, giving each a
         * one-in-two chance.
         */
        fun getRandomType() : ZoomAnimationType {
            return ZoomAnimationType.entries.toTypedArray()
                .let { it[it.indices.random(Random)] }
        }
    }
}
