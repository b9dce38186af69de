/*
 * Common face of both surface views, letting callers size a view, attach callbacks and reach the
 * underlying View.
 */
package app.surface;

import android.view.SurfaceHolder;
import android.view.View;

public interface SurfaceHost
{
    void setSurfaceSize(int width, int height);

    void setSurfaceCallback(SurfaceCallbacks listener);

    SurfaceHolder getHolder();

    View getView();

    void setVisibility(int visibility);

    interface VisibilityListener
    {
    }
}
