/*
 * Holds one router's brand, IP, username and password as public fields set by the constructor.
 */
package app.ads;

import android.text.TextUtils;

/**
 * Maintains Router entry.
 */
public class RouterEntry {

   public String brand;
   public String ip;
   public String username;
   public String password;

   public RouterEntry(String brand, String ip, String username, String password) {
      this.brand = brand;
      this.ip = ip;
      this.username = username;
      this.password = password;
   }

   public String getBrand() {
      return brand;
   }


   /**
    * Returns "" for a null or empty password; the other getters return their field as stored,
    * which may be null.
    */
   public String getPassword() {
      return TextUtils.isEmpty(password) ? "" : password;
   }

   public String getUsername() {
      return username;
   }

   public String getIp() {
      return ip;
   }
}
