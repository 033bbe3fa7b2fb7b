/*
 * Supplies a vertical column of EditText fields whose count, hints, masking and keyboard actions
 * come from abstract methods that a subclass fills in. The constructor calls init, which calls
 * those methods at once, so subclasses must answer them before their own fields are set. Each
 * field is also kept in a list in creation order, which getContentValues and setContentValues walk
 * to read or fill the texts by index.
 */
package com.pritalio.tc.ui.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.constant.Constant.ViewSize;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

import java.util.ArrayList;

public abstract class BaseInputView extends BaseLinearLayout
{
	public static final int INPUT_NUM_2 = 2;
	public static final int INPUT_NUM_3 = 3;
    public static final int INPUT_NUM_4 = 4;
	
    private ArrayList<EditText> viewOfArray;
    
	public BaseInputView(Context context)
	{
		super(context);
		init(context);
	}
	
	public BaseInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context)
	{
        // set vertical
		this.setOrientation(LinearLayout.VERTICAL);
		
		// create Inputs
        if(this.inputNums()!=0)
            createInputs();
	}

	@SuppressLint("NewApi")
	private void createInputs()
	{
		
	    viewOfArray = new ArrayList<EditText>(4);
	    
        // One LayoutParams object is shared by every field: sized from inputSize, centred, with
        // half a margin unit on top, integer-divided, so 15 gives 7.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.inputSize()[0], this.inputSize()[1]);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, marginSize/2, 0, 0);
	    
	    
        // create inputs
        EditText itemInputView;
        for(int i = 0; i < inputNums(); i++)
        {
            itemInputView = new EditText(mContext);
            itemInputView.setBackgroundResource(BitmapUtil.createDrawable(mContext, this.inputBackground()));
            // Each hint entry is a string-resource name looked up at runtime, and field i takes
            // entry i of the hint, IME and password arrays, so each array must have at least
            // inputNums entries.
            itemInputView.setHint(EfunResourceUtil.findStringIdByName(mContext, setInputHints()[i]));
            itemInputView.setSingleLine(true);
            itemInputView.setImeOptions(setInputImeOptions()[i]);
            itemInputView.setTextColor(0xFF6A3906);
            itemInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            itemInputView.setHintTextColor(0xFFB28850);
            itemInputView.setGravity(Gravity.LEFT | Gravity.CENTER);
            itemInputView.setPadding(20, 0, 0, 0);
            // Caps each field at 60 characters.
            itemInputView.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(60) });
        
            if(passwordTypes()[i])
            {
                // Masked fields get the text class with the password variation; the others keep
                // the default type.
                itemInputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        
            addView(itemInputView, params);
        
            viewOfArray.add(itemInputView);

        }

    }
	
	public String[] getContentValues()
	{
	    // Returns one string per field, in creation order.
	    String[] values = new String[inputNums()];
	    
	    for(int i = 0; i < viewOfArray.size(); i++)
	    {
	        EditText itemInputView = viewOfArray.get(i);
	        
	        values[i] = itemInputView.getText().toString();
	    }
	    
	    return values;
	}
    
    public void setContentValues(String[] values)
    {
        // values must not be longer than the number of fields, or get fails with an index error; a
        // shorter array fills only the first fields.
        for(int i = 0; i < values.length; i++)
        {
            EditText itemInputView = viewOfArray.get(i);
            
            itemInputView.setText(values[i]);
        }
    }

	public String inputBackground()
	{
		return "box_input";
	}
	
	/**@Description:<br>  typed input textview hint text<br>*/
	public abstract String[] setInputHints();
	
	/**@Description:<br>  input number<br>*/
	public abstract int inputNums();
	
	/**@Description:<br>  password or normal<br>*/
	public abstract boolean[] passwordTypes();
	
	/**@Description:<br>  each input textview ImeOptions<br>*/
	public abstract int[] setInputImeOptions();
	
	public int[] inputSize()
	{
		int height = (int)(mHeight * ViewSize.INPUT_ITEM_HEIGHT[index]);
		int width = (int)(height * ViewSize.INPUT_ITEM_WIDTH[index]);
	    
		return new int[]{width, height};
	}
	

}
