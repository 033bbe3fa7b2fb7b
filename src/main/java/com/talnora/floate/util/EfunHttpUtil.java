package com.talnora.floate.util;

/**
 * 浮动菜单的表单POST：与SDK共用com.pritalio.core.http.EfunHttpUtil.efunExecutePostRequest
 */
public class EfunHttpUtil extends com.pritalio.core.http.EfunHttpUtil {
}
