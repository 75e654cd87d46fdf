package de.obvitix.mobile.android.spedionportalapp.utils.theme;

import android.content.ContextWrapper;

import de.obvitix.mobile.android.base.util.theme.IThemeHandler;
import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Choose a theme dependet value for the current application
 * @param <T> type of the value to return
 * */
public class ThemeChooser<T> {

    private final ContextWrapper context;

    public ThemeChooser(ContextWrapper context) {
        this.context = context;
    }

    public T choose(IThemeHandler<T> themeHandler){
        // The variant is told apart only by the application's label resource id.
        if (context.getApplicationInfo().labelRes == R.string.app_name_obvitix)
            return themeHandler.onObvitix();

        if (context.getApplicationInfo().labelRes == R.string.app_name_openmatics)
            return themeHandler.onOpenmatics();

        // Any other label falls back to the Obvitix value, so choose() always calls exactly one
        // handler method.
        return themeHandler.onObvitix();

    }
}
