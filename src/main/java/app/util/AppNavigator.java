/*
 * Transition set that animates changes to view bounds, view transforms and image matrices
 * together, with all three starting at once instead of one after another.
 */
package app.util;

import androidx.transition.TransitionSet;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;

public class AppNavigator extends TransitionSet {
    public AppNavigator() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeImageTransform());
    }
}
