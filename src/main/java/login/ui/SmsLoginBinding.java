/*
 * View binding for the SMS code screen that stores its views in fields and returns hideBordTop as
 * the root.
 */
package login.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.widget.PlHideBordView;

public final class SmsLoginBinding implements ViewBinding {

    public final PlHideBordView hideBordTop;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView leadingIcon;

    public final AppCompatEditText inputField;

    public final AppCompatImageView trailingIcon;

    /**
     * rowOne to rowSix receive smCodeIn1 to smCodeIn6 in that order, so rowN holds the container
     * passed as smCodeInN.
     */
    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final LinearLayout rowFour;

    public final LinearLayout rowFive;

    public final LinearLayout rowSix;

    public final AppCompatImageView endIcon;

    public final PlHideBordView hideBordBottom;

    public final AppCompatTextView actionText;

    public final AppCompatTextView linkText;

    public final AppCompatTextView footerText;

    /**
     * Arguments map by position, not by name: the image view named root becomes leadingIcon,
     * titleText becomes inputField, phoneAreaCode becomes trailingIcon, verifyPrefixIv becomes
     * endIcon, rootLl becomes hideBordBottom, and sendInfoTv, reSendTv and descMsg become
     * actionText, linkText and footerText. Callers must keep this order, because several
     * parameters share a type and a swap still compiles.
     */
    public SmsLoginBinding(
            PlHideBordView hideBordInputField,
            AppCompatTextView verifyTintCode,
            AppCompatTextView codeDesc,
            AppCompatImageView root,
            AppCompatEditText titleText,
            AppCompatImageView phoneAreaCode,
            LinearLayout smCodeIn1,
            LinearLayout smCodeIn2,
            LinearLayout smCodeIn3,
            LinearLayout smCodeIn4,
            LinearLayout smCodeIn5,
            LinearLayout smCodeIn6,
            AppCompatImageView verifyPrefixIv,
            PlHideBordView rootLl,
            AppCompatTextView sendInfoTv,
            AppCompatTextView reSendTv,
            AppCompatTextView descMsg) {

        this.hideBordTop = hideBordInputField;
        this.titleText = verifyTintCode;
        this.subtitleText = codeDesc;
        this.leadingIcon = root;
        this.inputField = titleText;
        this.trailingIcon = phoneAreaCode;
        this.rowOne = smCodeIn1;
        this.rowTwo = smCodeIn2;
        this.rowThree = smCodeIn3;
        this.rowFour = smCodeIn4;
        this.rowFive = smCodeIn5;
        this.rowSix = smCodeIn6;
        this.endIcon = verifyPrefixIv;
        this.hideBordBottom = rootLl;
        this.actionText = sendInfoTv;
        this.linkText = reSendTv;
        this.footerText = descMsg;
    }

    /**
     * The root is the first argument, hideBordInputField, not the parameter named root, which is
     * stored as leadingIcon.
     */
    @Override
    public final View getRoot() {
        return hideBordTop;
    }
}
