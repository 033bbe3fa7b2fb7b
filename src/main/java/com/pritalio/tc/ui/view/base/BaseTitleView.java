/*
 * Builds a title bar as a white relative layout: a centered spacer sized by getTitleBarSize, a
 * back button on the left, an optional centered title image and title text, and a settings button
 * on the right. Subclasses supply the title drawable name, the button and title sizes and whether
 * the settings button shows. Every constructor runs init after the superclass constructor, so
 * overrides are called before subclass field initializers have run and must not rely on subclass
 * instance fields.
 */
package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant.TextFontSize;
import com.pritalio.tc.constant.Constant.ViewSize;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public abstract class BaseTitleView extends BaseRelativeLayout
{
    private ImageView  titleIV;
    /**
     * Exposed to subclasses so they can attach click handlers or restyle the back button after
     * construction.
     */
    protected TextView  backIV;
    protected TextView  settingIV;
    
    public BaseTitleView(Context context)
    {
        super(context);
        
        this.init(context);
    }
    
    public BaseTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        this.init(context);
    }
    
    public BaseTitleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        this.init(context);
    }
    
    private void init(Context context)
    {
        this.setBackgroundColor(Color.WHITE);
        
        // An empty view that fills the bar's height, so the layout has its size even when no title
        // image or text is added.
        View titleBar = new View(mContext);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getTitleBarSize()[0], 
                getTitleBarSize()[1]);
        
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(0, 0, 0, 0);
        
        // title bar line
        //
        
        this.addView(titleBar, params);
        
        // back Button
        //
        
        backIV = BitmapUtil.createWordButton(mContext, "top_bar_back_selecter", R.string.btn_title_back);
        
        // The same params variable is reassigned for each child, so each addView keeps the params
        // built just before it.
        params = new RelativeLayout.LayoutParams(
                getBackSize()[0], 
                getBackSize()[1]);
        
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // marginSize comes from the superclass and also sets the settings button's right margin,
        // keeping both buttons inset equally.
        params.setMargins(marginSize, 0, 0, 0);
        
        this.addView(backIV, params);
        
        // Title Image
        //
        
        if(titleName() != null)
        {
            titleIV = new ImageView(mContext);
            titleIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, titleName()));
            
            // If titleText also returns non-null, both the image and the text are centered in the
            // same spot, and the text is drawn on top because it is added later.
            params = new RelativeLayout.LayoutParams(
                    getTitleSize()[0], 
                    getTitleSize()[1]);
            
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(titleIV, params);
        }

        // Title Text
        //

        if (titleText() != null)
        {
            TextView title = new TextView(mContext);
            title.setText(titleText());
            // Size is in raw pixels, scaled by view height: for example, an mHeight of 720 and a
            // factor of 0.05 give 36 px, with the cast dropping any fraction.
            title.setTextSize(
            		TypedValue.COMPLEX_UNIT_PX,
            		(int)(mHeight * TextFontSize.COMMON_BTN_TITLE[index])
            );
            title.setTextColor(0xFF6A3906);

            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(title, params);
        }
        
        // Setting Button
        // 
        
        settingIV = BitmapUtil.createWordButton(mContext, "efun_set_selecter", R.string.btn_title_setting);
        
        params = new RelativeLayout.LayoutParams(
                getSetSize()[0], 
                getSetSize()[1]);
        
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, marginSize, 0);
        
        // The button is always created and added; GONE only hides it and removes its layout space.
        this.addView(settingIV, params);
        
        if(!hasSetButton())
            settingIV.setVisibility(View.GONE);
    }
    
    /**
     * Returns null by default, so no text title is added unless a subclass overrides this.
     */
    public String titleText(){
    	return null;
    }
    
    public int[] getTitleBarSize()
    {
        // The height is a fraction of mHeight chosen by index: for example, 1280 × 0.1 gives 128.
        // The width is always the full mWidth.
        int height = (int)(mHeight*ViewSize.TITLE_HEIGHT[index]);
        int width = mWidth;
        
        return new int[] {width, height};
    }
    
    public abstract String titleName();
    public abstract int[] getTitleSize();
    public abstract int[] getBackSize();
    public abstract int[] getSetSize();
    public abstract boolean hasSetButton();
}
