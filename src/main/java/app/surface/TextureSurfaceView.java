/*
 * A TextureView that implements SurfaceHost and passes texture availability and destruction to a
 * SurfaceCallbacks listener it holds strongly. Registration as the texture listener happens only
 * in setSurfaceCallback, so no events arrive before that call. getHolder returns null because this
 * view has no SurfaceHolder, so callers must rely on the texture events instead.
 */
package app.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class TextureSurfaceView extends TextureView
        implements TextureView.SurfaceTextureListener, SurfaceHost {
    public SurfaceCallbacks listener;

    public TextureSurfaceView(Context base) {
        this(base, null);
    }

    public TextureSurfaceView(Context base, AttributeSet set) {
        super(base, set);
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        try
        {
            // Any throwable from the superclass detach is swallowed, so detaching never propagates
            // an error to the caller.
            super.onDetachedFromWindow();
        } catch (Throwable th) {
            /* ignore */
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture s, int width, int height) {
        if (listener != null)
            listener.onTextureAvailable(s, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
        if (listener != null)
            return listener.onTextureDestroyed(s);
        // Returning false tells TextureView not to release the texture itself, leaving its release
        // to whoever owns it.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture s, int w, int h) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture s) {

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setSurfaceCallback(SurfaceCallbacks listener) {
        this.listener = listener;

        setSurfaceTextureListener(this);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // Needs existing layout params, since they are modified in place and a null value would
        // throw.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        params.width = width;
        setLayoutParams(params);
    }

    public void setWindowVisibilityChangedListener(VisibilityListener listener) {

    }
}
