/*
 * Searchable list of routers from RouterListProvider, shown through PasswordAdapter in a
 * RecyclerView. Query changes and submits are posted to the list and filtered only while it is
 * idle. The scroll listener records each state and re-filters with the search box's current query
 * when scrolling stops, so text typed mid-scroll is still applied. A dismissible notice is tied to
 * two PrefsStore flags. The secondary ad is shown on open unless showAd is false, and leaving
 * after more than 12 seconds starts an interstitial preload.
 */
package com.norvofen.passwords;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import java.util.ArrayList;

import adapter.PasswordAdapter;

import app.ads.ActivityNavigator;
import app.ads.AdController;
import app.ads.InterstitialAdHelper;
import app.ads.InterstitialAdLoader;
import app.ads.PrefsStore;
import app.ads.RouterListProvider;

import databinding.PwdActivityBinding;

public class PwdActivity extends BActivity<PwdActivityBinding> implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Created once by setupAdapter and used by the scroll and query callbacks to filter; those
     * callbacks assume it is already set.
     */
    public PasswordAdapter adapter;
    /**
     * Last RecyclerView scroll state.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Set in initView and compared in onBackPressed: a back press 15000 ms after opening passes
     * the 12000 ms check, one at 8000 ms does not.
     */
    public long startTime;
    /**
     * Defaults to true; setupData replaces it with the "showAd" intent extra, itself defaulting to
     * true, and initView reads it to decide on the secondary ad.
     */
    public boolean showAd = true;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.router_passwords);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The time is taken before anything else, so slow list loading counts toward the 12-second
        // threshold.
        startTime = System.currentTimeMillis();
        if (PrefsStore.getInstance().getDefaultBoolean("password_notice_show", true)) {
            binding.notice.setVisibility(View.VISIBLE);
        }
        binding.routers.setLayoutManager(new LinearLayoutManager(this));
        // The search field's inner text view is looked up by the support SearchView's id so its
        // font can be set to 14.
        TextView searchText = binding.search.findViewById(R.id.search_src_text);
        searchText.setTextSize(14);
        RouterListProvider provider = new RouterListProvider(this);
        ArrayList list = provider.getRouters();
        setupAdapter(list);
        // This check overrides the "password_notice_show" one above, so only "showNotice" decides
        // the notice's final visibility.
        if (PrefsStore.getInstance().getDefaultBoolean("showNotice", true)) {
            binding.notice.setVisibility(View.VISIBLE);
        } else {
            binding.notice.setVisibility(View.GONE);
        }
        if(showAd)
            AdController.getInstance().showSecondaryAd(this, null);
    }

    @Override
    public void setupData() {
        // A caller can pass "showAd" false to open this screen without the secondary ad.
        showAd = getIntent().getBooleanExtra("showAd", true);
    }

    @Override
    public void setupListeners() {
        binding.search.setOnQueryTextListener(this);
        binding.notice.setOnClickListener(this);
        binding.routers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored before the idle check so the posted query runnables see the latest state.
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Uses the search box's current text rather than a saved value, which makes up
                    // for queries skipped while the list was moving.
                    adapter.getFilter().filter(binding.search.getQuery());
                }
            }
        });
    }

    /**
     * Only the first call uses the routers argument; later calls just notify the existing adapter
     * that its data changed.
     */
    public void setupAdapter(ArrayList routers) {
        if (adapter == null) {
            adapter = new PasswordAdapter(this, routers);
            binding.routers.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering is posted and skipped unless the list is idle; a query entered mid-scroll is
        // applied when the list stops (see setupListeners).
        binding.routers.post(new Runnable() {
            @Override
            public void run() {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.getFilter().filter(query);
                }
            }
        });
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Same idle guard as submit: a keystroke made while the list is dragging or settling is
        // dropped here and picked up by the scroll listener.
        binding.routers.post(new Runnable() {
            @Override
            public void run() {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.getFilter().filter(newText);
                }
            }
        });
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so the preload is started after the activity has begun finishing. It
        // goes through the singleton loader, then the helper on success.
        if (System.currentTimeMillis() - startTime > 12000) {
            InterstitialAdLoader.getInstance().preload(isFailed -> {
                if (!isFailed) {
                    InterstitialAdHelper.getInstance().preload(null);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only when the clicked view's id is tv_password_notice. Both flags are cleared so
        // neither check in initView shows the notice again.
        if (v.getId() == R.id.tv_password_notice) {
            PrefsStore.getInstance().putDefaultBoolean("showNotice", false);
            binding.notice.setVisibility(View.GONE);
            PrefsStore.getInstance().putDefaultBoolean("password_notice_show", false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_intro, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_help) {
            ActivityNavigator.openIntro(this);
            return true;
        }
        // Items other than help are handled by the superclass.
        return super.onMenuItemClick(item);
    }
}
