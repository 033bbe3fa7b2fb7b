/*
 * Builds the reset-password screen: each constructor calls init, which adds a four-field input
 * block and then a confirm button to the inherited container, so they stack in that order. The
 * input block is an anonymous BaseInputView whose overrides fix its field count, hints, masking
 * and keyboard actions. getTitleView sizes the title parts from the inherited height and size
 * index. Callers read the fields and wire up the button through the two getters.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant.ViewSize;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class ResetPasswordView extends BaseFrameLayout
{
    private BaseInputView mInputLayoutView;
    private BaseButtonView mResetPasswordBtn;

    public ResetPasswordView(Context context)
    {
        super(context);

        init();
    }

    public ResetPasswordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    private void init()
    {
        // input view
        //

        mInputLayoutView = this.getInputLayout();
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        if (isPortrait)
        {
            // In portrait, three margin units go above the input block to push it down, and one
            // unit goes below it.
            params.setMargins(0, marginSize * 3, 0, marginSize);
        }

        mContainerLayout.addView(mInputLayoutView, params);


        // Button view
        //

        initButtonViews();

        // Height is a fraction of the inherited height and width is a multiple of that height, so
        // the button keeps its shape across screens; for example, a height of 720 with a factor of
        // 0.1 gives 72, and a ratio of 3 then gives a width of 216.
        int height = (int)(mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]);
        int width = (int)(height * ViewSize.COMMON_BUTTON_WIDTH[index]);
        params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, marginSize, 0, marginSize);

 	if (isPortrait)
        {
            // This replaces the top margin just set, doubling the gap above the button in
            // portrait, while the bottom margin stays at one unit.
            params.topMargin = marginSize * 2;
        }

        mContainerLayout.addView(mResetPasswordBtn, params);
    }

    private void initButtonViews()
    {
        mResetPasswordBtn = new BaseButtonView(mContext);
        mResetPasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
        mResetPasswordBtn.setTitleText(getResources().getString(R.string.btn_title_confirm_reset_password));
        mResetPasswordBtn.invalidateView();
    }

    private BaseInputView getInputLayout()
    {
        return new BaseInputView(mContext)
        {
            // These overrides run inside the BaseInputView constructor, so they return constants
            // only; each array needs one entry per field, indexed in field order, with Next moving
            // focus on and Done on the last field.
            @Override
            public int[] setInputImeOptions()
            {
                return new int[]{EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
                		EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
            }

            @Override
            public String[] setInputHints()
            {
                // Hint names are resolved by name as string resources; only the account field is
                // left unmasked.
                return new String[]{"hint_account", "hint_old_password", "hint_new_password",
                        "hint_confirm_new_password"};
            }

            @Override
            public boolean[] passwordTypes()
            {
                return new boolean[]{false, true, true, true};
            }

            @Override
            public int inputNums()
            {
                return BaseInputView.INPUT_NUM_4;
            }

        };
    }

    @Override
    public BaseTitleView getTitleView()
    {
        return new BaseTitleView(mContext)
        {
            // Scratch fields, overwritten by each size method.
            int width = 0;
            int height = 0;

            @Override
            public String titleText()
            {
                return getResources().getString(R.string.title_view_reset_password);
            }

            @Override
            public String titleName()
            {
                return null;
            }

            @Override
            public int[] getTitleSize()
            {
                height = (int)(mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int)(height * ViewSize.TITLE_RESETPASSWORD_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize()
            {
                // The back and settings buttons are square.
                height = (int)(mHeight * ViewSize.TITLE_BACK_HEIGHT[index]);
                width = height;
                return new int[]{width, height};
            }

            @Override
            public int[] getSetSize()
            {
                height = (int)(mHeight * ViewSize.TITLE_SET_HEIGHT[index]);
                width = height;
                return new int[]{width, height};
            }

            @Override
            public boolean hasSetButton()
            {
                return false;
            }
        };
    }

    public BaseInputView getInputLayoutView()
    {
        return mInputLayoutView;
    }

    public BaseButtonView getResetPasswordBtn()
    {
        return mResetPasswordBtn;
    }
}
