package com.fs.apps;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.RegisteredTerminal.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.apps.ui.ExternalApplicationsFragment;
import com.fs.apps.ui.ExternalApplicationsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import qh.MainMenuItem;

/** Menu Applications: the installed applications of the fleet's list are shown, and a tap launches one. */
@RunWith(RobolectricTestRunner.class)
public class ExternalApplicationsTest {

    private static final String OFFICE = "com.mobisystems.office";
    private static final String GALLERY = "com.example.gallery";

    @Test
    public void installedApplicationIsListedAndLaunched() {
        install(OFFICE, "Office");
        RegisteredTerminal.logIn("navdlc", "1");

        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Applications);
        settle();
        ComposeView screen = (ComposeView) RegisteredTerminal.shown(activity.getSupportFragmentManager(), ExternalApplicationsFragment.class).requireView();
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(((ViewRootForTest) screen.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);

        SemanticsNode office = null;
        for (SemanticsNode node : nodes) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node).contains("Office")) office = node;
        }
        assertTrue(nodes.toString(), office != null);
        office.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        settle();

        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(OFFICE, OFFICE + ".Main"), launched.getComponent());
    }

    /** A gallery that views JPEG pictures makes the Gallery entry shown. */
    @Test
    public void galleryIsListedWhenAPictureViewerIsInstalled() throws Exception {
        install(GALLERY, "Pictures");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataType("image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName(GALLERY, GALLERY + ".Main"), view);

        ExternalApplicationsViewModel model = new ExternalApplicationsViewModel(new IntentValidator(RuntimeEnvironment.getApplication()));
        model.onResume(ProcessLifecycleOwner.get());
        assertEquals(1, model.getAvailablePackages().getValue().size());
    }

    /** An installed application with a launcher activity. */
    private static void install(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, nodes);
    }
}
