/*
 * Converts between catalogue records and their raw forms, and the type field picks one conversion
 * for each instance. JSON objects become Channel, Category, Movie or Series objects. Each of those
 * objects can be flattened to a String array, and a List of strings in that same field order
 * rebuilds the object, so the cases form matched pairs (9/10/11, 13/14/15, 16/17/18, and
 * 19/default with 7). Other cases read a title, format a byte as hex, quote a token value, copy a
 * collection into a multiset, pack list items into a Bundle, shut down an executor, refresh the
 * stream catalogue or match a four-character id.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import tv.legend.player.SearchActivity;
import tv.legend.player.TvSearchActivity;
import app.util.AppCore;
import com.google.common.base.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import collect.ArrayMultiset;
import collect.ArrayMultisetBuilder;
import collect.CountedMultiset;
import collect.ElementCounts;
import com.google.common.base.CharMatcher;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multiset;
import com.google.common.collect.UnmodifiableListIterator;
import http.MediaTypeTokens;
import com.google.common.base.Preconditions;
import kotlin.text.StringsKt;

/**
 * Each instance plays one role chosen by type; invoke(Object), apply and d branch on it, so one object can
 * serve any of the implemented interfaces.
 */
public final class ItemMapper implements Function1, Function0, w0.g_2, Function, i0.q_2, m.k_2 {
   public final int type;

   public ItemMapper(int type) {
      this.type = type;
   }

   @Override
   public Object invoke(Object e) {
      // Starts at 0 on every call, so whenever toLongOrNull returns null the built object gets
      // timestamp 0.
      long timestamp = 0L;
      // Cases 0 to 3, 5, 6 and 12 only read a title or name. Each getClass() call throws a
      // NullPointerException for a null argument before any field is read.
      switch(this.type) {
      case 0: {
         Series series = (Series)e;
         int ignored = SearchActivity.DEFAULT_VALUE;
         series.getClass();
         return series.title;
      }
      case 1: {
         Programme programme = (Programme)e;
         int ignored = TvSearchActivity.SEARCH_MODE;
         programme.getClass();
         return programme.title;
      }
      case 2: {
         Movie movie = (Movie)e;
         int ignored = TvSearchActivity.SEARCH_MODE;
         movie.getClass();
         return movie.title;
      }
      case 3: {
         Series series = (Series)e;
         int ignored = TvSearchActivity.SEARCH_MODE;
         series.getClass();
         return series.title;
      }
      case 5: {
         Channel channel = (Channel)e;
         int ignored = TvSearchActivity.SEARCH_MODE;
         channel.getClass();
         return channel.name;
      }
      case 6: {
         Episode episode = (Episode)e;
         episode.getClass();
         return episode.title;
      }
      case 7: {
         // The list must hold at least eight non-null strings in the order id, name, cover,
         // rating, category id, last-modified, genre, plot. An empty cover, genre or plot becomes
         // null again.
         List fields = (List)e;
         fields.getClass();
         String id = (String)fields.get(0);
         String name = (String)fields.get(1);
         String cover = (String)fields.get(2);
         if(cover.length() <= 0) {
            cover = null;
         }

         String rating = (String)fields.get(3);
         String categoryId = (String)fields.get(4);
         // A last-modified text that is not a whole number, such as "" or "12a", leaves the
         // timestamp at 0, while "42" gives 42L.
         Long lastModified = StringsKt.toLongOrNull((String)fields.get(5));
         if(lastModified != null) {
            timestamp = lastModified.longValue();
         }

         String genre = (String)fields.get(6);
         if(genre.length() <= 0) {
            genre = null;
         }

         String plot = (String)fields.get(7);
         if(plot.length() <= 0) {
            plot = null;
         }

         return new Series(timestamp, id, name, cover, rating, categoryId, genre, plot);
      }
      case 8: {
         Byte value = (Byte)e;
         Object[] args = new Object[1];
         value.byteValue();
         args[0] = value;
         // A Byte given to %x is formatted as unsigned, so 10 gives "0a" and -1 gives "ff". The
         // zero padding keeps every result two characters long.
         return String.format("%02x", Arrays.copyOf(args, 1));
      }
      case 9: {
         JSONObject json = (JSONObject)e;
         json.getClass();
         // optString returns an empty string for a missing key, so none of these values is null
         // and the getClass() checks pass.
         String id = json.optString("stream_id");
         id.getClass();
         String rawName = json.optString("name");
         rawName.getClass();
         // Whitespace at both ends is trimmed, so "  News 24 " is stored as "News 24".
         String name = StringsKt.trim(rawName).toString();
         String icon = json.optString("stream_icon");
         icon.getClass();
         // Only icons that start with "http" are kept, and that includes "https". A relative path
         // or an empty value becomes null.
         if(!icon.startsWith("http")) {
            icon = null;
         }

         String categoryId = json.optString("category_id");
         categoryId.getClass();
         String epgChannelId = json.optString("epg_channel_id");
         epgChannelId.getClass();
         // The literal text "null" counts as no EPG id, the same as blank values.
         if(StringsKt.isBlank(epgChannelId) || epgChannelId.equals("null")) {
            epgChannelId = null;
         }

         return new Channel(id, name, icon, categoryId, epgChannelId);
      }
      case 10: {
         Channel channel = (Channel)e;
         channel.getClass();
         // The five positions match the order that case 11 reads back into a Channel.
         return new String[]{channel.id, channel.name, channel.logo, channel.categoryId, channel.epgId};
      }
      case 11: {
         // Expects five non-null strings. An empty icon or an empty EPG id becomes null again.
         List fields = (List)e;
         fields.getClass();
         String id = (String)fields.get(0);
         String name = (String)fields.get(1);
         String icon = (String)fields.get(2);
         if(icon.length() <= 0) {
            icon = null;
         }

         String categoryId = (String)fields.get(3);
         String epgChannelId = (String)fields.get(4);
         if(epgChannelId.length() <= 0) {
            epgChannelId = null;
         }

         return new Channel(id, name, icon, categoryId, epgChannelId);
      }
      case 12: {
         Episode episode = (Episode)e;
         episode.getClass();
         return episode.title;
      }
      case 13: {
         JSONObject json = (JSONObject)e;
         json.getClass();
         String id = json.optString("category_id");
         id.getClass();
         String rawName = json.optString("category_name");
         rawName.getClass();
         String name = StringsKt.trim(rawName).toString();
         // Only the name is trimmed. The id is kept as optString returned it, so a missing
         // category_id gives an empty id.
         return new Category(id, name);
      }
      case 14: {
         Category category = (Category)e;
         category.getClass();
         return new String[]{category.id, category.name};
      }
      case 15: {
         // Only the first two entries are read, and any further entries are ignored.
         List fields = (List)e;
         fields.getClass();
         String id = (String)fields.get(0);
         String name = (String)fields.get(1);
         return new Category(id, name);
      }
      case 16: {
         JSONObject json = (JSONObject)e;
         json.getClass();
         String id = json.optString("stream_id");
         id.getClass();
         String rawName = json.optString("name");
         rawName.getClass();
         String name = StringsKt.trim(rawName).toString();
         String icon = json.optString("stream_icon");
         icon.getClass();
         if(!icon.startsWith("http")) {
            icon = null;
         }

         String rawRating = json.optString("rating");
         rawRating.getClass();
         String rating = AppCore.ratingLabel(rawRating);
         String categoryId = json.optString("category_id");
         categoryId.getClass();
         String extension = json.optString("container_extension");
         // A blank extension falls back to "mp4"; case 18 gives an empty stored
         // extension the same default.
         if(StringsKt.isBlank(extension)) {
            extension = "mp4";
         }

         String rawAdded = json.optString("added");
         rawAdded.getClass();
         Long added = StringsKt.toLongOrNull(rawAdded);
         if(added != null) {
            timestamp = added.longValue();
         }

         String genre = json.optString("genre");
         genre.getClass();
         // optString returns a JSON null as the text "null". Like a blank genre, that text becomes
         // null.
         if(StringsKt.isBlank(genre) || genre.equals("null")) {
            genre = null;
         }

         return new Movie(timestamp, id, name, icon, rating, categoryId, extension, genre);
      }
      case 17: {
         Movie movie = (Movie)e;
         movie.getClass();
         // The added time is written as decimal text, which case 18 parses back with toLongOrNull,
         // so a movie with added 0 stores "0".
         return new String[]{movie.id, movie.title, movie.poster, movie.rating, movie.categoryId, movie.extension, String.valueOf(movie.added), movie.genre};
      }
      case 18: {
         List fields = (List)e;
         fields.getClass();
         String id = (String)fields.get(0);
         String name = (String)fields.get(1);
         String icon = (String)fields.get(2);
         if(icon.length() <= 0) {
            icon = null;
         }

         String rating = (String)fields.get(3);
         String categoryId = (String)fields.get(4);
         String extension = (String)fields.get(5);
         if(extension.length() == 0) {
            extension = "mp4";
         }

         Long added = StringsKt.toLongOrNull((String)fields.get(6));
         if(added != null) {
            timestamp = added.longValue();
         }

         String genre = (String)fields.get(7);
         if(genre.length() <= 0) {
            genre = null;
         }

         return new Movie(timestamp, id, name, icon, rating, categoryId, extension, genre);
      }
      case 19: {
         JSONObject json = (JSONObject)e;
         json.getClass();
         // Series read cover and last_modified in place of stream_icon and added. The rest of the
         // cleanup follows case 16, but there is no extension, and a plot field is added.
         String id = json.optString("series_id");
         id.getClass();
         String rawName = json.optString("name");
         rawName.getClass();
         String name = StringsKt.trim(rawName).toString();
         String cover = json.optString("cover");
         cover.getClass();
         if(!cover.startsWith("http")) {
            cover = null;
         }

         String rawRating = json.optString("rating");
         rawRating.getClass();
         String rating = AppCore.ratingLabel(rawRating);
         String categoryId = json.optString("category_id");
         categoryId.getClass();
         String rawLastModified = json.optString("last_modified");
         rawLastModified.getClass();
         Long lastModified = StringsKt.toLongOrNull(rawLastModified);
         if(lastModified != null) {
            timestamp = lastModified.longValue();
         }

         String genre = json.optString("genre");
         genre.getClass();
         if(StringsKt.isBlank(genre) || genre.equals("null")) {
            genre = null;
         }

         String plot = json.optString("plot");
         plot.getClass();
         if(StringsKt.isBlank(plot) || plot.equals("null")) {
            plot = null;
         }

         return new Series(timestamp, id, name, cover, rating, categoryId, genre, plot);
      }
      default: {
         Series series = (Series)e;
         series.getClass();
         // Any type not handled above, such as 4 or 20, lands here and expects a Series.
         // String.valueOf writes added as text, and case 7 parses that text back.
         return new String[]{series.id, series.title, series.poster, series.rating, series.categoryId, String.valueOf(series.added), series.genre, series.plot};
      }
      }
   }

   /**
    * Calls shutdown on the executor, so tasks already submitted still run and new submissions are
    * refused. The call returns without waiting for those tasks.
    */
   @Override
   public void accept(Object executor) {
      ((ExecutorService)executor).shutdown();
   }

   /**
    * Any type other than 22, 23, 25 and 26 reaches the Bundle branch and expects an a0.c2_2.
    */
   @Override
   public Object apply(Object e) {
      switch(this.type) {
      case 22:
         return ((f1.b_2)e).b;
      case 23:
         return ((f1.b_2)e).c;
      case 25: {
         String value = (String)e;
         boolean allMatch = true;
         CharMatcher matcher = MediaTypeTokens.TOKEN_MATCHER;
         matcher.getClass();

         // The scan runs from the last character back to the first and stops at the first
         // character the matcher rejects.
         for(int index = value.length() - 1; index >= 0; --index) {
            if(!matcher.matches(value.charAt(index))) {
               allMatch = false;
               break;
            }
         }

         // Empty values and values with characters the matcher rejects are quoted and escaped.
         String result = value;
         if(!allMatch || value.isEmpty()) {
            StringBuilder builder = new StringBuilder(value.length() + 16);
            builder.append('\"');

            for(int index = 0; index < value.length(); ++index) {
               char ch = value.charAt(index);
               // Char codes 13, 92 and 34 are carriage return, backslash and double quote, and
               // each of them gets a backslash before it. A value a"b that needs quoting becomes
               // "a\"b", and an empty value becomes two quote marks.
               if(ch == 13 || ch == 92 || ch == 34) {
                  builder.append('\\');
               }

               builder.append(ch);
            }

            result = builder.append('\"').toString();
         }

         return result;
      }
      case 26: {
         Collection items = (Collection)e;
         int ignored = CountedMultiset.j;
         CountedMultiset copy;
         // A value that is already a CountedMultiset is returned as is, without copying.
         if(items instanceof CountedMultiset) {
            copy = (CountedMultiset)items;
         } else {
            boolean isSameType = items instanceof CountedMultiset;
            int capacity = isSameType ? ((ImmutableSet)((ArrayMultiset)(CountedMultiset)items).elementSet()).size() : 11;
            ArrayMultisetBuilder builder = new ArrayMultisetBuilder();
            builder.built = false;
            ElementCounts counts = new ElementCounts();
            counts.init(capacity);
            builder.counts = counts;
            if(isSameType) {
               CountedMultiset source = (CountedMultiset)items;
               ElementCounts sourceCounts;
               if(source instanceof ArrayMultiset) {
                  sourceCounts = ((ArrayMultiset)source).counts;
               } else {
                  sourceCounts = null;
               }

               if(sourceCounts != null) {
                  counts.ensureCapacity(Math.max(counts.size, sourceCounts.size));
                  int index = 0;
                  if(sourceCounts.size == 0) {
                     index = -1;
                  }

                  while(index >= 0) {
                     Preconditions.checkElementIndex(index, sourceCounts.size);
                     Object element = sourceCounts.elements[index];
                     Preconditions.checkElementIndex(index, sourceCounts.size);
                     builder.addCopies(sourceCounts.counts[index], element);
                     index++;
                     if(index >= sourceCounts.size) {
                        index = -1;
                     }
                  }
               } else {
                  Set entries = source.entrySet();
                  ElementCounts builderCounts = builder.counts;
                  builderCounts.ensureCapacity(Math.max(builderCounts.size, entries.size()));

                  for(Multiset.Entry entry : (Iterable<Multiset.Entry>)source.entrySet()) {
                     Object element = entry.getElement();
                     builder.addCopies(entry.getCount(), element);
                  }
               }
            } else {
               // Every element of a plain collection goes through builder.add, in iteration order.
               for(Object element : items) {
                  builder.add(element);
               }
            }

            Objects.requireNonNull(builder.counts);
            // An empty result reuses the shared ArrayMultiset.EMPTY instead of allocating a new instance.
            if(builder.counts.size == 0) {
               copy = ArrayMultiset.EMPTY;
            } else {
               builder.built = true;
               copy = new ArrayMultiset(builder.counts);
            }
         }

         return copy;
      }
      default: {
         a0.c2_2 source = (a0.c2_2)e;
         source.getClass();
         // The list under the key held in a0.c2_2.e gets one entry per element, in list order,
         // taken from that element's c() result. An empty source list still stores an empty
         // ArrayList.
         Bundle bundle = new Bundle();
         String key = a0.c2_2.e;
         ImmutableList list = source.b;
         int size = list.size();
         ArrayList bundles = new ArrayList<>(size);
         UnmodifiableListIterator iterator = list.listIterator(0);

         while(iterator.hasNext()) {
            bundles.add(((tracks.TrackGroupArray)iterator.next()).c());
         }

         bundle.putParcelableArrayList(key, bundles);
         return bundle;
      }
      }
   }

   /**
    * This form ignores type, so every instance refreshes the catalogue when it is invoked with no
    * argument.
    */
   @Override
   public Object invoke() {
      // The refresh runs before Unit.INSTANCE is returned.
      int ignored = TvSearchActivity.SEARCH_MODE;
      StreamCatalog.refreshAll();
      return Unit.INSTANCE;
   }

   // Accepts the ids "COMM" and "MLLT"; with version 2 the last character is not checked.
   @Override
   public boolean c(int version, int first, int second, int third, int fourth) {
      // Type is not consulted. With version 3 the fourth value must match too, so (3, 67, 79, 77,
      // 0) returns false while (2, 67, 79, 77, 0) returns true.
      return first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2) || first == 77 && second == 76 && third == 76 && (fourth == 84 || version == 2);
   }

   @Override
   public i0.n_2[] d() {
      // Each call builds new instances in a one-element array: type 24 gets a c1.s_2, and every
      // other type gets a d1.d_2.
      switch(this.type) {
      case 24:
         return new i0.n_2[]{new c1.s_2(f1.l_2.c, 16)};
      default:
         return new i0.n_2[]{new d1.d_2()};
      }
   }
}
