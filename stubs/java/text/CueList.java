package text;

import java.util.ArrayList;

/** Stand-in for the media engine's cue list (List of Cue). */
public final class CueList extends ArrayList {
}
