/*
 * Orders a stream's surface items by a three-level rank taken from each DeferrableSurface's class,
 * but only when ViewModelLookup finds a DefaultFactory at construction. getSurfaceRank maps the
 * class to a rank, compareSurfaces subtracts two ranks, and sortSurfaces sorts the caller's list
 * in place with that comparison.
 */
package camera.quirks;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.n_2;
import androidx.camera.core.t_2;

import annotation.MinApi;
import annotation.NonNull;

import app.compat.DefaultFactory;
import app.compat.ViewModelLookup;

import java.util.Collections;
import java.util.List;

@MinApi(21)
public class SurfaceSorter {

    public static final int RANK_HIGH = 0;
    public static final int RANK_NORMAL = 1;
    public static final int RANK_LOW = 2;

    /**
     * Fixed at construction; a later change in what ViewModelLookup returns does not affect this
     * instance.
     */
    public final boolean hasCodecQuirk;

    public SurfaceSorter() {
        hasCodecQuirk = ViewModelLookup.getViewModel(DefaultFactory.class) != null;
    }

    public final int getSurfaceRank(@NonNull DeferrableSurface deferrableSurface) {
        Class<?> surfaceClass = deferrableSurface.e();
        if (surfaceClass == MediaCodec.class || surfaceClass == t_2.class) {
            // Encoder surfaces and t_2 surfaces get the lowest rank.
            return RANK_LOW;
        } else if (surfaceClass == n_2.class) {
            return RANK_HIGH;
        } else {
            return RANK_NORMAL;
        }
    }

    private int compareSurfaces(q_2.e_2 o1, q_2.e_2 o2) {
        // Ranks lie in 0–2, so the difference cannot overflow. For example, ranks 2 and 0 give 2,
        // which places o1 after o2.
        return getSurfaceRank(o1.d()) - getSurfaceRank(o2.d());
    }

    /**
     * Sorts the caller's list in place. Collections.sort is stable, so items of equal rank keep
     * their relative order; when hasCodecQuirk is false the list is left untouched.
     */
    public void sortSurfaces(@NonNull List<q_2.e_2> surfaceItemsOfStream) {
        // Only sort by rank if has some quirks.
        if (!hasCodecQuirk) {
            return;
        }

        // Sort by ascending rank.
        Collections.sort(
                surfaceItemsOfStream,
                (o1, o2) -> compareSurfaces(o1, o2));
    }
}
