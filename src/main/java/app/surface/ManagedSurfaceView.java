/*
 * A SurfaceView that forwards its holder's created, changed and destroyed events to a
 * SurfaceCallbacks listener it holds only weakly. Each instance reaches its holder through a
 * WeakSurfaceCallback wrapper that is also recorded in a static list shared by all instances.
 * setSurfaceCallback removes wrappers whose view has been collected from this holder and from the
 * list, then registers this view's wrapper. Nothing is forwarded until setSurfaceCallback is
 * called, because the constructor creates the wrapper without registering it.
 */
package app.surface;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ManagedSurfaceView extends PlainSurfaceView
        implements SurfaceHolder.Callback, SurfaceHost {
    /**
     * Shared by all instances; entries are pruned only inside setSurfaceCallback.
     */
    public static final ArrayList<WeakSurfaceCallback> callbackWrappers = new ArrayList<>();
    /**
     * Weak, so the caller must keep its own strong reference or events stop arriving.
     */
    public WeakReference<SurfaceCallbacks> listenerRef;
    public WeakSurfaceCallback callbackWrapper;

    public ManagedSurfaceView(Context base) {
        super(base);
        initCallbackWrapper();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Both the reference and its referent are checked, so an event is dropped once the
        // listener has been collected.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onSurfaceDestroyed(holder);
        }
    }

    @Override
    public void setSurfaceCallback(SurfaceCallbacks listener) {
        listenerRef = new WeakReference<>(listener);

        final SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);

        // Prunes only wrappers whose wrapped view is gone; null entries and live wrappers stay in
        // the list.
        for (Iterator<WeakSurfaceCallback> it = callbackWrappers.iterator(); it.hasNext(); ) {
            WeakSurfaceCallback wrapper = it.next();
            if (wrapper != null) {
                SurfaceHolder.Callback cb = wrapper.getCallback();
                if (cb == null) {
                    holder.removeCallback(wrapper);
                    it.remove();
                }
            }
        }
        holder.addCallback(callbackWrapper);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // getLayoutParams must be non-null here, so the view needs layout params, for example from
        // being added to a parent, before this is called.
        params.height = height;
        params.width = width;
        setLayoutParams(params);
    }

    public void setWindowVisibilityChangedListener(VisibilityListener listener) {
        // do nothing
    }

    /** wraps this view in a weak callback and records the wrapper for later removal */
    public final void initCallbackWrapper() {
        // Wrapping this view weakly lets a holder keep the wrapper without keeping the view
        // reachable.
        callbackWrapper = new WeakSurfaceCallback(this);

        callbackWrappers.add(callbackWrapper);
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

}
