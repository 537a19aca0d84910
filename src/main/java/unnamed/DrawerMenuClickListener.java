/*
 * Handles taps on the items of a HomeActivity's side drawer menu. caseIndex picks the item, and
 * owner is the activity. Most items close the drawer and then open something: a web page through
 * an ACTION_VIEW intent, the languages screen, or a logout job in the view model's scope. One item
 * deletes the app's cache directory and shows a toast. Link items catch ActivityNotFoundException,
 * so a device with no app for the link does not crash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.di.ResourceIds;
import app.home.LogoutJob;

import com.daltedor.videos.home.HomeActivity;
import com.daltedor.videos.home.HomeViewModel;
import com.daltedor.videos.language.LanguagesActivity;

import java.io.File;

import app.util.ViewUtils;

public final class DrawerMenuClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * Every case casts this to HomeActivity, so any other object fails with a ClassCastException
     * on click.
     */
    public final Object owner;

    public DrawerMenuClickListener(int caseIndex, Object owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 8388613 is Gravity.END.
        switch (this.caseIndex) {
            // Closes the drawer, then starts LogoutJob in viewModelScope. The job is cancelled if
            // the view model is cleared before it finishes, and the click returns without waiting
            // for it.
            case 0: {
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                HomeViewModel viewModel = ((HomeActivity) this.owner).getViewModel();
                ViewUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), (scope, continuation) -> new LogoutJob(viewModel).run(continuation));
                return;
            }
            case 1: {
                // Unlike the other link items, this opens the page before the drawer closes. The
                // drawer still closes when no app can open the link.
                Context context = (HomeActivity) this.owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://videoapp.example/privacy")));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                }
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                return;
            }
            case 2: {
                // deleteRecursively removes the cache directory itself along with its contents.
                // Its boolean result is ignored, so the toast shows even if some files could not
                // be deleted.
                File cacheDir = ((HomeActivity) this.owner).getCacheDir();
                Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");
                kotlin.io.FilesKt.deleteRecursively(cacheDir);
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                ViewUtils.showToast((HomeActivity) this.owner, "कैश क्लियर हो गया है");
                return;
            }
            // Cases 3 and 5 to 8 follow one pattern: close the drawer first, then open a fixed web
            // page. Only the address differs.
            case 3: {
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                Context context = (HomeActivity) this.owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://forms.gle/ExampleForm1")));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                }
                return;
            }
            case 4:
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                ((HomeActivity) this.owner).startActivity(new Intent((HomeActivity) this.owner, LanguagesActivity.class));
                return;
            case 5: {
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                Context context = (HomeActivity) this.owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://videoapp.example/report_copyright.html")));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                }
                return;
            }
            case 6: {
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                Context context = (HomeActivity) this.owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://videoapp.example/terms.html")));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                }
                return;
            }
            case 7: {
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                Context context = (HomeActivity) this.owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://videoapp.example/content_policy.html")));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                }
                return;
            }
            case 8: {
                ((DrawerLayout) ((HomeActivity) this.owner).findCachedView(ResourceIds.drawerLayout)).closeDrawer(8388613);
                Context context = (HomeActivity) this.owner;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://forms.gle/ExampleForm2")));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link.
                }
                return;
            }
            // Any index outside 0 to 8 throws a NullPointerException.
            default: throw null;
        }
    }
}
