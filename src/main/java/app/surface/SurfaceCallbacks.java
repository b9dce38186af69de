/*
 * Receives surface events from either host kind: the first three from a SurfaceHolder, the last
 * two from a SurfaceTexture.
 */
package app.surface;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceCallbacks
{
    void onSurfaceChanged(SurfaceHolder s, int format, int width, int height);

    void onSurfaceCreated(SurfaceHolder s);

    void onSurfaceDestroyed(SurfaceHolder s);

    void onTextureAvailable(SurfaceTexture s, int width, int height);

    boolean onTextureDestroyed(SurfaceTexture s);
}
