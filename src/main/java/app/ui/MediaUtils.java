/*
 * Static helpers that build strings, do small int and long arithmetic, write one preference,
 * create a colored drawable and pass built values on to other calls. None of them keep state
 * between calls.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;

import java.util.HashMap;

public abstract class MediaUtils {
   public static int hashKey(int base, int multiplier, String key) {
      // The sum is taken before the multiply, and both steps wrap on int overflow. Key "a" (hash
      // 97) with base 1 and multiplier 31 gives 3038.
      return (key.hashCode() + base) * multiplier;
   }

   public static long combine(long a, long b, long offset, long c) {
      return a * b + offset + c;
   }

   public static GradientDrawable createRoundBox(int color) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      return drawable;
   }

   public static String concat(int n, String prefix) {
      // concat(5, "id") gives "id5", because the prefix comes first even though it is the second
      // parameter.
      return new StringBuilder(prefix).append(n).toString();
   }

   public static String join(String a, String b) {
      return new StringBuilder(a).append(b).toString();
   }

   public static void logMessage(int value, String message, String tag) {
      m.a_2.l(tag, new StringBuilder(message).append(value).toString());
   }

   public static void putPair(int first, HashMap map, String key1, int second, String key2) {
      // Both ints are boxed to Integer, and equal keys let second replace first.
      map.put(key1, first);
      map.put(key2, second);
   }

   public static void saveString(SharedPreferences prefs, String key, String value) {
      // apply() returns at once and does not report whether the write reached disk.
      prefs.edit().putString(key, value).apply();
   }

   public static void subscribeTo(j.u_2 source, i0.k0_2 observer) {
      observer.a(new tracks.Format(source));
   }

   public static void checkNull(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   public static void logJoined(String a, String b, String tag) {
      m.a_2.l(tag, new StringBuilder(a).append(b).toString());
   }
}
