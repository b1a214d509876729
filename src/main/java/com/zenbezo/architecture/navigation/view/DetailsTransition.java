/*
 * A transition set that animates a shared view's bounds, transform and image matrix, each over 300
 * milliseconds.
 */
package com.zenbezo.architecture.navigation.view;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

public class DetailsTransition extends TransitionSet
{
    public DetailsTransition()
    {
        // Together ordering starts all three at once, so size, scale and image changes stay in
        // step.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds().setDuration(300)).
                addTransition(new ChangeTransform().setDuration(300)).
                addTransition(new ChangeImageTransform().setDuration(300));
    }
}
