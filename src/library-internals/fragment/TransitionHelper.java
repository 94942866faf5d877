/*
 * Base for a transition backend that treats transitions as opaque objects: subclasses supply the
 * abstract operations that build, merge, target and start them, while the static helpers work on
 * plain views. captureTransitioningViews gathers named views and captureTransitionNames strips
 * names from shared views. overrideTransitionNames hands names from outgoing to incoming views,
 * then queues a NameRestoreRunnable on the scene root through PreDrawRunner. getBoundsOnScreen
 * turns a view's bounds into screen coordinates for use as an epicenter.
 */
package fragment;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import collection.KeyValueMap;
import compat.PreDrawRunner;
import compat.TransitionNames;
import compat.ViewAttachment;
import compat.ViewRegistry;

public abstract class TransitionHelper {
    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    /**
     * The default runs the runnable at once on the calling thread and ignores the transition; a
     * subclass can override this to defer it.
     */
    public void runAfterTransition(Object transition, Runnable runnable) {
        runnable.run();
    }

    public abstract Object copyTransition(Object transition);

    public abstract Object mergeTransitions(Object exitTransition, Object enterTransition, Object sharedElementTransition);

    public abstract void setEpicenterView(View view, Object transition);

    public abstract void setEpicenterRect(Object transitionObj, Rect epicenter);

    public abstract void addTargets(Object transition, View view, ArrayList oldViews);

    public abstract void addTargetView(View view, Object transition);

    public abstract void swapTargets(Object transition, ArrayList toRemove, ArrayList toAdd);

    public abstract void setSharedElementTargets(Object transition, View nonExistentView, ArrayList sharedViews);

    public abstract void replaceTargets(Object transition, ArrayList all);

    /**
     * Appends root and its named descendants breadth-first, but only through named views: an
     * unnamed view is neither added nor searched, so if root has no name the list is unchanged.
     * Returns at once if root is already listed.
     */
    public static void captureTransitioningViews(View root, List accumulator) {
        int size = accumulator.size();
        for (int i = 0; i < size; i++) {
            if (accumulator.get(i) == root) {
                return;
            }
        }
        WeakHashMap map = ViewRegistry.views;
        if (TransitionNames.getTransitionName(root) != null) {
            accumulator.add(root);
        }
        // The bound is re-read on each pass, so children appended here are visited in turn: an
        // empty list with a named root that has named children a and b gives [root, a, b], and
        // then a and b are searched.
        for (int i = size; i < accumulator.size(); i++) {
            View v = (View) accumulator.get(i);
            if (v instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) v;
                int childCount = parent.getChildCount();
                for (int c = 0; c < childCount; c++) {
                    View child = parent.getChildAt(c);
                    // Only the views that were in the list before this call are skipped.
                    boolean alreadyAdded = false;
                    for (int j = 0; j < size; j++) {
                        if (accumulator.get(j) == child) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if (!alreadyAdded && TransitionNames.getTransitionName(child) != null) {
                        accumulator.add(child);
                    }
                }
            }
        }
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract void startTransitions(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2, Object obj4, ArrayList arrayList3);

    public abstract Object mergeTogether(Object exitTransitionObject, Object enterTransitionObject, Object sharedElementTransitionObject);

    /**
     * Returns the names in the same order as sharedViews, with null for unnamed views, and clears
     * each view's name; an empty list gives an empty result.
     */
    public static ArrayList captureTransitionNames(ArrayList sharedViews) {
        ArrayList names = new ArrayList();
        int count = sharedViews.size();
        for (int i = 0; i < count; i++) {
            View view = (View) sharedViews.get(i);
            WeakHashMap map = ViewRegistry.views;
            names.add(TransitionNames.getTransitionName(view));
            TransitionNames.setTransitionName(view, null);
        }
        return names;
    }

    public final void overrideTransitionNames(ViewGroup sceneRoot, ArrayList outViews, ArrayList inViews, ArrayList inNames, KeyValueMap nameOverrides) {
        int numSharedElements = inViews.size();
        ArrayList overriddenTransitionNames = new ArrayList();
        // Runs inViews.size() times and reads outViews at the same index, so outViews needs at
        // least that many entries; overriddenTransitionNames keeps each outgoing name, null
        // included, at its view's index.
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) outViews.get(i);
            WeakHashMap map = ViewRegistry.views;
            String newName = TransitionNames.getTransitionName(view);
            overriddenTransitionNames.add(newName);
            if (newName != null) {
                TransitionNames.setTransitionName(view, null);
                // The outgoing name is mapped through nameOverrides, and the first incoming view
                // whose entry in inNames matches takes the outgoing name.
                String sharedElementName = (String) nameOverrides.getOrDefault(newName, null);
                for (int n = 0; n < numSharedElements; n++) {
                    if (sharedElementName.equals(inNames.get(n))) {
                        TransitionNames.setTransitionName((View) inViews.get(n), newName);
                        break;
                    }
                }
            }
        }
        PreDrawRunner.add(sceneRoot, new NameRestoreRunnable(this, numSharedElements, inViews, inNames, outViews, overriddenTransitionNames, 0));
    }

    /**
     * Leaves epicenter untouched when the view is not attached to a window.
     */
    public static void getBoundsOnScreen(View view, Rect epicenter) {
        WeakHashMap map = ViewRegistry.views;
        if (ViewAttachment.isAttachedToWindow(view)) {
            RectF bounds = new RectF();
            // Starts from the view's own size, applies its matrix, then shifts by left and top
            // into parent coordinates; each ancestor View repeats this after undoing its scroll,
            // and the loop stops at the first parent that is not a View.
            bounds.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
            view.getMatrix().mapRect(bounds);
            bounds.offset((float) view.getLeft(), (float) view.getTop());
            Object parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                bounds.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(bounds);
                bounds.offset((float) parentView.getLeft(), (float) parentView.getTop());
                parent = parentView.getParent();
            }
            int[] location = new int[2];
            view.getRootView().getLocationOnScreen(location);
            // For example, a 100x50 view at left 10, top 20, in an untransformed parent at 0,0
            // scrolled down 30, gives 10,-10,110,40; with the root at screen 0,75 the result is
            // 10,65,110,115.
            bounds.offset((float) location[0], (float) location[1]);
            epicenter.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }
    }
}
