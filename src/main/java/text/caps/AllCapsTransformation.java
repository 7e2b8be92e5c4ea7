/*
 * Shows text upper-cased using the locale read from the Context's configuration at construction;
 * focus changes are ignored.
 */
package text.caps;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source gives null. The locale is never re-read, so text is upper-cased under the
        // locale captured at construction, even after a later configuration change.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }

    public AllCapsTransformation(Context context){
        locale=context.getResources().getConfiguration().locale;
    }
}
