/*
 * Builds the retrieve-password screen: each constructor calls init, which adds a two-field input
 * block (account, then email) and below it a retrieve button in the inherited container. The
 * fields come from an anonymous BaseInputView whose overrides set the count, hints, masking and
 * keyboard actions. getTitleView scales the title parts from the inherited height and size index.
 * The getters let callers read the fields and attach the button's click handling.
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

public class RetrievePasswordView extends BaseFrameLayout
{
    private BaseInputView mInputLayoutView;
    private BaseButtonView mRetrieveBtn;
    public RetrievePasswordView(Context context)
    {
        super(context);

        init();
    }

    public RetrievePasswordView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    private void init()
    {
        // input view
        //

        mInputLayoutView = this.getInputLayout();
        int inputHeight = (int)(mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
        // The input block fills the container width and wraps its height; in portrait, a
        // three-unit top margin pushes it below the title, and no bottom margin or gravity is set
        // here.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isPortrait)
        {
            params.topMargin = marginSize * 3;
        }

        mContainerLayout.addView(mInputLayoutView, params);



        // Button view
        //

        initButtonViews();

        // Button size follows the inherited height: for example, a height of 720 with a factor of
        // 0.1 gives 72, and a width ratio of 3 gives 216; portrait then doubles the top margin
        // while the bottom stays at one unit.
        int height = (int)(mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]);
        int width = (int)(height * ViewSize.COMMON_BUTTON_WIDTH[index]);
        params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, marginSize, 0, marginSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        if (isPortrait)
        {
            params.topMargin = marginSize * 2;
        }

        mContainerLayout.addView(mRetrieveBtn, params);
    }

    private void initButtonViews()
    {
        int height = (int)(mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
        int retrieveWidth = (int)(height * ViewSize.COMMON_BUTTON_RETRIEVE_WIDTH[index]);

        // The text is set before the background drawable, which is resolved by name from btn_bg,
        // and invalidateView is called last, once both are in place.
        mRetrieveBtn = new BaseButtonView(mContext);
        mRetrieveBtn.setTitleText(getResources().getString(R.string.btn_title_retrieve_password));
        mRetrieveBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
        mRetrieveBtn.invalidateView();
    }

    private BaseInputView getInputLayout()
    {
        return new BaseInputView(mContext)
        {
            // Called from the base constructor, so these return constants; each array must hold
            // one entry per field, since the base indexes them by position.
            @Override
            public int[] setInputImeOptions()
            {
                // Next on the account field moves focus to the email field, which ends with Done.
                return new int[]{EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE};
            }

            @Override
            public String[] setInputHints()
            {

                return new String[]{"hint_account","hint_forget_email"};
            }

            @Override
            public boolean[] passwordTypes()
            {
                // Neither field is masked.
                return new boolean[]{false, false};
            }

            @Override
            public int inputNums()
            {
                return BaseInputView.INPUT_NUM_2;
            }

        };
    }

    @Override
    public BaseTitleView getTitleView()
    {
        return new BaseTitleView(mContext)
        {
            int width = 0;
            int height = 0;
            @Override
            public String titleText()
            {
                return getResources().getString(R.string.title_view_retrieve_password);
            }

            @Override
            public String titleName()
            {
                return null;
            }

            @Override
            public int[] getTitleSize()
            {
                // Title width is this screen's own ratio times a height scaled from the inherited
                // height; the back and settings sizes below are square.
                height = (int)(mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int)(height * ViewSize.TITLE_RETRIEVE_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize()
            {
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

    public BaseButtonView getRetrieveBtn()
    {
        return mRetrieveBtn;
    }
}
