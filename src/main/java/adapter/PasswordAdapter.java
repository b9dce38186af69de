/*
 * Lists routers, each row showing the brand, IP address, username and password, and narrows the
 * list through a filter. routers always holds the full list, and every filter pass reads from it.
 * shown is the list the rows are drawn from. It starts as the same list as routers and is replaced
 * each time publishResults runs. Filtering only ever reassigns shown, so clearing the query brings
 * back every router.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ads.RouterEntry;

/**
 * Rows of routers: brand, IP address, username and password. The filter keeps the routers whose
 * brand contains the query, ignoring case, and all of them for a blank query.
 */
public class PasswordAdapter extends RecyclerView.Adapter<PasswordAdapter.RouterHolder> implements Filterable {
    public final Context context;
    public final List<RouterEntry> routers;
    /**
     * Read by getItemCount and onBindViewHolder. It is replaced as a whole rather than edited, so
     * the full list in routers is never changed.
     */
    public List<RouterEntry> shown;

    public PasswordAdapter(Context context, ArrayList routers) {
        this.context = context;
        // Both fields point at the caller's list, so items added to it later appear only once the
        // adapter is notified.
        this.routers = routers;
        this.shown = routers;
    }

    @Override
    public RouterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouterHolder(LayoutInflater.from(context).inflate(R.layout.item_router, parent, false));
    }

    @Override
    public void onBindViewHolder(RouterHolder holder, int position) {
        RouterEntry router = shown.get(position);
        holder.brand.setText(router.getBrand());
        // Each row string comes from a resource that formats the value, so labels and layout stay
        // in the resources.
        holder.ip.setText(context.getString(R.string.router_ip, router.getIp()));
        holder.username.setText(context.getString(R.string.router_username, router.getUsername()));
        holder.password.setText(context.getString(R.string.router_password, router.getPassword()));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint is treated as empty. The query is trimmed and lowercased with
                // Locale.ROOT. For example, " AB " becomes "ab" and keeps a brand "Cable", because
                // "cable" contains "ab".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                // A new list is built on every pass. The filtered list is therefore never a view
                // of routers.
                List<RouterEntry> kept = new ArrayList<>();
                for (RouterEntry router : routers) {
                    if (query.isEmpty() || router.getBrand().toLowerCase(Locale.ROOT).contains(query)) {
                        kept.add(router);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread after performFiltering, so shown is only
                // swapped there. A full notifyDataSetChanged redraws every row, because the old
                // and new lists are not compared.
                shown = (List<RouterEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class RouterHolder extends RecyclerView.ViewHolder {
        public final TextView brand;
        public final TextView ip;
        public final TextView username;
        public final TextView password;

        public RouterHolder(View row) {
            super(row);
            brand = row.findViewById(R.id.tv_brand);
            ip = row.findViewById(R.id.tv_ip);
            username = row.findViewById(R.id.tv_username);
            password = row.findViewById(R.id.tv_password);
        }
    }
}
