/*
 * Checks that the build produced usable Android resources by having a view binding inflate its
 * layout through a themed context under a plain Application. Passing shows that the manifest's
 * package, the generated R ids and the binding's fields agree.
 */
package com.tools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.binding.AgreeDialogBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's Android side: manifest, aapt's resources and R, and a binding inflating its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PipelineTest {

    @Test
    public void bindingInflatesItsLayoutFromTheBuiltResources() {
        // Inflating through AppTheme supplies the theme attributes that the layout's views may
        // read.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AgreeDialogBinding binding = AgreeDialogBinding.inflate(LayoutInflater.from(context));

        assertTrue(binding.getRoot() instanceof ConstraintLayout);
        // The field is named payButton while its id is pay_btn, so comparing ids shows the binding
        // points at the generated R constant.
        assertEquals(R.id.pay_btn, binding.payButton.getId());
        assertEquals("com.tools.app", context.getPackageName());
    }
}
