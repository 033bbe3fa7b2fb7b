/*
 * Builds an account binding screen in the inherited container: a fixed-height block of four input
 * fields, then a full-width confirm-bind button with a content image and an arrow icon. Every size
 * is the inherited mHeight scaled by a per-index ViewSize ratio. Portrait mode adds extra top
 * margins. The getTitleView override supplies a title bar with a named title image and no set
 * button. Callers reach the built fields and button through the two getters.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant.ViewSize;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * 巴哈姆特帐号绑定
 */
public class BindBahaView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mBindBtn;

    public BindBahaView(Context context) {
        super(context);
        init();
    }

    public BindBahaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mInputLayoutView = getInputLayout();
        // Each input row is mHeight scaled by INPUT_ITEM_HEIGHT, and the block gets four rows'
        // height to match inputNums. With mHeight 1000 and a ratio of 0.07, a row is 70 px and the
        // block is 280 px.
        int inputHeight = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, inputHeight * 4);

        // Margins are set only in portrait; in landscape the block keeps zero margins.
        if (isPortrait) {
            params.setMargins(0, marginSize * 3, 0, marginSize);
        }
        mContainerLayout.addView(mInputLayoutView, params);

        // Creates mBindBtn, which has to exist before the addView below.
        initButtonViews();

        // The button is as tall as one input row, not the common button height, and it spans the
        // full width.
        int bindHeight = (int) (mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
        // A new LayoutParams object is made because addView keeps the one it is given, so changing
        // the old params would also change the input block.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bindHeight);
        params.setMargins(0, marginSize, 0, marginSize);

        // Portrait replaces only the top margin, with twice marginSize; the bottom margin stays
        // marginSize.
        if (isPortrait) {
            params.topMargin = marginSize * 2;
        }

        mContainerLayout.addView(mBindBtn, params);
    }

    private void initButtonViews() {

        // The scaled height is truncated to int first and then halved with integer division, so
        // 101 becomes 50.
        int btnHeight = (int) (mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
        // The content width follows its height through the bind-width ratio, which keeps the
        // image's proportions.
        int bindBtnOldWidth = (int) (btnHeight * ViewSize.COMMON_BUTTON_BIND_WIDTH[index]);
        mBindBtn = new BaseButtonView(mContext);

        mBindBtn.setBtnType(2);

        mBindBtn.setContentName("efun_bind_btn");
        mBindBtn.setTitleText(getResources().getString(R.string.btn_title_confirm_bind));

        mBindBtn.setContentSize(new int[]{bindBtnOldWidth, btnHeight});
        mBindBtn.setRightName("efun_arrow");
        // The arrow icon is square, btnHeight on each side.
        mBindBtn.setRightSize(new int[]{btnHeight, btnHeight});
        mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
        mBindBtn.invalidateView();
    }

    private BaseInputView getInputLayout() {
        // The arrays below are parallel, with one entry per field in order, and their length
        // matches inputNums.
        return new BaseInputView(mContext) {

            @Override
            public int[] setInputImeOptions() {
                // Next moves focus through the first three fields; Done on the last field ends
                // entry.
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
                // The second and third fields are masked as passwords.
                return new boolean[]{false, true, true, false};
            }

            @Override
            public int inputNums() {
                return 4;
            }

            @Override
            public String inputBackground() {
                return "efun_input_4_bg";
            }

        };
    }

    @Override
    public BaseTitleView getTitleView() {

        // width and height are scratch fields shared by the size methods; each method overwrites
        // both before returning, so call order does not matter.
        return new BaseTitleView(mContext) {

            int width = 0;
            int height = 0;

            @Override
            public String titleName() {
                return "efun_baha_bind_title";
            }

            @Override
            public int[] getTitleSize() {

                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                // The title width is derived from its height by the title-specific ratio.
                width = (int) (height * ViewSize.TITLE_BIND_BAHA_WIDTH[index]);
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
                // A set-button size is still computed, although hasSetButton returns false.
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
}
