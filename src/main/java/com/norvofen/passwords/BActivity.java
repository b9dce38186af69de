/*
 * Base class that runs the same start-up for every screen and gives them up-arrow handling. The
 * subclass's type argument names its binding class, which createBinding finds by reflection and
 * builds from the inflated layout root. binding is set before getToolbar and the three setup hooks
 * run, so they may all use it.
 */
package com.norvofen.passwords;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.ParameterizedType;

/**
 * Base of every screen. onCreate sets the layout, creates the binding B from its root view (B's
 * constructor takes that view), sets the toolbar as the action bar with its title and the up
 * arrow, then calls setupData, initView and setupListeners in that order.
 */
public abstract class BActivity<B> extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * binding stays null until onCreate has passed setContentView.
     */
    public B binding;

    public abstract String getToolbarTitle();

    public abstract Toolbar getToolbar();

    public abstract int getLayoutId();

    public abstract void setupData();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setupListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The content frame's first child is the root of the layout that setContentView just
        // inflated.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // This must come before setSupportActionBar, because subclasses return the toolbar from
        // binding.
        binding = createBinding(root);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(getToolbarTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupData();
        initView(savedInstanceState);
        setupListeners();
    }

    @SuppressWarnings("unchecked")
    public final B createBinding(View root) {
        // The search walks up the class chain to the first superclass declared with a type
        // argument. For example, GuideActivity extends IntroActivity without one, so the loop
        // steps to IntroActivity, whose superclass is BActivity<TextActivityBinding>.
        Class<?> screen = getClass();
        while (!(screen.getGenericSuperclass() instanceof ParameterizedType)) {
            screen = screen.getSuperclass();
        }
        Class<B> bindingClass = (Class<B>) ((ParameterizedType) screen.getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // The binding class needs a public constructor taking a View. Without it the screen
            // fails at start with IllegalStateException.
            return bindingClass.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + bindingClass, e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The screen's own onMenuItemClick is tried first, so the up arrow and the screen's items
        // are handled before the default.
        return onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }

    /**
     * The up arrow goes back; screens handle their own items first.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
