package com.fs.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import com.fs.activities.R;
import com.fs.activities.databinding.ActivityPasswordAuthorizationBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt linked, the app's and the libraries', reach Robolectric with the R the code uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkedResourcesTest {

    @Test
    public void generatedBindingInflatesItsLayoutWithMaterialViews() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.FSAppTheme);

        ActivityPasswordAuthorizationBinding binding =
                ActivityPasswordAuthorizationBinding.inflate(LayoutInflater.from(context));

        assertNotNull(binding.btnGo.getBackgroundTintList());
        assertNotNull(binding.tilPass1);
        assertEquals("Driver Terminal", context.getString(R.string.app_name));
    }
}
