/*
 * Builds an account binding screen in the inherited container, stacked top to bottom: an optional
 * hint line, four input fields, an agreement row and a centered confirm-bind button. The agreement
 * row holds a pre-checked check box and clause and privacy links. The hint-mode flag is fixed at
 * construction; it hides the back icon and adds the hint text and a skip button. Sizes are the
 * inherited mHeight scaled by per-index ViewSize ratios, with extra margins in portrait. Callers
 * attach behaviour through the getters, and fill the hint through setHintText.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant.TextFontSize;
import com.pritalio.tc.constant.Constant.ViewSize;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * Efun帐号绑定
 */
public class BindEfunView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mBindBtn;

    private TextView passIV;
    private BaCheckBox checkCB;
    private TextView protorlIV;
    private TextView privacyIV;
    private TextView hintText;

    /**
     * Picks the hint-mode layout; init reads it, so it has to be set before init runs.
     */
    private boolean isHintMode = false;

    public BindEfunView(Context context, AttributeSet attrs, boolean ishintMode) {
        super(context, attrs);
        // Assigned before init because init branches on it; otherwise the field's default false
        // would decide the layout.
        isHintMode = ishintMode;
        init();
    }

    public BindEfunView(Context context, boolean ishintMode) {
        super(context);
        isHintMode = ishintMode;
        init();
    }

    private void init() {

        if (isHintMode) {
            getBackIV().setVisibility(View.GONE);
            hintText = new TextView(mContext);
            // Starts empty; setHintText fills it later.
            hintText.setText("");
            // The size is given in raw pixels scaled from mHeight, so it follows the layout rather
            // than the user's font scale.
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (mHeight * TextFontSize.LABEL[index]));
            // An opaque ARGB color.
            hintText.setTextColor(0xff6a3906);

            // Uses the same width formula as the bind button: the button height truncated to int,
            // times the width ratio. With a height of 80 and a ratio of 4, the hint is 320 px wide
            // in portrait and 448 px wide in landscape.
            int hintWidth = (int) ((int) (mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index])
                    * ViewSize.COMMON_BUTTON_WIDTH[index]);
            if (isPortrait) {
                params = new LinearLayout.LayoutParams(hintWidth,
                        LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams((int) (hintWidth * 1.4),
                        LayoutParams.WRAP_CONTENT);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mContainerLayout.addView(hintText, params);
        }

        mInputLayoutView = getInputLayout();
        // Unlike the fixed four-row block of BindBahaView, this input block wraps its content in
        // height.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        if (isPortrait) {
            params.setMargins(0, marginSize * 3, 0, marginSize);
        }
        mContainerLayout.addView(mInputLayoutView, params);

        // An empty spacer, given weight 1 below, so it takes the free width and pushes the check
        // box and agreement text to the right end of the row.
        TextView tempText = new TextView(mContext);

        if (isHintMode) {
            // The skip button exists only in hint mode; otherwise getPassIV returns null.
            passIV = BitmapUtil.createWordButton(mContext, "pass_btn_selecter", R.string.btn_title_skip);
        }

        checkCB = new BaCheckBox(mContext);
        // The agreement box starts checked.
        checkCB.setChecked(true);
        ImageView ok01IV = new ImageView(mContext);
        ok01IV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "txt_ok_01"));

        protorlIV = BitmapUtil.createWordButton(mContext, "provision_btn_selecter", R.string.title_view_clause);

        ImageView ok03IV = new ImageView(mContext);
        ok03IV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "txt_ok_03"));

        privacyIV = BitmapUtil.createWordButton(mContext, "privacy_btn_selecter", R.string.btn_title_privacy);

        // tempLayout is the whole agreement row. temp1Layout groups the two text images and the
        // two links so they sit together as one vertically centered child.
        LinearLayout tempLayout = new LinearLayout(mContext);
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout temp1Layout = new LinearLayout(mContext);
        temp1Layout.setOrientation(LinearLayout.HORIZONTAL);

        /**
         * TXT_PASS
         */
        if (isHintMode) {
            // The skip button goes at the left of the row, before the spacer.
            int passHeight = (int) (mHeight * ViewSize.TEXT_HEIGHT[index]);
            int passWidth = (int) (passHeight * ViewSize.TEXT_PASS_WIDTH[index]);
            params = new LinearLayout.LayoutParams(passWidth, passHeight);
            params.gravity = Gravity.CENTER_VERTICAL;
            tempLayout.addView(passIV, params);
        }

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                1.0f);
        tempLayout.addView(tempText, params);

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Half a margin separates the check box from the agreement text.
        params.setMargins(0, 0, marginSize / 2, 0);

        tempLayout.addView(checkCB, params);
        /**
         * TXT_OK01
         */

        int ok01Height = (int) (mHeight * ViewSize.TEXT_HEIGHT[index]);
        // Each agreement piece shares the text height and takes its width from its own ratio, so
        // changing TEXT_HEIGHT rescales the whole line.
        int ok01Width = (int) (ok01Height * ViewSize.TEXT_OK01_WIDTH[index]);
        params = new LinearLayout.LayoutParams(ok01Width, ok01Height);
        params.gravity = Gravity.TOP;
        temp1Layout.addView(ok01IV, params);

        // The clause link sits between the two text images, in the order it is added.
        int protoHeight = (int) (mHeight * ViewSize.TEXT_HEIGHT[index]);
        int protoWidth = (int) (protoHeight * ViewSize.TEXT_PROTORL_WIDTH[index]);
        params = new LinearLayout.LayoutParams(protoWidth, protoHeight);
        params.gravity = Gravity.TOP;
        temp1Layout.addView(protorlIV, params);

        int ok03Height = (int) (mHeight * ViewSize.TEXT_HEIGHT[index]);
        int ok03Width = (int) (ok03Height * ViewSize.TEXT_OK03_WIDTH[index]);
        params = new LinearLayout.LayoutParams(ok03Width, ok03Height);
        params.gravity = Gravity.TOP;
        temp1Layout.addView(ok03IV, params);

        int prvHeight = (int) (mHeight * ViewSize.TEXT_HEIGHT[index]);
        int prvWidth = (int) (prvHeight * ViewSize.TEXT_PRIVACY_WIDTH[index]);
        params = new LinearLayout.LayoutParams(prvWidth, prvHeight);
        params.gravity = Gravity.TOP;
        temp1Layout.addView(privacyIV, params);

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        tempLayout.addView(temp1Layout, params);

        int tempBtnHeight = (int) (mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]);
        int tempBtnWidth = (int) (tempBtnHeight * ViewSize.COMMON_BUTTON_WIDTH[index]);
        // The row is as wide as the bind button below, so its two ends line up with the button.
        params = new LinearLayout.LayoutParams(tempBtnWidth, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, marginSize / 2, 0, marginSize / 2);
        mContainerLayout.addView(tempLayout, params);

        // Creates mBindBtn just before it is added.
        initButtonViews();

        // The height is the common button height and the width follows it by ratio; the button is
        // centered horizontally.
        int bindHeight = (int) (mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]);
        int bindWidth = (int) (bindHeight * ViewSize.COMMON_BUTTON_WIDTH[index]);
        params = new LinearLayout.LayoutParams(bindWidth, bindHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, marginSize, 0, marginSize);

        // Portrait doubles only the top margin; the bottom stays marginSize.
        if (isPortrait) {
            params.topMargin = marginSize * 2;
        }
        mContainerLayout.addView(mBindBtn, params);
    }

    private void initButtonViews() {
        // Only the background and title are set here. Unlike BindBahaView's button, it gets no
        // content image or arrow.
        mBindBtn = new BaseButtonView(mContext);
        mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
        mBindBtn.setTitleText(getResources().getString(R.string.btn_title_confirm_bind));
        mBindBtn.invalidateView();
    }

    private BaseInputView getInputLayout() {
        // Four parallel per-field arrays, with entries in field order and a length matching
        // inputNums. inputBackground is not overridden here.
        return new BaseInputView(mContext) {

            @Override
            public int[] setInputImeOptions() {
                // Next moves through the first three fields; Done on the last field ends entry.
                return new int[]{EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_DONE};
            }

            @Override
            public String[] setInputHints() {
                return new String[]{"hint_account", "hint_password", "hint_confirn_password",
                        "hint_email"};
            }

            @Override
            public boolean[] passwordTypes() {
                // The second and third fields are masked.
                return new boolean[]{false, true, true, false};
            }

            @Override
            public int inputNums() {
                return 4;
            }

        };
    }

    @Override
    public BaseTitleView getTitleView() {

        // The scratch width and height are overwritten by each size method before they are used.
        return new BaseTitleView(mContext) {

            int width = 0;
            int height = 0;

            @Override
            public String titleText() {
                // The title comes from a string resource, while titleName returns null.
                return getResources().getString(R.string.btn_title_efun_bind);
            }

            @Override
            public String titleName() {
                return null;
            }

            @Override
            public int[] getTitleSize() {

                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                // Uses the same title width ratio as BindFacebookView.
                width = (int) (height * ViewSize.TITLE_BIND_FB_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize() {
                height = (int) (mHeight * ViewSize.TITLE_BACK_HEIGHT[index]);
                width = height;
                return new int[]{width, height};
            }

            @Override
            public int[] getSetSize() {
                // Computed even though hasSetButton returns false.
                height = (int) (mHeight * ViewSize.TITLE_SET_HEIGHT[index]);
                width = height;
                return new int[]{width, height};
            }

            @Override
            public boolean hasSetButton() {
                return false;
            }
        };
    }

    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseButtonView getBindBtn() {
        return mBindBtn;
    }

    /**
     * Null unless the view was built in hint mode.
     */
    public TextView getPassIV() {
        return passIV;
    }

    public BaCheckBox getCheckCB() {
        return checkCB;
    }

    public TextView getProtorlIV() {
        return protorlIV;
    }

    public TextView getPrivacyIV() {
        return privacyIV;
    }

    /**
     * hintText exists only in hint mode, so call this only on views built with ishintMode true.
     */
    public void setHintText(String text) {
        hintText.setText(text);
    }

}
