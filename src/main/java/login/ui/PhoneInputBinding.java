/*
 * View binding for a phone-number input screen that stores its views in fields and returns
 * hideBordTop as the root.
 */
package login.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.widget.PlHideBordView;

public final class PhoneInputBinding implements ViewBinding {

    public final PlHideBordView hideBordTop;

    /**
     * titleText is the view BlankTextWatcher enables only while the input text is not blank.
     */
    public final AppCompatTextView titleText;

    public final AppCompatEditText inputField;

    public final AppCompatImageView icon;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final PlHideBordView hideBordBottom;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    public final AppCompatTextView labelThree;

    /**
     * Arguments map by position, not by name: verifyTintTitle becomes titleText, the parameter
     * named titleText becomes inputField, verifyPrefixIv becomes icon and rootLl becomes
     * hideBordBottom, so callers must follow this declared order exactly.
     */
    public PhoneInputBinding(
            PlHideBordView hideBordInputField,
            AppCompatTextView verifyTintTitle,
            AppCompatEditText titleText,
            AppCompatImageView verifyPrefixIv,
            LinearLayout phoneAreaCone,
            LinearLayout otherLoginV,
            PlHideBordView rootLl,
            AppCompatTextView credentialPageUserAgreementTitle,
            AppCompatTextView sectionDivide,
            AppCompatTextView credentialPageUserAgreementTitle1
    ) {

        this.hideBordTop = hideBordInputField;
        this.titleText = verifyTintTitle;
        this.inputField = titleText;
        this.icon = verifyPrefixIv;
        this.rowOne = phoneAreaCone;
        this.rowTwo = otherLoginV;
        this.hideBordBottom = rootLl;
        this.labelOne = credentialPageUserAgreementTitle;
        this.labelTwo = sectionDivide;
        this.labelThree = credentialPageUserAgreementTitle1;
    }

    /**
     * The root is the first argument, hideBordInputField, not the parameter named rootLl.
     */
    @Override
    public final View getRoot() {
        return hideBordTop;
    }
}
