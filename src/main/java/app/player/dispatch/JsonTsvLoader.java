/*
 * Serves as several small callbacks, each reading the three captured fields as its own types. The
 * no-argument invoke either reports a programme's start time or selects its channel, or it runs a
 * login or add-account call. The one-argument invoke streams a JSON array into a list and can also
 * cache the items as a TSV file. The apply method posts a step on a session's handler and returns
 * a future, accept hands the captured values to a listener, and d builds one entry per index of a
 * group.
 */
package app.player.dispatch;

import app.ui.Channel;
import app.ui.Programme;
import app.ui.LoadStepTask;

import android.os.Handler;
import android.util.JsonReader;
import android.util.JsonToken;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import s1.j2_2;

import tv.legend.player.LoginActivity;
import tv.legend.player.TvLoginActivity;
import tv.legend.player.TvSearchActivity;
import app.util.AppCore;
import com.google.common.util.concurrent.AsyncFunction;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/** Holds three captured values for several small callbacks; {@link #kind} picks the callback where an interface serves more than one. */
public final class JsonTsvLoader implements m.k_2, Function0, Function1, d0.l_2, AsyncFunction {
    public final Object mapper;
    public final Object target;
    public final Object parser;
    public final int kind;

    /**
     * Arguments come in the order target, parser, mapper, kind, which is not the field order; the
     * kind picks the callback, so the caller must pass the types that callback casts to.
     */
    public JsonTsvLoader(Object target, Object parser, Object mapper, int kind) {
        this.kind = kind;
        this.target = target;
        this.parser = parser;
        this.mapper = mapper;
    }

    @Override
    public Object invoke() {
        // Kinds 1 and 2 handle logins; every other kind, 0 included, falls to default and reads
        // the fields as programme, search activity and channel.
        switch (kind) {
            default: {
                Programme program = (Programme) target;
                TvSearchActivity act = (TvSearchActivity) parser;
                Channel channel = (Channel) mapper;
                int i = TvSearchActivity.SEARCH_MODE;
                // A programme that starts later than now only shows a short toast (duration 0 is
                // Toast.LENGTH_SHORT) with its start time in the activity's timeFormat; a
                // programme already started selects its channel.
                if (program.start > System.currentTimeMillis()) {
                    StringBuilder sb = new StringBuilder("Inizia alle ");
                    sb.append(act.timeFormat.format(new Date(program.start)));
                    Toast.makeText(act, sb.toString(), 0).show();
                } else {
                    act.onChannelSelected(channel);
                }
                // Function0 needs a return value, so Unit stands in for "nothing".
                return Unit.INSTANCE;
            }

            case 1: {
                LoginActivity activity = (LoginActivity) target;
                String str = (String) parser;
                String str2 = (String) mapper;

                // The add-account flag chooses addAccount over login for the same two strings. Case 2 repeats
                // this for the TV login screen.
                if (activity.addAccountMode) {
                    return AppCore.addAccount(str, str2);
                }
                return AppCore.login(str, str2);
            }

            case 2: {
                TvLoginActivity activity2 = (TvLoginActivity) target;
                String str3 = (String) parser;
                String str4 = (String) mapper;
                if (activity2.addingAccount) {
                    return AppCore.addAccount(str3, str4);
                }
                return AppCore.login(str3, str4);
            }
        }
    }

    /**
     * Parses a JSON array of objects into a list. When a target file is given, every parsed item
     * is also written as a tab-separated row to "<file>.tmp", which replaces the file only if all
     * rows were written.
     */
    @Override
    public Object invoke(Object obj) {
        // Every throwable, checked ones included, is caught at the end and rethrown unchanged
        // through sneakyThrow.
        try {
            // file may be null, which turns caching off; parser maps a read JSON object to an item
            // or null, and mapper maps an item to its String[] columns.
            File file = (File) this.target;
            Function1 consumer = (Function1) this.parser;
            Function1 consumer2 = (Function1) this.mapper;
            InputStream inputStream = (InputStream) obj;
            Charset charset = StandardCharsets.UTF_8;
            final JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, charset));
            // Lenient mode lets the reader accept looser JSON syntax instead of failing on it.
            jsonReader.setLenient(true);
            // Anything but a top-level array returns the empty list at once, with no list built and no
            // file touched.
            if (jsonReader.peek() != JsonToken.BEGIN_ARRAY) {
                return EmptyList.INSTANCE;
            }

            // The large starting capacity avoids repeated growth for long lists; trimToSize drops
            // the spare room before return.
            ArrayList list = new ArrayList(4096);
            BufferedWriter bufferedWriter = null;
            // For "/x/list.tsv" the rows go to "/x/list.tsv.tmp"; file2 is null exactly when file
            // is null.
            File file2 = file != null ? new File(file.getPath() + ".tmp") : null;
            boolean successful = false;
            if (file2 != null) {
                Object objAsBw;
                // An error while opening is turned into a null writer, so a file that cannot be
                // opened only disables caching and parsing still goes ahead.
                try {
                    objAsBw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file2), charset), 65536);
                } catch (Throwable openError) {
                    objAsBw = new f2.c_2(openError);
                }
                if (objAsBw instanceof f2.c_2) {
                    objAsBw = null;
                }
                bufferedWriter = (BufferedWriter) objAsBw;
            }
            Throwable th = null;
            if (bufferedWriter != null) {
                // successful is true only while a writer exists and every row so far was written.
                successful = true;
            }
            try {
                if (bufferedWriter != null) {
                    // The header line comes first; if writing it throws, the error is caught below
                    // like a read error and the whole call throws.
                    bufferedWriter.write("LEGEND-LIST-1");
                }
                if (bufferedWriter != null) {
                    bufferedWriter.write("\n");
                }
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // Elements that are not objects are skipped, so a mixed array yields only its
                    // objects.
                    if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                        jsonReader.skipValue();
                    } else {
                        Object item = consumer.invoke(AppCore.readJsonObject(jsonReader));
                        // Null items are dropped from both the list and the file.
                        if (item != null) {
                            list.add(item);
                            // After one failed row, later items still go into the list but are no
                            // longer written.
                            if (successful) {
                                // A failed row stops further writing; the temporary file is then discarded.
                                Object rowResult;
                                try {
                                    Object row = consumer2.invoke(item);
                                    // A mapper result that is not a String[] throws here and
                                    // counts as a failed row.
                                    String[] columns = (String[]) row;
                                    for (int i = 0; i < columns.length; i++) {
                                        // A tab goes before every column but the first; {"a",
                                        // null, "b\tc"} is written as "a", tab, empty, tab, "b c",
                                        // then a newline.
                                        if (i > 0) {
                                            bufferedWriter.write("\t");
                                        }
                                        String str = columns[i];
                                        String str2;
                                        if (str != null) {
                                            // Tabs, newlines and carriage returns become spaces so
                                            // that no value can split a column or a row.
                                            String objStr6 = str.replace('\t', ' ');
                                            String objStr7 = objStr6.replace('\n', ' ');
                                            str2 = objStr7.replace('\r', ' ');
                                        } else {
                                            str2 = "";
                                        }
                                        bufferedWriter.write(str2);
                                    }
                                    bufferedWriter.write("\n");
                                    rowResult = Unit.INSTANCE;
                                } catch (Throwable rowError) {
                                    rowResult = new f2.c_2(rowError);
                                }
                                successful = !(rowResult instanceof f2.c_2);
                            }
                        }
                    }
                }
                jsonReader.endArray();
            } catch (Throwable readError) {
                th = readError;
            }

            // Errors from close are ignored, so they do not change successful.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Throwable th2) {
                }
            }

            // A read or header error ends the call here, before any rename, and no list is
            // returned.
            if (th != null) {
                throw th;
            }

            if (file != null && file2 != null) {
                if (successful) {
                    try {
                        // If the rename fails, the old file is deleted and the rename is tried
                        // once more.
                        if (!file2.renameTo(file)) {
                            file.delete();
                            file2.renameTo(file);
                        }
                        String path = file.getPath();
                        // The sibling JSON file is deleted: "/x/list.tsv" gives "/x/list.json",
                        // and a path without ".tsv" such as "/x/list" gives "/x/list.json" too;
                        // errors from rename or delete are swallowed.
                        String base = path.endsWith(".tsv") ? path.substring(0, path.length() - 4) : path;
                        new File(base.concat(".json")).delete();
                    } catch (Throwable th3) {
                    }
                } else {
                    // A failed write discards the temporary file and leaves any earlier file as it
                    // was.
                    file2.delete();
                }
            }

            list.trimToSize();
            return list;
        } catch (Throwable thrown) {
            // sneakyThrow's return type only lets this line compile as a throw; it never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // Both kinds post a task on session.l through m.q0_2.S and return the SettableFuture that was
        // handed to that task.
        switch (kind) {
            // Kind 6 reads mapper as s1.d0_2 and obj as s1.v_2; every other kind reads mapper as
            // s1.t1_2 and obj as a List.
            case 6: {
                s1.g0_2 session = (s1.g0_2) this.target;
                s1.u_2 focusId = (s1.u_2) this.parser;
                s1.d0_2 wa = (s1.d0_2) this.mapper;
                s1.v_2 m2 = (s1.v_2) obj;
                Handler handler2 = session.l;
                LoadStepTask targetId = new LoadStepTask(session, wa, m2, 14);
                // The step is wrapped together with the session and the focus id before it is
                // posted.
                r.l_2 playbackTaskRunnable = new r.l_2(session, focusId, targetId);
                j2_2 j2 = new j2_2(0);
                String str2 = m.q0_2.a;
                // The future is created before posting so that the posted task can complete it; it
                // is returned at once, without waiting for the task.
                SettableFuture h2 = SettableFuture.create();
                m.q0_2.S(handler2, new LoadStepTask(h2, playbackTaskRunnable, j2, 6));
                return h2;
            }
            default: {
                s1.g0_2 session2 = (s1.g0_2) this.target;
                s1.u_2 focusId2 = (s1.u_2) this.parser;
                s1.t1_2 tG = (s1.t1_2) this.mapper;
                List list4 = (List) obj;
                Handler u2Handler = session2.l;
                s1.y_2 callback = new s1.y_2(session2, tG, focusId2, list4, 2);
                r.l_2 playbackTaskRunnable2 = new r.l_2(session2, focusId2, callback);
                j2_2 j3 = new j2_2(0);
                String str3 = m.q0_2.a;
                SettableFuture h = SettableFuture.create();
                m.q0_2.S(u2Handler, new LoadStepTask(h, playbackTaskRunnable2, j3, 6));
                return h;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Calls m on the given object with the dispatcher's g and the two captured values.
        a0.q0_2 dispatcher = (a0.q0_2) this.target;
        a0.i0_2 info = (a0.i0_2) this.parser;
        a0.e0_2 data = (a0.e0_2) this.mapper;
        ((a0.r0_2) obj).m(dispatcher.g, info, data);
    }

    @Override
    public ImmutableList d(int i, tracks.TrackGroupArray group, int[] formatSupport) {
        selection.PlaybackState config = (selection.PlaybackState) this.target;
        String str = (String) this.parser;
        String str2 = (String) this.mapper;
        ImmutableList.Builder builder = ImmutableList.builder();
        // One entry is built for each index from 0 to group.a - 1, each with the matching
        // formatSupport value; with group.a = 3, indices 0, 1 and 2 are used, so formatSupport
        // needs at least that many values.
        for (int i1 = 0; i1 < group.a; i1++) {
            builder.add(new d0.k_2(i, group, i1, config, formatSupport[i1], str, str2));
        }
        return builder.build();
    }

    /** Rethrows any throwable unchanged, since the implemented interfaces declare no checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and does nothing at run time, so the throwable keeps its own
        // type.
        throw (T) thrown;
    }

}
