/*
 * Abstract callback that receives the FunctionBean of a clicked item.
 */
package com.talnora.floate.window.listener;

import com.talnora.floate.window.bean.FunctionBean;

public abstract class EfunPopItemClickListener {

    public abstract void itemClicked(FunctionBean function);
}
