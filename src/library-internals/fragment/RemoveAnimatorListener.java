/*
 * Finishes a removal animation on a child view: when the animator ends, the parent's pending view
 * transition for the child ends and the holder's recorded animator is cleared. The callback's
 * onComplete runs only if an animator had been recorded and the child has already left the parent.
 */
package fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup parent;
    public final View child;
    public final BaseFragment holder;
    public final AnimationCallback impl;
    public final Animations.Signal args;

    public RemoveAnimatorListener(ViewGroup parent, View child, BaseFragment holder, AnimationCallback impl, Animations.Signal args) {
        this.parent = parent;
        this.child = child;
        this.holder = holder;
        this.impl = impl;
        this.args = args;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        parent.endViewTransition(child);
        AnimationState state = holder.animationState;
        // The animator is read before the next line clears it, so this local value still tells
        // whether one was recorded.
        Animator animator = state == null ? null : state.animator;
        holder.ensureAnimationState().animator = null;
        if (animator != null && parent.indexOfChild(child) < 0) {
            this.impl.onComplete(holder, args);
        }
    }
}
