/*
 * Builds a bind form with four text inputs and one confirm button, and a title bar with no set
 * button. Both constructors call init. init first adds the input group and then the button to the
 * inherited container, so the inputs sit above the button. All sizes come from the inherited
 * mHeight scaled by ViewSize tables at the inherited index, and portrait mode adds extra top
 * margins. Callers reach the input group and the button through the two getters.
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

/**
 * 免費帳號绑定
 */
public class BindFreeView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mBindBtn;

    public BindFreeView(Context context) {
        super(context);
        init();
    }

    public BindFreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mInputLayoutView = getInputLayout();
        // params is an inherited field reused for both children, so each addView call gets a newly
        // built object.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (isPortrait) {
            params.setMargins(0, marginSize * 3, 0, marginSize);
        }
        mContainerLayout.addView(mInputLayoutView, params);

        initButtonViews();

        // Height is a fraction of mHeight and width is a multiple of height, so the button keeps
        // its aspect ratio. For example, with mHeight 1000, a height factor of 0.08 and a width
        // factor of 4, the button is 80 by 320.
        int bindHeight = (int) (mHeight * ViewSize.COMMON_BUTTON_HEIGHT[index]);
        int bindWidth = (int) (bindHeight * ViewSize.COMMON_BUTTON_WIDTH[index]);
        params = new LinearLayout.LayoutParams(bindWidth, bindHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, marginSize, 0, marginSize);

        // In portrait this replaces the top margin set just above with twice marginSize, while the
        // bottom margin stays marginSize.
        if (isPortrait) {
            params.topMargin = marginSize * 2;
        }
        mContainerLayout.addView(mBindBtn, params);
    }

    private void initButtonViews() {
        mBindBtn = new BaseButtonView(mContext);
        mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
        mBindBtn.setTitleText(getResources().getString(R.string.btn_title_confirm_bind));
        mBindBtn.invalidateView();
    }

    private BaseInputView getInputLayout() {
        // The three arrays below are parallel, with entry i configuring input i, and inputNums
        // must match their length of 4. Adding or removing a field means updating all four methods
        // together. Only the last field gets DONE, and only the second and third are password
        // fields.
        return new BaseInputView(mContext) {

            @Override
            public int[] setInputImeOptions() {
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
        return new BaseTitleView(mContext) {

            // width and height are shared scratch values that each size method overwrites. Each
            // method returns a new array, so earlier results are not changed.
            int width = 0;
            int height = 0;

            @Override
            public String titleText() {
                return getResources().getString(R.string.title_view_free_bind);
            }

            @Override
            public String titleName() {
                return null;
            }

            @Override
            public int[] getTitleSize() {

                height = (int) (mHeight * ViewSize.TITLE_NAME_HEIGHT[index]);
                width = (int) (height * ViewSize.TITLE_BIND_WIDTH[index]);
                return new int[]{width, height};
            }

            @Override
            public int[] getBackSize() {
                height = (int) (mHeight * ViewSize.TITLE_BACK_HEIGHT[index]);
                // Back and set buttons are square, since width equals height.
                width = height;
                return new int[]{width, height};
            }

            @Override
            public int[] getSetSize() {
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
