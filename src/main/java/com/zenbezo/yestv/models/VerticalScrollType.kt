/*
 * Classifies a vertical scroll by whether it starts on a preview row and whether it lands on one,
 * so callers can branch over a sealed set of five cases. getType picks the case from the flags,
 * and each case carries the callback and direction through unchanged. Every case also implements
 * ToPreview or ToNoPreview, so code can test only where the scroll lands.
 */
package com.zenbezo.yestv.models

sealed class VerticalScrollType(open val scrollCallback: ScrollActionCallback, open val direction: Int)
{
    companion object
    {

        // isPreviewButton is checked first and overrides the other two flags: when it is set, the
        // result is NoPreviewButtonToPreview even if toPreview is false.
        fun getType(
            isPreview: Boolean,
            toPreview: Boolean,
            direction: Int,
            isPreviewButton :Boolean,
            scrollCallback: ScrollActionCallback
        ): VerticalScrollType
        {
            /*
             special case: going from the top button to preview
             */
            if (isPreviewButton)
            {
                return NoPreviewButtonToPreview(scrollCallback, direction)
            }

            // Example: isPreview false and toPreview true give NoPreviewToPreview, while both
            // false give NoPreviewToNoPreview.
            return if (isPreview)
            {
                if (toPreview)
                {
                    PreviewToPreview(scrollCallback, direction)
                } else
                {
                    PreviewToNoPreview(scrollCallback, direction)
                }
            } else if (toPreview)
            {
                NoPreviewToPreview(scrollCallback, direction)
            } else
            {
                NoPreviewToNoPreview(scrollCallback, direction)
            }

        }
    }

    data class PreviewToPreview(
        override val scrollCallback: ScrollActionCallback,
        override val direction: Int
    ) :
        VerticalScrollType(scrollCallback, direction), ToPreview

    data class PreviewToNoPreview(
        override val scrollCallback: ScrollActionCallback,
        override val direction: Int
    ) :
        VerticalScrollType(scrollCallback, direction), ToNoPreview

    data class NoPreviewToPreview(
        override val scrollCallback: ScrollActionCallback,
        override val direction: Int
    ) :
        VerticalScrollType(scrollCallback, direction), ToPreview

    data class NoPreviewToNoPreview(
        override val scrollCallback: ScrollActionCallback,
        override val direction: Int
    ) :
        VerticalScrollType(scrollCallback, direction), ToNoPreview

    data class NoPreviewButtonToPreview(
        override val scrollCallback: ScrollActionCallback,
        override val direction: Int
    ) :
        VerticalScrollType(scrollCallback, direction), ToPreview

}
