/*
 * Bundles several MainActivity callbacks into one object, and the integer kind fixed at
 * construction picks which branch runs. invoke(Object) acts as a one-argument callback: it reloads
 * movie or series categories after a catalog update, routes a picked Category to the activity, or
 * reacts to a login result. invoke() acts as a no-argument callback: it schedules a search or
 * returns one of the activity's stored category ids. The handler keeps no state of its own beyond
 * the kind and the activity, so every effect lands on MainActivity fields and methods.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Collection;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import tv.legend.player.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionHandler implements Function1, Function0 {
   // Selects which action this instance performs
   private final int kind;
   private final MainActivity activity;

   /**
    * Only stores the pair, and nothing runs until an invoke overload is called. A kind that the
    * called overload does not list falls through to that overload's default branch.
    */
   public ActionHandler(MainActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public Object invoke(Object value) {
      int kind = this.kind;
      // This text is shown by the default branch's dialog; kind 1 passes the same literal straight
      // to logout.
      String busyMessage = "Sei già connesso da un'altra parte. Disconnetti e riprova.";
      // Set only when the activity's saved category id is found in the reloaded list. When it
      // stays null, the selection falls back to "all".
      String matched = null;
      Object found = null;
      MainActivity activity = this.activity;
      switch (kind) {
         case 0: {
            StreamType tab = (StreamType) value;
            // getClass() throws NullPointerException on a null value before any field is read.
            tab.getClass();
            CategoryAdapter movieAdapter = activity.movieCategoryAdapter;
            CategoryAdapter seriesAdapter = activity.seriesCategoryAdapter;
            // For an activity that is finishing or destroyed, this branch does no UI work and just
            // returns Unit.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.updateLastSyncLabels();
               // Ordinal 0 reloads live channels, 1 movies and 2 series; any other ordinal throws
               // NoWhenBranchMatchedException.
               int ordinal = tab.ordinal();
               if (ordinal != 0) {
                  String fallback = "all";
                  if (ordinal != 1) {
                     if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                     }

                     // The test is on the adapter's current list, not the new one, so a series
                     // adapter that was never filled is left untouched.
                     if (!((Collection) seriesAdapter.categories).isEmpty()) {
                        // The catalog's list is swapped in and redrawn before reselecting, so the
                        // saved id is checked against the new data.
                        seriesAdapter.categories = StreamCatalog.seriesCategories;
                        seriesAdapter.notifyDataSetChanged();
                        String current = activity.seriesCategory;
                        Object categories = StreamCatalog.seriesCategories;
                        // Keeps the saved id only if an entry with that id exists in the new list.
                        // For example, a saved id "12" missing after reload makes the call below
                        // select "all".
                        if (!((Collection) categories).isEmpty()) {
                           Iterator iterator = ((Iterable) categories).iterator();
                           while (iterator.hasNext()) {
                              if (Intrinsics.areEqual(((Category) iterator.next()).id, current)) {
                                 matched = current;
                                 found = matched;
                                 break;
                              }
                           }
                        }

                        activity.selectSeriesCategory(found != null ? matched : fallback);
                     }
                  } else if (!((Collection) movieAdapter.categories).isEmpty()) {
                     movieAdapter.categories = StreamCatalog.vodCategories;
                     movieAdapter.notifyDataSetChanged();
                     String current = activity.movieCategory;
                     Object categories = StreamCatalog.vodCategories;
                     if (!((Collection) categories).isEmpty()) {
                        Iterator iterator = ((Iterable) categories).iterator();
                        while (iterator.hasNext()) {
                           if (Intrinsics.areEqual(((Category) iterator.next()).id, current)) {
                              matched = current;
                              found = matched;
                              break;
                           }
                        }
                     }

                     activity.selectMovieCategory(found != null ? matched : fallback);
                  }
               } else if (!((Collection) activity.categoryAdapter.categories).isEmpty()) {
                  activity.onLiveCatalogLoaded(false);
               }
            }

            return Unit.INSTANCE;
         }
         case 1: {
            f2.d_2 result = (f2.d_2) value;
            Object outcome = result.g;
            // An f2.c_2 outcome is mapped to null, so it ends in the same path as having no state.
            LoginState loginState = (LoginState) (!(outcome instanceof f2.c_2) ? outcome : null);
            if (loginState instanceof SessionReady) {
               activity.onSessionReady();
            } else if (loginState instanceof SessionBusy) {
               activity.logout("Sei già connesso da un'altra parte. Disconnetti e riprova.");
            } else if (loginState instanceof SessionFailed) {
               activity.logout(((SessionFailed) loginState).message);
            } else {
               // A null state logs out with an empty string as the message; any other unknown
               // LoginState type throws.
               if (loginState != null) {
                  throw new NoWhenBranchMatchedException();
               }

               activity.logout("");
            }

            return Unit.INSTANCE;
         }
         // Kinds 5, 7 and 9 receive the picked Category. Series and movies go through the
         // activity's select methods, while channels store the id first and then show that
         // category's channels.
         case 5: {
            Category category = (Category) value;
            category.getClass();
            activity.selectSeriesCategory(category.id);
            break;
         }
         case 7: {
            Category category = (Category) value;
            category.getClass();
            activity.selectMovieCategory(category.id);
            break;
         }
         case 9: {
            Category category = (Category) value;
            category.getClass();
            activity.channelCategory = category.id;
            activity.showCategoryChannels(category);
            break;
         }
         case 10: {
            activity.updateLastSyncLabels();
            break;
         }
         // Any kind not listed reads the login result like kind 1 but never logs out. It either
         // restarts MainActivity or shows an alert.
         default: {
            f2.d_2 result = (f2.d_2) value;
            Object outcome = result.g;
            LoginState loginState = (LoginState) (outcome instanceof f2.c_2 ? null : outcome);
            if (loginState instanceof SessionReady) {
               // Starts a new MainActivity carrying extra_session_ready=true with the given intent
               // flags, then finishes the current one.
               activity.startActivity(new Intent(activity, MainActivity.class).putExtra("extra_session_ready", true)
                  .addFlags(268468224));
               activity.finish();
            } else {
               // Message priority: the busy text for SessionBusy, the failure's own message for
               // SessionFailed, and otherwise a generic retry text, which also covers a null
               // state.
               String message = !(loginState instanceof SessionBusy)
                  ? loginState instanceof SessionFailed ? ((SessionFailed) loginState).message : "Accesso non riuscito. Riprova." : busyMessage;
               new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setMessage(message)
                  .setPositiveButton("OK", null).show();
            }

            return Unit.INSTANCE;
         }
      }

      return Unit.INSTANCE;
   }

   @Override
   public Object invoke() {
      int kind = this.kind;
      MainActivity activity = this.activity;
      // Kinds 2 and 3 schedule a search and return Unit. Kinds 4, 6, 8, 12 and 13 return a stored
      // category id, and every other kind returns seriesCategory.
      switch (kind) {
         case 2:
            activity.scheduleMoviesSearch();
            break;
         case 3:
            activity.scheduleSeriesSearch();
            break;
         case 4:
            return activity.seriesCategory;
         case 6:
            return activity.movieCategory;
         case 8:
            return activity.channelCategory;
         case 12:
            return activity.channelCategory;
         case 13:
            return activity.movieCategory;
         default:
            return activity.seriesCategory;
      }

      return Unit.INSTANCE;
   }
}
