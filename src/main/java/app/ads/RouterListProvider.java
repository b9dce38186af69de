/*
 * Builds the router list from string-array resources. loadRouters first follows R.array.rd, a
 * typed array of references to per-router arrays, then appends entries built from two sets of
 * parallel arrays, primary first, then backup. Each getRouters call rebuilds the list.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.router.passwords.wifirouterpasswords.routersetup.R;

import java.util.ArrayList;

/**
 * Router list provider
 */
public class RouterListProvider {

   public Context context;
   public RouterListProvider(Context context) {
      this.context = context;
   }

   public final Resources getResources() {
      return context.getApplicationContext().getResources();
   }
   
   
   /**
    * Adds the primary router entries to the given list.
   */
   public final void addPrimaryEntries(ArrayList<RouterEntry> list) {
      // The four arrays are matched by index. Each must have at least as many items as names, or
      // the loop throws ArrayIndexOutOfBoundsException.
      String[] names = getResources().getStringArray(R.array.br);
      String[] routerIPs = getResources().getStringArray(R.array.tp);
      String[] usernames = getResources().getStringArray(R.array.un);
      String[] passwords = getResources().getStringArray(R.array.pwd);
      
      for (int i = 0; i < names.length; i++) {
         list.add(new RouterEntry(names[i], routerIPs[i], usernames[i], passwords[i]));
      }
   }


   public final void addBackupEntries(ArrayList<RouterEntry> list) {
      String[] names = getResources().getStringArray(R.array.br2);
      String[] routerIPs = getResources().getStringArray(R.array.ip);
      String[] usernames = getResources().getStringArray(R.array.un2);
      String[] passwords = getResources().getStringArray(R.array.pwd2);
      
      for (int i = 0; i < names.length; i++) {
         list.add(new RouterEntry(names[i], routerIPs[i], usernames[i], passwords[i]));
      }
   }


   public final ArrayList<RouterEntry> loadRouters() {
      ArrayList<RouterEntry> list = new ArrayList<>();
      
      String[][] allStrarrs;
      
      Resources res = context.getApplicationContext().getResources();
      TypedArray ta = res.obtainTypedArray(R.array.rd);
      
      allStrarrs = new String[ta.length()][];
      
      int resID;
      
      int len = allStrarrs.length;
      for (int i = 0; i < len; i++) {
         // getResourceId returns the default 0 for an item that is not a resource reference. Such
         // items are skipped, which leaves a null row in allStrarrs.
         resID = ta.getResourceId(i, 0);
         if (resID > 0) {
            allStrarrs[i] = res.getStringArray(resID);
            // Each referenced array needs at least four items: brand, IP, username, password.
            // Username and password are trimmed, and null or empty values become "".
            list.add(new RouterEntry(allStrarrs[i][0],
                  allStrarrs[i][1], TextUtils.isEmpty(allStrarrs[i][2]) ? "" : allStrarrs[i][2].trim(),
                  TextUtils.isEmpty(allStrarrs[i][3]) ? "" : allStrarrs[i][3].trim()));
         }
      }
   
      // Recycling hands the TypedArray back to the framework, so it must not be read after this
      // line.
      ta.recycle();
   
      addPrimaryEntries(list);
      addBackupEntries(list);
      
      return list;
   }
   

   public ArrayList<RouterEntry> getRouters() {
      return loadRouters();
   }
}
